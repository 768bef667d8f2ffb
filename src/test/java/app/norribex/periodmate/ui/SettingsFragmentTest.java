/*
 * Robolectric tests of the settings screen reached from MainActivity. Setup stores runCount 1 and
 * tourHome false under the other-settings preference name before the activity is built, waits out
 * home's timed refresh and taps the top-left icon to reach SettingsFragment. Each test then taps
 * views by id through click, which drains the main looper so posted work and fragment transactions
 * finish before the assertions read dialogs, preferences, started intents, the database or the
 * fragment in the container.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.norribex.periodmate.FirstRunActivity;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.GlobalSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.period.SettingPrefs;
import app.periodmate.prefs.Analytics;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    MainActivity main;

    @Before
    public void openSettingsFromHome() {
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        leaveHomeAfterItsRefresh(main);
        // Every test starts from this state, so a setup that ends anywhere but SettingsFragment
        // fails here rather than in a later, harder-to-read assertion.
        assertTrue(shown() instanceof SettingsFragment);
    }

    /** Home refreshes itself 6 s after it shows, and must still be there then; then its settings icon. */
    static void leaveHomeAfterItsRefresh(MainActivity main) {
        // Advancing the paused looper's clock by six seconds runs the refresh that home posts for
        // that delay while home is still in the container, as the doc above asks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.findViewById(R.id.leftImage).performClick();
        // Running the queued work lets the fragment transaction started by the tap finish, so
        // shown() sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view with this id in the activity, then runs the main looper so dialogs, fragment
     * changes and started intents already exist when the caller checks them.
     */
    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whatever fragment sits in the activity's container; the tests tell screens apart
     * with instanceof checks on it.
     */
    Fragment shown() {
        return main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void languageIsStoredAndTheCalendarFollows() {
        click(R.id.languageOption);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spLanguages)).setSelection(1);
        // Done closes the dialog and stores the language; the test expects spinner entry 1 to give
        // "fa" together with calendar type 0.
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("fa", GlobalSettings.getLanguage());
        assertEquals(0, GlobalSettings.getCalendarType());
    }

    @Test
    public void hiddenSectionLeavesHomeAndBackReturnsHome() {
        click(R.id.showHideOptions);
        ((Switch) main.findViewById(R.id.moodSw)).performClick();
        // The default passed is true, so the assertion fails unless the switch tap really wrote
        // false for "mood".
        assertFalse(Analytics.getBoolean(SettingPrefs.settingPrefName, "mood", true));
        // The first back tap leaves the show/hide section for settings, and only the second one
        // returns home, where the mood section must now be GONE.
        click(R.id.leftImage);
        assertTrue(shown() instanceof SettingsFragment);
        click(R.id.leftImage);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.moodsLayout).getVisibility());
    }

    @Test
    public void shareMailTranslatorsAndPrivacy() {
        click(R.id.suggestToAFriend);
        // The started activity is a chooser, and the intent the app built is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.id.requestNewFeature);
        chooser = shadowOf(main).getNextStartedActivity();
        // The address is read as the scheme-specific part of the mail intent's data URI.
        assertEquals("support@mail.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        click(R.id.translators);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.privacyPolicy);
        // Privacy replaces settings with a LongTextFragment whose contentName selects the text,
        // and back must bring settings back.
        assertEquals("privacy", ((LongTextFragment) shown()).contentName);
        click(R.id.leftImage);
        assertTrue(shown() instanceof SettingsFragment);
    }

    @Test
    public void deleteAllDataKeepsOnlyThePassword() {
        // One note row and one password row are written straight to the tables, so the test can
        // see which table the delete clears and which it keeps.
        PeriodDatabase store = new PeriodDatabase(main);
        SQLiteDatabase db = store.getWritableDatabase();
        ContentValues note = new ContentValues();
        note.put("Date", 1L);
        note.put("Note", "n");
        db.insert(PeriodDatabase.noteTable, null, note);
        ContentValues password = new ContentValues();
        password.put("Password", "p");
        db.insert(PeriodDatabase.passwordTable, null, password);

        click(R.id.deleteAllData);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the confirmation without deleting anything, so the note
        // row is still there.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, PeriodDatabase.noteTable));

        click(R.id.deleteAllData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, PeriodDatabase.noteTable));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, PeriodDatabase.passwordTable));
        assertEquals(FirstRunActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
