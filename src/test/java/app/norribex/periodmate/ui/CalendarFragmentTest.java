/*
 * Tests the calendar screen reached from MainActivity's second navigation item. It covers the
 * CycleCalendar grid's day types and per-day cycle counts in both calendar types, taps that list a
 * day's stored records, the guided tour, and the timeline behind the left icon. Records go
 * straight into PeriodDatabase through storePeriod and insert before openCalendar builds a fresh
 * activity. texts draws a view onto a canvas that records its drawText calls, so assertions read
 * what would be on screen. touch and tapDay turn grid positions into down and up events.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.onboarding.OnboardingHighlighter;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.GlobalSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import views.CycleCalendar;
import views.TimeLine;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    MainActivity activity;
    PeriodDatabase db;

    /**
     * Every test runs on a 28-day cycle with the home and calendar tours off.
     */
    @Before
    public void cycleOf28Days() {
        db = new PeriodDatabase(AppContext.context);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourCalendar", false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * clear() zeroes the time fields, so the result is midnight of that date; month is 0-based, as
     * Calendar.JANUARY is.
     */
    static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    static Calendar day(int offset) {
        Calendar c = CycleCalendar.startOfDay(Calendar.getInstance());
        c.add(Calendar.DATE, offset);
        return c;
    }

    /**
     * Builds consecutive dates starting at first; for example, 1 January and 5 give 1 to 5
     * January, which are stored as one period.
     */
    void storePeriod(Calendar first, int days) {
        ArrayList<Calendar> period = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            Calendar c = (Calendar) first.clone();
            c.add(Calendar.DATE, i);
            period.add(c);
        }
        db.addPeriod(period);
    }

    /**
     * columns alternates name and value; every value goes in through String.valueOf, and an odd
     * count ends in an index out of bounds.
     */
    void insert(String table, Calendar date, Object... columns) {
        ContentValues values = new ContentValues();
        values.put("Date", date.getTimeInMillis());
        for (int i = 0; i < columns.length; i += 2)
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        db.getWritableDatabase().insert(table, null, values);
    }

    Object current() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    CalendarFragment openCalendar() {
        // A new activity on each call, so settings written just before, such as the language or
        // the tour flag, are in effect.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.getChildAt(1).performClick();
        idle();
        return (CalendarFragment) current();
    }

    /** Draws the view and returns the texts drawn with the given size (0: all), in order. */
    static List<String> texts(View view, float size) {
        List<String> drawn = new ArrayList<>();
        // Math.max keeps the bitmap at least 1 by 1, because Bitmap.createBitmap rejects a zero
        // size before the view is laid out; only this drawText overload is recorded.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (size == 0 || paint.getTextSize() == size)
                    drawn.add(text);
            }
        });
        return drawn;
    }

    static void touch(View view, float downX, float upX, float y) {
        // Equal x values make a tap, different ones a horizontal swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, y, 0));
        idle();
    }

    static void tapDay(CycleCalendar calendar, Calendar day) {
        // Drawn first so that cellWidth, cellHeight and headerHeight are computed before they are
        // read.
        texts(calendar, 0);
        // The grid starts on Sunday: the day of the month minus 1, plus the month's first weekday
        // minus 1. For 15 January 2024, whose month starts on a Monday, that is 14 + 1 = 15, row
        // 2, column 1, and the touch lands in the middle of that cell.
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + calendar.displayedMonth.get(Calendar.DAY_OF_WEEK) - 1;
        float x = (cell % 7 + 0.5f) * calendar.cellWidth;
        touch(calendar, x, x, calendar.headerHeight + (cell / 7 + 0.5f) * calendar.cellHeight);
    }

    @Test
    public void gridMarksStoredAndPredictedPeriodsInBothCalendarTypes() {
        storePeriod(date(2024, Calendar.JANUARY, 1), 5);
        // The same stored dates are checked on the Gregorian and the fa calendar, so the day types
        // must not depend on which calendar is shown.
        for (String language : new String[]{"en", "fa"}) {
            Analytics.putString(GlobalSettings.globalPrefName, GlobalSettings.languageKey, language);
            CycleCalendar calendar = openCalendar().calendar;
            if (language.equals("en")) {
                calendar.setMonth(2024, Calendar.JANUARY);
            } else {
                calendar.setMonth(1402, 9); // Dey 1402: 22 December 2023 to 20 January 2024
            }
            assertTrue(texts(calendar, calendar.dayTextSize).contains("OV"));
            // 3 January lies inside the stored period of 1 to 5 January.
            assertEquals(1, calendar.getDayType(date(2024, Calendar.JANUARY, 3)));
            assertEquals(3, calendar.getDayType(date(2024, Calendar.JANUARY, 12)));
            assertEquals(4, calendar.getDayType(date(2024, Calendar.JANUARY, 15)));
            assertEquals(5, calendar.getDayType(date(2024, Calendar.JANUARY, 18)));

            if (language.equals("en")) {
                // January 2024 starts on a Monday: the grid asks for 5 week rows under its header
                calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // A width of 700 gives cells 100 wide; 31 days after one leading blank fill 32
                // cells, which need 5 rows of 7, so the height is the header plus 5 rows of 100.
                assertEquals((int) calendar.headerHeight + 100 * 5, calendar.getMeasuredHeight());
                // the right arrow beside the title
                float x = (calendar.rightArrowLeft + calendar.rightArrowRight) / 2f;
                // A quarter of the header height keeps the touch above the grid rows.
                touch(calendar, x, x, calendar.headerHeight / 4);
                assertEquals(Calendar.FEBRUARY, calendar.month);
                // displayedMonth holds the first day of the shown month at midnight.
                assertEquals(date(2024, Calendar.FEBRUARY, 1).getTimeInMillis(), calendar.displayedMonth.getTimeInMillis());
            } else {
                // a swipe from right to left: Bahman 1402 starts on 21 January
                touch(calendar, 600, 100, calendar.headerHeight * 2);
                assertEquals(10, calendar.month);
                assertEquals(1402, calendar.year);
            }
            // Redrawing refreshes dayInfo for the new month before its first entry, the month's
            // first day, is read.
            texts(calendar, 0);
            if (language.equals("fa"))
                assertEquals(date(2024, Calendar.JANUARY, 21).getTimeInMillis(), calendar.dayInfo[0][0]);
            // 1 February falls in the period predicted 28 days after 1 January, 29 January to 2
            // February, and is checked after each calendar has moved past January.
            assertEquals(2, calendar.getDayType(date(2024, Calendar.FEBRUARY, 1)));
        }
    }

    @Test
    public void cycleDayCountCarriesOverMonthAndYearEdges() {
        storePeriod(date(2023, Calendar.DECEMBER, 20), 5);
        CycleCalendar calendar = openCalendar().calendar;
        calendar.setMonth(2024, Calendar.JANUARY);
        // Counts are drawn one per day of the month in order, so index i is day i + 1.
        List<String> counts = texts(calendar, calendar.countTextSize);
        assertEquals("13", counts.get(0));  // 1 January, day 13 of the cycle from 20 December
        assertEquals("28", counts.get(15)); // 16 January, the cycle's last day
        assertEquals("1", counts.get(16));  // 17 January opens the predicted cycle

        Analytics.putString(GlobalSettings.globalPrefName, GlobalSettings.languageKey, "fa");
        // Month 11 is the year's last, so nextMonth must roll over to month 0 of 1403.
        calendar.setMonth(1402, 11);
        calendar.nextMonth();
        assertEquals(1403, calendar.year);
        assertEquals(0, calendar.month);
        counts = texts(calendar, calendar.countTextSize);
        // 1 Farvardin 1403 = 20 March 2024, day 8 of the cycle predicted from 13 March
        assertEquals(date(2024, Calendar.MARCH, 20).getTimeInMillis(), calendar.dayInfo[0][0]);
        // The cycle of 20 December ends on 16 January, so predicted cycles start on 17 January, 14
        // February and 13 March (2024 being a leap year), which makes 20 March day 8.
        assertEquals("8", counts.get(0));
    }

    @Test
    public void tappedDayListsItsRecordsAndAnEmptyDayShowsNothing() {
        // The first of the current month, so the tapped day lies in the month the calendar opens
        // on.
        Calendar first = CycleCalendar.startOfDay(Calendar.getInstance());
        first.set(Calendar.DAY_OF_MONTH, 1);
        insert(PeriodDatabase.bmiTable, first, "Weight", 55, "Height", 160, "WeightUnit", 1, "HeightUnit", 3);
        insert(PeriodDatabase.temperatureTable, first, "Temperature", 36.6, "Unit", 1);
        insert(PeriodDatabase.intercourseTable, first, "HaveSex", 200, "ProtectType", 1, "HaveOrgasm", 0, "HighDriveSex", 0);
        insert(PeriodDatabase.noteTable, first, "Note", "call the doctor");
        insert(PeriodDatabase.testTable, first, "Ovulation", -1, "Pregnancy", 1);
        insert(PeriodDatabase.moodTable, first, "Mood", "happy_icon", "IsStandard", 1);
        insert(PeriodDatabase.symptomTable, first, "Symptom", "headache_icon", "Rate", 2, "IsStandard", 1);
        CalendarFragment calendar = openCalendar();

        tapDay(calendar.calendar, first);
        assertEquals(AppContext.formatDate(first.getTimeInMillis()), calendar.today.getText().toString());
        assertEquals("55.0 kg", calendar.weight.getText().toString());
        assertEquals("36.6 °C", calendar.thermometer.getText().toString());
        assertEquals("Protected intercourse", calendar.protectedSex.getText().toString());
        assertEquals(View.VISIBLE, calendar.intercourseContainer.getVisibility());
        assertEquals(View.VISIBLE, calendar.note.getVisibility());
        assertEquals("Positive test", calendar.pregnancyTest.getText().toString());
        assertEquals("Negative test", calendar.ovTest.getText().toString());
        // One row for the mood and one for the symptom, labelled from their icon names.
        assertEquals(2, calendar.moodSymptomContainer.getChildCount());
        assertEquals("Happy", ((TextView) ((ViewGroup) calendar.moodSymptomContainer.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Headache", ((TextView) ((ViewGroup) calendar.moodSymptomContainer.getChildAt(1)).getChildAt(0)).getText().toString());

        Calendar second = (Calendar) first.clone();
        second.add(Calendar.DATE, 1);
        // The day after has no records, so every section hides and the rows from the first tap are
        // removed.
        tapDay(calendar.calendar, second);
        for (View v : new View[]{calendar.weight, calendar.thermometer, calendar.intercourseContainer,
                calendar.note, calendar.testContainer, calendar.moodAndSymptomContainer})
            assertEquals(View.GONE, v.getVisibility());
        assertEquals(0, calendar.moodSymptomContainer.getChildCount());

        // On the calendar screen the toolbar info icon opens the calendar help page.
        activity.infoIcon.performClick();
        idle();
        assertEquals("calendar", ((LongTextFragment) current()).contentName);
    }

    @Test
    public void tourIsOfferedUntilDeclinedOrFinished() {
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourCalendar", true);
        CalendarFragment calendar = openCalendar();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining drops the tour object and stores the flag off, so the tour isn't offered
        // again.
        assertNull(calendar.tour);
        assertFalse(Analytics.getBoolean(OtherSettings.otherPrefName, "tourCalendar", true));

        Analytics.putBoolean(OtherSettings.otherPrefName, "tourCalendar", true);
        calendar = openCalendar();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(calendar.tourActive);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] corner = new int[2];
        // The content view's window offset turns a point 5 pixels inside its top-left corner into
        // window coordinates for the touch on the decor view.
        content.getLocationInWindow(corner);
        for (int step = 0; step < 7; step++) {
            // The looper is advanced 100 ms before each check so the step's highlighter is in
            // place as the content's last child.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(step, calendar.tour.currentStep);
            assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof OnboardingHighlighter);
            // Any tap advances the tour; after the seventh, the highlighter is gone and the flag
            // is stored off.
            touch(activity.getWindow().getDecorView(), corner[0] + 5, corner[0] + 5, corner[1] + 5);
        }
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof OnboardingHighlighter);
        assertFalse(calendar.tourActive);
        assertFalse(Analytics.getBoolean(OtherSettings.otherPrefName, "tourCalendar", true));
    }

    @Test
    public void timelineShowsTheMonthsAroundTodayNewestFirstAndGoesBack() {
        // The records 1 and 3 days back fall in the timeline's range; the one 200 days back does
        // not, which leaves two items.
        insert(PeriodDatabase.noteTable, day(-1), "Note", "n");
        insert(PeriodDatabase.moodTable, day(-3), "Mood", "happy_icon", "IsStandard", 1);
        insert(PeriodDatabase.temperatureTable, day(-3), "Temperature", 36.6, "Unit", 1);
        insert(PeriodDatabase.moodTable, day(-200), "Mood", "sad_icon", "IsStandard", 1);
        openCalendar();
        // On the calendar the left icon opens StatisticsFragment; pressed again below, it returns
        // to the calendar.
        activity.leftIcon.performClick();
        idle();

        TimeLine timeLine = ((StatisticsFragment) current()).timeLine;
        assertEquals(2, timeLine.items.size());
        // the note's day is met last but is the newest, so it comes first
        assertEquals(day(-1).getTimeInMillis(), timeLine.items.get(0).date.getTimeInMillis());
        assertEquals(R.drawable.note_small_icon, timeLine.items.get(0).badges.get(0).iconRes);
        assertEquals(R.drawable.happy_small_icon, timeLine.items.get(1).badges.get(0).iconRes);
        assertEquals(R.drawable.thermometer_small_icon, timeLine.items.get(1).badges.get(1).iconRes);
        List<String> drawn = texts(timeLine, 0);
        // Passing the list as the message shows every drawn text if an expected label is missing.
        assertTrue(drawn.toString(), drawn.containsAll(List.of("Happy", "36.6 °C", "Note")));

        activity.leftIcon.performClick();
        idle();
        assertTrue(current() instanceof CalendarFragment);
    }
}
