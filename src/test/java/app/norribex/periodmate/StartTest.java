/*
 * Walks through the app's start under Robolectric. Splash picks its next screen from what is
 * stored. FirstRunActivity validates and saves the cycle and the first period. Login checks a
 * typed PIN against the one in the password table. storePin writes that row through AesCipher so
 * that Splash and Login find a PIN as a user would have set it, and next polls for the screen
 * Splash hands over to.
 */
package app.norribex.periodmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.period.AesCipher;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.GlobalSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.period.SettingPrefs;
import app.periodmate.prefs.Analytics;
import views.CycleCalendar;

/** Splash, the first run and the PIN login: the app's start as a user meets it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Waits for SplashTimerThread's hand-over and returns the class it started. */
    static String next(Activity activity) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, because the hand-over comes from a
        // timer thread; null means nothing was started in that time.
        for (int i = 0; i < 50; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent.getComponent().getClassName();
            Thread.sleep(100);
        }
        return null;
    }

    static void storePin(String pin) {
        // The PIN is stored encrypted; the login tests type its digits against this stored value.
        ContentValues values = new ContentValues();
        values.put("Password", AesCipher.encrypt(pin));
        values.put("Email", "me@mail.example");
        new PeriodDatabase(AppContext.context).getWritableDatabase().insert(PeriodDatabase.passwordTable, null, values);
    }

    @Test
    public void splashShowsVersionStoresDefaultsAndOpensTheRightScreen() throws Exception {
        // A fresh state with no cycle and no PIN stored, so Splash must send the user to the first
        // run.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("1.0", splash.versionText.getText().toString());
        assertEquals("1", splash.versionCodeText.getText().toString());
        assertNotEquals(Typeface.DEFAULT, splash.appNameText.getTypeface());
        // Splash writes the default language when none is stored.
        assertEquals("en", Analytics.getString(GlobalSettings.globalPrefName, GlobalSettings.languageKey, ""));
        assertEquals(FirstRunActivity.class.getName(), next(splash));

        // A stored period length alone is enough to skip the first run.
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, 5);
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));

        // With both a cycle and a PIN stored, Login wins over MainActivity.
        storePin("1234");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Login.class.getName(), next(splash));
        // Each of the three Splash starts in this test counted one run.
        assertEquals(3, Analytics.getInt(OtherSettings.otherPrefName, "runCount", 0));
    }

    @Test
    public void firstRunSavesTheCycleAndTheFirstPeriod() {
        FirstRunActivity activity = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        activity.periodLengthInput.setText("5");
        activity.cycleLengthInput.setText("28");
        activity.lastPeriodLayout.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the picker untouched picks today, which the label then shows formatted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar today = CycleCalendar.startOfDay(Calendar.getInstance());
        assertEquals(AppContext.formatDate(today.getTimeInMillis()), activity.lastPeriodStartDateText.getText().toString());

        activity.doneButton.performClick();
        assertEquals(5, Analytics.getInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, -1));
        assertEquals(28, Analytics.getInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, -1));
        // The saved start equals today's start of day, the same value the period record holds.
        assertEquals(today.getTimeInMillis(), Analytics.prefs(CycleSettings.cycleDataPref)
                .getLong(CycleSettings.lastPeriodStartDateKey, 0));
        assertEquals(true, SettingPrefs.isBmiEnabled());
        PeriodDatabase.PeriodRecord period = new PeriodDatabase(AppContext.context).getPeriod(today);
        assertEquals(today.getTimeInMillis(), period.startDate);
        Calendar end = (Calendar) today.clone();
        // A 5-day period starting today ends 4 days later: end = start + length - 1.
        end.add(Calendar.DATE, 4);
        assertEquals(end.getTimeInMillis(), period.endDate);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunRejectsEmptyAndOutOfRangeFields() {
        FirstRunActivity activity = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        // 50 is above the allowed 2 to 10, so when focus moves to the cycle field the value is
        // clamped to 10 and a toast names the range.
        activity.periodLengthInput.setText("50");
        activity.periodLengthInput.requestFocus();
        activity.cycleLengthInput.requestFocus();
        assertEquals("10", activity.periodLengthInput.getText().toString());
        assertEquals(activity.getString(R.string.value_out_of_range, 2, 10), ShadowToast.getTextOfLatestToast());

        // The cycle length is still empty, so Done only shows a toast: the prefs keep their -1
        // default, no period row is added and no screen opens.
        activity.doneButton.performClick();
        assertEquals(activity.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Analytics.getInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, -1));
        assertEquals(0, new PeriodDatabase(AppContext.context).countPeriods());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static void press(Login login, int... ids) {
        for (int id : ids) login.findViewById(id).performClick();
    }

    static String stars(Login login) {
        // Joins the four digit views, which show a star when filled and a dash when empty.
        return "" + login.pinDigit1.getText() + login.pinDigit2.getText() + login.pinDigit3.getText() + login.pinDigit4.getText();
    }

    @Test
    public void loginOpensMainWithTheStoredPin() {
        storePin("1234");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        press(login, R.id.pin_pad_1, R.id.pin_pad_2, R.id.pin_pad_3, R.id.pin_pad_4);
        assertEquals("****", stars(login));
        // A fifth digit is ignored once four are entered.
        press(login, R.id.pin_pad_5);
        assertEquals("1234", login.enteredPin);
        press(login, R.id.pin_pad_ok);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesShortAndWrongPins() {
        storePin("1234");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // One digit followed by OK is refused as incomplete.
        press(login, R.id.pin_pad_1, R.id.pin_pad_ok);
        assertEquals(login.getString(R.string.please_complete_your_pin), ShadowToast.getTextOfLatestToast());

        // The 1 typed before is kept, so these make 1235, which is wrong; had the short PIN been
        // cleared, this OK would report an incomplete PIN instead.
        press(login, R.id.pin_pad_2, R.id.pin_pad_3, R.id.pin_pad_5, R.id.pin_pad_ok);
        assertEquals(login.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        // A wrong PIN clears both the shown digits and enteredPin, and no screen opens.
        assertEquals("----", stars(login));
        assertEquals("", login.enteredPin);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
