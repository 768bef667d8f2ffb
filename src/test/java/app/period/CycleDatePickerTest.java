/*
 * Checks CycleDatePicker created with 0. Its year, month and day pickers take Persian values, and
 * on confirm the listener is called with the Gregorian calendar day and its formatted text.
 */
package app.period;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CycleDatePickerTest {
    Calendar picked;
    String pickedText;

    @Test
    public void persianDialogHandsOnTheGregorianDay() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        CycleDatePicker picker = new CycleDatePicker(0, new Date());
        picker.listener = (calendar, text) -> {
            picked = calendar;
            pickedText = text;
        };
        picker.title = "Start";
        picker.showDialog();
        assertEquals("Start", picker.titleView.getText().toString());

        // Esfand of the leap year 1403 has 30 days
        picker.yearPicker.setValue(1403);
        picker.monthPicker.setValue(11);
        // NumberPicker.setValue does not notify listeners, so onValueChange is called by hand to
        // make the picker recompute the day range for month 11.
        picker.onValueChange(picker.monthPicker, 0, 11);
        // Month 11 (0-based) of 1403 has 30 days because 1403 is a leap year. In a common year the
        // day picker would stop at 29.
        assertEquals(30, picker.dayPicker.getMaxValue());
        picker.dayPicker.setValue(30);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets any posted click handling reach the listener before picked is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Calendar expected = Calendar.getInstance();
        expected.clear();
        // 30 Esfand 1403 is 20 March 2025, the same pair as the leap-day row of DateUtilsTest.
        expected.set(2025, Calendar.MARCH, 20);
        assertEquals(expected.getTimeInMillis(), picked.getTimeInMillis());
        assertEquals(AppContext.formatDate(expected.getTimeInMillis()), pickedText);
    }
}
