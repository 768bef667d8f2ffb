package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.norribex.periodmate.ui.SettingsFragment;
import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;
import views.CustomRating.CustomRating;

@RunWith(RobolectricTestRunner.class)
public class InfoAndRatingControlsTest {
    MainActivity activity;

    @Before
    public void openMain() {
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.setValue(OtherSettings.otherPrefName, "tourHome", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void textViewIShowsItsLabelWhenTappedAndNothingWithoutOne() {
        new TextViewI(activity, Robolectric.buildAttributeSet().build()).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        new TextViewI(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.infoText, "Your cycle length in days").build()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Information", shadowOf(dialog).getTitle().toString());
        assertEquals("Your cycle length in days", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void rateUsRatingReportsTheTouchedStarAndAsksWhyBelowFour() {
        SettingsFragment.showRateUsDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CustomRating rating = dialog.findViewById(R.id.rating);
        View suggestion = dialog.findViewById(R.id.suggestionContainer);
        float slot = rating.itemSize + rating.itemSpacing;

        rating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1.5f * slot, 10, 0));
        assertEquals(2, rating.getValue());
        assertEquals(View.VISIBLE, suggestion.getVisibility());

        rating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 4.5f * slot, 10, 0));
        assertEquals(5, rating.getValue());
        assertEquals(View.GONE, suggestion.getVisibility());
    }
}
