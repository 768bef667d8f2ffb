/*
 * Drives the per-day entry screens through the UI the way a user does, then checks what each one
 * stores through PeriodDatabase and what it shows again later. start() writes the preferences,
 * opens the database and builds MainActivity for every test. openFromDialog reaches a screen
 * through the add-data dialog, tapRail moves a screen's RailDatePicker to another day, and answer
 * closes the latest confirmation dialog. Most tests save on today, move the rail away to check
 * that the screen clears, then come back to check that it reloads.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import views.CycleCalendar;
import views.RailDatePicker;

/** Mood, symptom, note, intercourse and test screens, opened as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class DayEntriesTest {
    MainActivity activity;
    PeriodDatabase db;
    /**
     * Set when JUnit creates the instance, and JUnit 4 creates one per test, so each test keys its
     * rows by its own midnight.
     */
    long today = day(0);

    @Before
    public void start() {
        // Stored before the activity is built so the screens read these values at setup; tourHome
        // false keeps the home tour dialog from opening over the screens.
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        // Opened on the same application context the screens use, so rows saved through the UI are
        // the ones read back here.
        db = new PeriodDatabase(AppContext.context);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Clicks that change fragments or post work only take effect once the main looper runs its
     * queue, so most UI steps are followed by this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shifts the date first and then takes its start of day, so every value a test compares is a
     * midnight.
     */
    static Calendar cal(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return CycleCalendar.startOfDay(c);
    }

    static long day(int offset) {
        return cal(offset).getTimeInMillis();
    }

    @SuppressWarnings("unchecked")
    <T> T screen() {
        return (T) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Bottom navigation's add item, then the tile of the add-data dialog. */
    <T> T openFromDialog(int tileId) {
        // Bottom navigation child 2 opens the add-data dialog, which is then the latest dialog
        // whose tile is clicked.
        activity.bottomNavigation.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(tileId).performClick();
        idle();
        return screen();
    }

    static void draw(View view) {
        // Unlike the chart helper this does not clamp the size, so the view must already have
        // non-zero width and height. Callers draw before they read geometry fields such as
        // firstDayX or centerX.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void touch(View view, float x, float y) {
        // A DOWN followed by an UP at the same point with zero times reads as a tap; idle then
        // lets the screen load the chosen day.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps a column of the rail; column 3 is the day it was opened on, 0 three days before. */
    static void tapRail(RailDatePicker rail, int column) {
        draw(rail);
        // Each of the seven columns is a seventh of the content width and is hit in its centre.
        // For example, with firstDayX 0 and a 700-pixel content width, column 3 is touched at x =
        // 100 × 3.5 = 350, halfway down the content.
        touch(rail, rail.firstDayX + (rail.contentRight - rail.contentLeft) / 7f * (column + 0.5f),
                (rail.contentTop + rail.contentBottom) / 2f);
    }

    static void answer(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    long count(String table, String where) {
        // A null where counts every row in the table.
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table, where);
    }

    static void assertLogged(String event) {
        // The trailing space makes "AddMood" match only a message whose first word is exactly that
        // event name.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith(event + " ")));
    }

    static View moodView(MoodFragment mood, int index) {
        // Moods are laid out in rows of four: index 8 is row 2, column 0, and index 0 is the first
        // tile of the first row.
        return ((LinearLayout) mood.moodContainer.getChildAt(index / 4)).getChildAt(index % 4);
    }

    @Test
    public void moodIsStoredForTheDayAndShownWhenTheDayComesBack() {
        MoodFragment mood = openFromDialog(R.id.moodIcon);
        moodView(mood, 0).performClick();
        assertEquals("happy_icon", db.getMoodOn(today).get(0).mood);
        assertLogged("AddMood");

        // Column 2 is yesterday, which has no mood; column 3 returns to today, whose shown mood
        // carries tag 0, the index of the tile clicked.
        tapRail(mood.datePicker, 2);
        assertEquals(0, mood.selectedMoodContainer.getChildCount());
        tapRail(mood.datePicker, 3);
        assertEquals(0, mood.selectedMoodContainer.getChildAt(0).getTag());
    }

    @Test
    public void aMoodIsKeptOnceADayAndALongPressRemovesIt() {
        MoodFragment mood = openFromDialog(R.id.moodIcon);
        // The second tap on the same tile only shows the toast; neither the selection nor the
        // stored rows gain a duplicate.
        moodView(mood, 8).performClick();
        moodView(mood, 8).performClick();
        assertEquals(activity.getString(R.string.youve_already_added_this), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mood.selectedMoodContainer.getChildCount());
        assertEquals(1, db.getMoodOn(today).size());

        // The long press on the shown mood removes both the view and today's row.
        mood.selectedMoodContainer.getChildAt(0).performLongClick();
        assertEquals(0, mood.selectedMoodContainer.getChildCount());
        assertTrue(db.getMoodOn(today).isEmpty());
    }

    @Test
    public void symptomFromHomeOpensOnTheRingDayKeepsOneRatingAndHomeShowsIt() {
        // A period 40 to 36 days ago with 28 stored puts the predicted cycle start 12 days ago.
        // Ring index 10 is therefore day(-2), the day the symptom screen is expected to open on.
        db.addPeriod(new ArrayList<>(Arrays.asList(cal(-40), cal(-36))));
        activity.bottomNavigation.getChildAt(0).performClick();
        idle();
        HomeFragment home = openHomeOn(10);
        home.symptomsLayout.performClick();
        idle();
        SymptomFragment symptom = screen();
        assertEquals(day(-2), symptom.datePicker.getActiveDay().getTimeInMillis());

        // Two ratings on one day update a single row, and the later rating, 3, is the one kept.
        symptom.headacheRating.setRating(2);
        symptom.headacheRating.setRating(3);
        assertEquals(1, count(PeriodDatabase.symptomTable, "Symptom = 'headache_icon' AND Date = " + day(-2)));
        assertEquals(3, db.getSymptomsOn(day(-2)).get(0).rate);

        // Column 4 is the day after day(-2), which has no rating, so the bar reads 0.
        tapRail(symptom.datePicker, 4);
        assertEquals(0f, symptom.headacheRating.getRating(), 0f);
        tapRail(symptom.datePicker, 3);
        assertEquals(3f, symptom.headacheRating.getRating(), 0f);

        // leftIcon returns to home, where index 10 is picked again so its symptom box lists the
        // one stored headache.
        activity.leftIcon.performClick();
        idle();
        assertEquals(1, openHomeOn(10).symptomContainer.getChildCount());
    }

    /** Taps day index of Home's ring (the stored period makes index 12 today). */
    HomeFragment openHomeOn(int index) {
        HomeFragment home = screen();
        views.PeriodCircle.PeriodCircle ring = home.periodCircle;
        draw(ring);
        // Aims at the middle of slot index out of totalDays, halfway between ringRadius and
        // outerRadius; with 28 days, index 10 lies at 10.5 × 2π / 28 = 0.75π radians. The touch
        // goes to the ring itself in its own coordinates.
        double angle = (index + 0.5) * 2 * Math.PI / ring.totalDays;
        float r = (ring.ringRadius + ring.outerRadius) / 2;
        touch(ring, ring.centerX + r * (float) Math.cos(angle), ring.centerY + r * (float) Math.sin(angle));
        return home;
    }

    @Test
    public void oneNoteADayIsSavedUpdatedAndShownAgain() {
        NoteFragment note = openFromDialog(R.id.noteIcon);
        // Saving twice on one day keeps one row holding the later text.
        note.noteField.setText("first");
        note.saveButton.performClick();
        note.noteField.setText("second");
        note.saveButton.performClick();
        assertEquals(activity.getString(R.string.data_successfully_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(PeriodDatabase.noteTable, null));
        assertEquals("second", db.getNoteOn(today).note);

        // Column 1 is two days back, which has no note, so the field is cleared.
        tapRail(note.datePicker, 1);
        assertEquals("", note.noteField.getText().toString());
        tapRail(note.datePicker, 3);
        assertEquals("second", note.noteField.getText().toString());
    }

    @Test
    public void intercourseIsStoredForTheDayAndShownAgain() {
        IntercourseFragment f = openFromDialog(R.id.intercourseIcon);
        // Turning the switch on reveals the protected-choice layout that the label clicks below
        // use.
        f.haveSexSwitch.performClick();
        assertEquals(View.VISIBLE, f.protectedLayout.getVisibility());
        f.protectedLabel.performClick();
        f.orgasmLabel.performClick();
        f.highDriveSexSwitch.performClick();
        PeriodDatabase.Intercourse row = db.getIntercourseOn(today);
        // Fields are compared as one list so a failure shows all four stored codes together.
        assertEquals(Arrays.asList(200, 1, 100, 101), Arrays.asList(row.haveSex, row.protectType, row.haveOrgasm, row.highDriveSex));
        assertEquals(1, count(PeriodDatabase.intercourseTable, null));
        assertLogged("AddIntercourse");

        // Yesterday has no intercourse row, so the choices are hidden again. Back on today, the
        // switches come back on and only the chosen labels get a background.
        tapRail(f.datePicker, 2);
        assertEquals(View.GONE, f.protectedLayout.getVisibility());
        tapRail(f.datePicker, 3);
        assertTrue(f.haveSexSwitch.isChecked() && f.highDriveSexSwitch.isChecked());
        assertNotNull(f.protectedLabel.getBackground());
        assertNull(f.unprotectedLabel.getBackground());
        assertNotNull(f.orgasmLabel.getBackground());
    }

    @Test
    public void cautionShowsOnlyForUnprotectedSexInTheFertileWindow() {
        IntercourseFragment f = openFromDialog(R.id.intercourseIcon);
        // No period is stored yet, so unprotected sex shows no caution.
        f.haveSexSwitch.performClick();
        f.unprotectedLabel.performClick();
        assertEquals(View.GONE, f.pregnantCautionLabel.getVisibility());

        // The period stored here is 12 to 8 days ago; the next assertion checks that the predicted
        // fertile window covers today before unprotected is chosen again.
        db.addPeriod(new ArrayList<>(Arrays.asList(cal(-12), cal(-8))));
        PeriodDatabase.PeriodRecord cycle = db.getPeriod(cal(0));
        assertTrue(cycle.fertileStart <= today && today <= cycle.fertileEnd);
        f.unprotectedLabel.performClick();
        assertEquals(View.VISIBLE, f.pregnantCautionLabel.getVisibility());
        f.protectedLabel.performClick();
        assertEquals(View.GONE, f.pregnantCautionLabel.getVisibility());
        // Turning the switch off hides the caution even while unprotected is the last choice.
        f.unprotectedLabel.performClick();
        f.haveSexSwitch.performClick();
        assertEquals(View.GONE, f.pregnantCautionLabel.getVisibility());
    }

    @Test
    public void testsAreRecordedInOneRowADayAndRemovedWithConfirmation() {
        TestFragment t = openFromDialog(R.id.testIcon);
        // Each test button asks for confirmation; answering no leaves today with no row at all.
        t.ovPos.performClick();
        answer(false);
        assertNull(db.getTestOn(today));

        // Both answers land in today's single row: ovulation 1 from ovPos and pregnancy -1 from
        // pregNeg.
        t.ovPos.performClick();
        answer(true);
        t.pregNeg.performClick();
        answer(true);
        PeriodDatabase.TestRecord row = db.getTestOn(today);
        assertEquals(1, row.ovulation);
        assertEquals(-1, row.pregnancy);
        assertEquals(1, count(PeriodDatabase.testTable, null));
        assertLogged("AddTest");

        // Removing ovulation resets only that field to 0; the row stays, since getTestOn still
        // returns it.
        t.removeOv.performClick();
        answer(true);
        assertEquals(0, db.getTestOn(today).ovulation);
        assertNull(t.ovPos.getBackground());
        // Yesterday has no test, so pregNeg loses its background until the rail returns to today.
        tapRail(t.picker, 2);
        assertNull(t.pregNeg.getBackground());
        tapRail(t.picker, 3);
        assertNotNull(t.pregNeg.getBackground());
    }
}
