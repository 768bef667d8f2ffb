/*
 * Checks that a TextViewI shows an information dialog when tapped only if it was given an infoText
 * attribute. MainActivity is built with the same run-count and tour preferences as the settings
 * tests.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;

@RunWith(RobolectricTestRunner.class)
public class InfoAndRatingControlsTest {
    MainActivity activity;

    @Before
    public void openMain() {
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void textViewIShowsItsLabelWhenTappedAndNothingWithoutOne() {
        // With no infoText attribute, a tap must open no dialog at all, so the latest dialog stays
        // null.
        new TextViewI(activity, Robolectric.buildAttributeSet().build()).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        new TextViewI(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.infoText, "Your cycle length in days").build()).performClick();
        // Idling lets any posted work that opens the dialog run before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Information", shadowOf(dialog).getTitle().toString());
        // The dialog's title is "Information", and its message is exactly the infoText attribute.
        assertEquals("Your cycle length in days", shadowOf(dialog).getMessage().toString());
    }
}
