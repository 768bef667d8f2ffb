/*
 * Drives MainActivity under Robolectric with a cycle already stored and the tours off. It checks
 * bottom navigation, the help page and back icon, the add-data tiles, the weight and temperature
 * dialogs with their stored records, and the prompts that depend on the run count. start writes
 * runCount before building the activity and then runs the main looper. This way prompts and
 * fragment transactions are finished before assertions call shown(), which looks up the fragment
 * in the container.
 */
package app.norribex.periodmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.norribex.periodmate.ui.CalendarFragment;
import app.norribex.periodmate.ui.ChartFragment;
import app.norribex.periodmate.ui.HomeFragment;
import app.norribex.periodmate.ui.IntercourseFragment;
import app.norribex.periodmate.ui.LongTextFragment;
import app.norribex.periodmate.ui.MedicineFragment;
import app.norribex.periodmate.ui.MoodFragment;
import app.norribex.periodmate.ui.NoteFragment;
import app.norribex.periodmate.ui.ReminderFragment;
import app.norribex.periodmate.ui.SymptomFragment;
import app.norribex.periodmate.ui.TestFragment;
import app.norribex.periodmate.ui.VideoListFragment;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import views.CycleCalendar;

/** MainActivity's shell: bottom navigation, toolbar, the add-data dialog and its two dialogs, the start prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    /**
     * Stores a 5-day period and a 28-day cycle, and turns the three tours off so that no tour
     * offer opens on top of the screens under test.
     */
    @Before
    public void aCycleIsStored() {
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, 5);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        for (String tour : new String[]{"tourHome", "tourCalendar", "tourReminder"})
            Analytics.putBoolean(OtherSettings.otherPrefName, tour, false);
    }

    MainActivity start(int runCount) {
        // Written before the activity is built, because the start prompts are chosen from this
        // count, as the rate-us and video tests show.
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", runCount);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown() {
        return main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Cut to the start of the day, matching the stored dates it is compared against below.
     */
    static Calendar yesterday() {
        Calendar day = CycleCalendar.startOfDay(Calendar.getInstance());
        day.add(Calendar.DATE, -1);
        return day;
    }

    @Test
    public void bottomNavigationSwitchesScreens() {
        start(1);
        assertTrue(shown() instanceof HomeFragment);
        // Indexed by navigation child; the null at index 2 marks the middle item, which opens the
        // add-data dialog instead of a screen.
        Class<?>[] screens = {HomeFragment.class, CalendarFragment.class, null, ReminderFragment.class, ChartFragment.class};
        // The order starts away from Home and ends on it, so every click changes the screen;
        // clicking index 0 first would leave Home shown and prove nothing.
        for (int item : new int[]{1, 2, 3, 4, 0}) {
            Fragment before = shown();
            click(main.bottomNavigation.getChildAt(item));
            if (screens[item] == null) {
                assertTrue(main.addDataDialog.isShowing());
                assertSame(before, shown());
                // Cancelled so the dialog doesn't sit over the next navigation click.
                main.addDataDialog.cancel();
            } else {
                assertEquals(screens[item], shown().getClass());
            }
        }
    }

    @Test
    public void toolbarInfoOpensTheHelpPageAndBackReturns() {
        start(1);
        Fragment home = shown();
        assertEquals(main.getString(R.string.period_cycle), main.titleText.getText().toString());
        assertEquals(View.VISIBLE, main.infoIcon.getVisibility());
        click(main.infoIcon);
        // The info icon opens LongTextFragment with main_page content loaded into its WebView, and
        // hides itself while that page is shown.
        LongTextFragment page = (LongTextFragment) shown();
        assertEquals("main_page", page.contentName);
        assertTrue(shadowOf(page.wV).getLastLoadDataWithBaseURL().data.contains("<h2>Home</h2>"));
        assertEquals(View.INVISIBLE, main.infoIcon.getVisibility());
        click(main.leftIcon);
        // assertSame shows that back restores the same Home instance rather than a new one.
        assertSame(home, shown());

        // the temperature dialog's info icon, the dialog opened as Home's and Chart's rows open it (no add-data dialog)
        main.showTemperatureDialog(null);
        click(main.temperatureInfoIcon);
        assertFalse(main.dialog.isShowing());
        assertEquals("temperature", ((LongTextFragment) shown()).contentName);
    }

    @Test
    public void addDataTilesOpenTheirScreens() {
        start(1);
        Object[][] tiles = {{R.id.testIcon, TestFragment.class}, {R.id.medicineIcon, MedicineFragment.class},
                {R.id.symptomIcon, SymptomFragment.class}, {R.id.noteIcon, NoteFragment.class},
                {R.id.moodIcon, MoodFragment.class}, {R.id.intercourseIcon, IntercourseFragment.class}};
        for (Object[] tile : tiles) {
            // Reopened each round because a tile click closes the dialog.
            main.showAddDataDialog();
            click(main.addDataDialog.findViewById((Integer) tile[0]));
            assertFalse(main.addDataDialog.isShowing());
            assertEquals(tile[1], shown().getClass());
        }
        main.showAddDataDialog();
        // The weight and temperature tiles open MainActivity's own dialog instead of a fragment;
        // the bmiLine and spTemperatureUnit views tell the two apart.
        click(main.weightIcon);
        assertTrue(main.dialog.isShowing());
        assertNotNull(main.dialog.findViewById(R.id.bmiLine));
        main.showAddDataDialog();
        click(main.temperatureIcon);
        assertTrue(main.dialog.isShowing());
        assertNotNull(main.dialog.findViewById(R.id.spTemperatureUnit));
    }

    @Test
    public void backIconReturnsToTheScreenThatOpenedADay() {
        start(1);
        // Set before the tile click so that the opened screen's date picker shows yesterday rather
        // than today.
        main.pendingActiveDay = yesterday().getTimeInMillis();
        main.showAddDataDialog();
        click(main.intercourseIcon);
        assertEquals(yesterday(), ((IntercourseFragment) shown()).datePicker.getActiveDay());
        click(main.leftIcon);
        assertTrue(shown() instanceof HomeFragment);
    }

    /**
     * Counts rows straight from SQLite, so it sees what the dialog saved whatever the UI shows.
     */
    long temperatureRows() {
        return android.database.DatabaseUtils.queryNumEntries(new PeriodDatabase(AppContext.context).getReadableDatabase(),
                PeriodDatabase.temperatureTable);
    }

    @Test
    public void temperatureIsKeptOnePerDay() {
        start(1);
        main.pendingActiveDay = yesterday().getTimeInMillis();
        main.showTemperatureDialog(null);
        // Opening the dialog consumes pendingActiveDay and resets it to 0.
        assertEquals(0, main.pendingActiveDay);
        click(main.saveTemperatureButton);
        // An empty field gives a toast and writes no row.
        assertEquals(main.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(0, temperatureRows());

        main.temperatureInput.setText("98.6");
        main.temperatureUnitSpinner.setSelection(1);
        click(main.saveTemperatureButton);
        assertFalse(main.dialog.isShowing());

        // Reopening for the same day shows the saved 98.6 and its unit, and saving new values
        // still leaves one row, so a second save replaces that day's record.
        main.pendingActiveDay = yesterday().getTimeInMillis();
        main.showTemperatureDialog(null);
        assertEquals("98.6", main.temperatureInput.getText().toString());
        assertEquals(1, main.temperatureUnitSpinner.getSelectedItemPosition());
        main.temperatureInput.setText("37");
        main.temperatureUnitSpinner.setSelection(0);
        click(main.saveTemperatureButton);
        assertEquals(1, temperatureRows());
        PeriodDatabase.TemperatureRecord stored = new PeriodDatabase(AppContext.context).getTemperatureOn(yesterday().getTimeInMillis());
        assertEquals(yesterday().getTimeInMillis(), stored.date);
        assertEquals(37f, stored.temperature, 0f);
        // The stored unit is 1 after position 0 was selected, so the column holds a code, not the
        // spinner position.
        assertEquals(1, stored.unit);
    }

    @Test
    public void switchingTheWeightUnitRecomputesTheBmi() {
        start(1);
        main.showWeightDialog(null);
        main.heightUnitSpinner.setSelection(1);
        main.heightInput.setText("65");
        main.weightInput.setText("80");
        // Spinner selections reach their listeners only when the looper runs, so idle comes before
        // bmiText is read; typed text recomputes at once, as the next test reads it without
        // idling.
        idle();
        assertEquals("29", main.bmiText.getText().toString());
        main.weightUnitSpinner.setSelection(1);
        idle();
        assertEquals("13", main.bmiText.getText().toString());
    }

    @Test
    public void weightDialogShowsBmiInItsUnitsAndSavesTheDay() {
        start(1);
        main.showWeightDialog(null);
        // The BMI label stays invisible until both height and weight are entered.
        assertEquals(View.INVISIBLE, main.bmiLabel.getVisibility());
        main.heightInput.setText("175");
        main.weightInput.setText("70");
        assertEquals("22", main.bmiText.getText().toString());
        assertEquals(View.VISIBLE, main.bmiLabel.getVisibility());
        main.heightUnitSpinner.setSelection(1);
        idle();
        main.heightInput.setText("69");
        main.weightUnitSpinner.setSelection(1);
        main.weightInput.setText("154");
        assertEquals("22", main.bmiText.getText().toString());
        click(main.saveWeightButton);
        assertEquals("22", main.bmiText.getText().toString());

        main.showWeightDialog(null);
        // The height comes back as a float string, and the saved weight unit is selected again.
        assertEquals("69.0", main.heightInput.getText().toString());
        assertEquals(1, main.weightUnitSpinner.getSelectedItemPosition());
        assertEquals("22", main.bmiText.getText().toString());
        PeriodDatabase.BmiRecord stored = new PeriodDatabase(AppContext.context).getBmi(System.currentTimeMillis());
        // Height position 1 is stored as 4, so both units are kept as codes rather than spinner
        // positions.
        assertEquals(4, stored.heightUnit);
        assertEquals(2, stored.weightUnit);
    }

    @Test
    public void rateUsComesEveryFourthRunUntilRatedOrDeclined() {
        // A fourth run shows the dialog that holds the rating view.
        start(4);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rating));
        // Clearing the shown dialogs means a null from getLatestDialog proves that the next start
        // showed none.
        ShadowDialog.reset();
        Analytics.putBoolean(OtherSettings.otherPrefName, "rated", true);
        start(8);
        assertNull(ShadowDialog.getLatestDialog());

        Analytics.putBoolean(OtherSettings.otherPrefName, "rated", false);
        start(12);
        // Closing the dialog at run 12 declines it, so run 16, though a multiple of four, shows
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeDialog).performClick();
        ShadowDialog.reset();
        start(16);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sixthRunOffersTheVideoTutorials() {
        start(6);
        // The sixth run's prompt is an AlertDialog; its positive button opens the video list.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.suggest_to_view_video_tutorial), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown() instanceof VideoListFragment);
    }
}
