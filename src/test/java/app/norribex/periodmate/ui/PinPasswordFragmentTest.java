/*
 * Covers setting, changing and clearing the app PIN from the settings screen, and the PIN check
 * when the app starts. Each test builds MainActivity, leaves home for settings and opens the PIN
 * pad. enter taps digit buttons found by resource name and then OK, idling the main looper after
 * each tap. Stored PINs are compared in their AesCipher-encrypted form. sleep is the shared
 * polling delay, also used by NetworkJobsTest.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.norribex.periodmate.Login;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.norribex.periodmate.Splash;
import app.period.AesCipher;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;

@RunWith(RobolectricTestRunner.class)
public class PinPasswordFragmentTest {
    Activity screen;
    PeriodDatabase store;

    @Before
    public void setUp() {
        // All preferences are written before any activity is built, so startup reads them.
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, 5);
        store = new PeriodDatabase(AppContext.context);
    }

    void openPinSettings() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragmentTest.leaveHomeAfterItsRefresh((MainActivity) screen);
        click(R.id.password);
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void enter(String pin) {
        for (char digit : pin.toCharArray()) {
            // getIdentifier resolves names like pin_pad_7 at run time. A character with no
            // matching id gives 0, and the click then fails on a null view.
            click(screen.getResources().getIdentifier("pin_pad_" + digit, "id", screen.getPackageName()));
        }
        click(R.id.pin_pad_ok);
    }

    String title() {
        return ((TextView) screen.findViewById(R.id.pinPadTitle)).getText().toString();
    }

    void saveWithEmail(String email) {
        // Assumes the e-mail dialog is the newest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailAddress)).setText(email);
        dialog.findViewById(R.id.btnDone).performClick();
    }

    @Test
    public void setPinThenTheStartAsksForIt() {
        openPinSettings();
        // Three digits and OK only warn. The next digit continues the same entry, so the stored
        // PIN is 1234.
        enter("123");
        assertEquals(screen.getString(R.string.please_complete_your_pin), ShadowToast.getTextOfLatestToast());
        enter("4");
        saveWithEmail("not an email");
        assertEquals(screen.getString(R.string.please_enter_a_valid_email), ShadowToast.getTextOfLatestToast());
        saveWithEmail("me@mail.example");
        // This comparison only holds if AesCipher.encrypt gives the same output for the same PIN.
        assertEquals(AesCipher.encrypt("1234"), store.getPassword());
        assertEquals("me@mail.example", store.getEmail());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // Splash does not start its next screen at once, so this polls up to 100 times, 30 ms
        // apart. With a PIN stored, the next screen must be Login.
        for (int i = 0; i < 100 && next == null; i++) {
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) sleep();
        }
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(Login.class).setup().get();
        // A wrong PIN only toasts, and the right one starts MainActivity.
        enter("4321");
        assertEquals(screen.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        enter("1234");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePinNeedsTheOldOne() {
        // With a PIN stored, the pad first asks for the old PIN. A wrong one keeps that title, and
        // the right one moves on to the new PIN.
        store.getWritableDatabase().execSQL("INSERT INTO " + PeriodDatabase.passwordTable + " (Password, Email) VALUES (?, ?)",
                new Object[] {AesCipher.encrypt("1234"), "me@mail.example"});
        openPinSettings();
        assertEquals(screen.getString(R.string.enter_old_pin), title());
        enter("9999");
        assertEquals(screen.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.enter_old_pin), title());
        enter("1234");
        assertEquals(screen.getString(R.string.enter_new_pin), title());
        enter("5678");
        saveWithEmail("new@mail.example");
        assertEquals(AesCipher.encrypt("5678"), store.getPassword());
    }

    @Test
    public void clearPinAfterConfirmation() {
        store.getWritableDatabase().execSQL("INSERT INTO " + PeriodDatabase.passwordTable + " (Password, Email) VALUES (?, ?)",
                new Object[] {AesCipher.encrypt("1234"), "me@mail.example"});
        openPinSettings();
        click(R.id.liClearPin);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing leaves an empty string rather than null, and the pad returns to its enter-PIN
        // title.
        assertEquals("", store.getPassword());
        assertEquals(screen.getString(R.string.your_pin_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.enter_pin), title());
    }

    /**
     * Shared 30 ms wait for polling loops. An interrupt is turned into a test failure.
     */
    static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
