/*
 * Tests PeriodDatabase on AppContext.context with a stored cycle length of 28. Runs of days are
 * added through addPeriod, and getPeriod is asked for a day, returning a PeriodRecord either from
 * a stored period or, past the last one, from a prediction. The tests cover predictions, ovulation
 * tests, a lone period with length 0, and merging of added periods.
 */
package app.period;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.periodmate.prefs.Analytics;

@RunWith(RobolectricTestRunner.class)
public class PeriodDatabaseTest {
    PeriodDatabase db;

    @Before
    public void setUp() {
        db = new PeriodDatabase(AppContext.context);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
    }

    /**
     * clear() zeroes the time fields, so every day is midnight and equals values from ms()
     * exactly.
     */
    static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }

    static long ms(int year, int month, int dayOfMonth) {
        return day(year, month, dayOfMonth).getTimeInMillis();
    }

    /**
     * Builds an inclusive list from first to last, one clone per day, because c itself keeps
     * changing with each add().
     */
    void addDays(Calendar first, Calendar last) {
        ArrayList<Calendar> days = new ArrayList<>();
        for (Calendar c = (Calendar) first.clone(); c.compareTo(last) <= 0; c.add(Calendar.DATE, 1))
            days.add((Calendar) c.clone());
        db.addPeriod(days);
    }

    @Test
    public void predictsNextPeriodOvulationAndFertileWindow() {
        addDays(day(2023, Calendar.NOVEMBER, 13), day(2023, Calendar.NOVEMBER, 17));
        addDays(day(2023, Calendar.DECEMBER, 11), day(2023, Calendar.DECEMBER, 15));

        // 20 January lies after both stored periods, so the record is predicted: Dec 11 + 28 = Jan
        // 8, a 5-day period ends Jan 12, and the cycle ends the day before Feb 5.
        PeriodDatabase.PeriodRecord p = db.getPeriod(day(2024, Calendar.JANUARY, 20));

        // cycles of 28 days and periods of 5: the next one starts Jan 8
        assertEquals(0, p.periodId);
        assertEquals(ms(2024, Calendar.JANUARY, 8), p.startDate);
        assertEquals(ms(2024, Calendar.JANUARY, 12), p.endDate);
        assertEquals(ms(2024, Calendar.FEBRUARY, 4), p.cycleEnd);
        // luteal phase of 14 days, fertile five days before ovulation to one after
        assertEquals(ms(2024, Calendar.JANUARY, 22), p.ovulationDate);
        assertEquals(ms(2024, Calendar.JANUARY, 17), p.fertileStart);
        assertEquals(ms(2024, Calendar.JANUARY, 23), p.fertileEnd);

        // a day inside a stored cycle gives that stored period
        PeriodDatabase.PeriodRecord stored = db.getPeriod(day(2023, Calendar.DECEMBER, 20));
        assertEquals(ms(2023, Calendar.DECEMBER, 11), stored.startDate);
        // The stored cycle ends Jan 7, the day before the predicted Jan 8 start, not at its own
        // stored end.
        assertEquals(ms(2024, Calendar.JANUARY, 7), stored.cycleEnd);
    }

    @Test
    public void ovulationTestOfLastCycleSetsPredictedLutealPhase() {
        addDays(day(2023, Calendar.NOVEMBER, 13), day(2023, Calendar.NOVEMBER, 17));
        // positive test on Nov 24: 17 days up to Dec 10, the last day of that 28-day cycle
        ContentValues test = new ContentValues();
        test.put("Date", ms(2023, Calendar.NOVEMBER, 24));
        test.put("Ovulation", 1);
        db.getWritableDatabase().insert(PeriodDatabase.testTable, null, test);

        PeriodDatabase.PeriodRecord p = db.getPeriod(day(2023, Calendar.DECEMBER, 20));

        assertEquals(ms(2023, Calendar.DECEMBER, 11), p.startDate);
        assertEquals(ms(2024, Calendar.JANUARY, 7), p.cycleEnd);
        // Nov 24 to Dec 10 counts 17 days inclusive. The Dec 11 cycle ends Jan 7, and 17 days back
        // from it inclusive is Dec 22.
        assertEquals(ms(2023, Calendar.DECEMBER, 22), p.ovulationDate);
    }

    @Test
    public void oneStoredPeriodWithNoCycleLengthIsTheLatestPeriod() throws Exception {
        // A cycle length of 0 means a lookup after the only stored period cannot step forward by
        // cycles, yet it must still end with that period.
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 0);
        addDays(day(2024, Calendar.JANUARY, 1), day(2024, Calendar.JANUARY, 5));

        // on a thread of its own, so that a lookup that never ends fails the test
        FutureTask<Long> start = new FutureTask<>(() -> db.getPeriod(day(2024, Calendar.MARCH, 1)).startDate);
        Thread lookup = new Thread(start);
        // As a daemon, a lookup thread still running after the timeout cannot keep the test JVM
        // alive. get() throws a TimeoutException after 20 seconds, which fails the test.
        lookup.setDaemon(true);
        lookup.start();
        assertEquals(ms(2024, Calendar.JANUARY, 1), (long) start.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void addPeriodMergesOverlappingAndTouchingPeriods() {
        addDays(day(2024, Calendar.JANUARY, 1), day(2024, Calendar.JANUARY, 3));
        addDays(day(2024, Calendar.JANUARY, 6), day(2024, Calendar.JANUARY, 9));
        addDays(day(2024, Calendar.JANUARY, 11), day(2024, Calendar.JANUARY, 12));

        // overlaps the first and reaches into the second
        addDays(day(2024, Calendar.JANUARY, 3), day(2024, Calendar.JANUARY, 7));
        // Jan 3–7 overlaps Jan 1–3 and reaches Jan 6–9, so the two join as Jan 1–9. Jan 11–12
        // stays separate, leaving 2 periods.
        assertEquals(2, db.countPeriods());
        PeriodDatabase.PeriodRecord merged = db.getPeriod(day(2024, Calendar.JANUARY, 5));
        assertEquals(ms(2024, Calendar.JANUARY, 1), merged.startDate);
        assertEquals(ms(2024, Calendar.JANUARY, 9), merged.endDate);

        // the one day between them joins both neighbours
        addDays(day(2024, Calendar.JANUARY, 10), day(2024, Calendar.JANUARY, 10));
        // Jan 10 touches Jan 9 on one side and Jan 11 on the other, so all three collapse into Jan
        // 1–12.
        assertEquals(1, db.countPeriods());
        merged = db.getPeriod(day(2024, Calendar.JANUARY, 5));
        assertEquals(ms(2024, Calendar.JANUARY, 1), merged.startDate);
        assertEquals(ms(2024, Calendar.JANUARY, 12), merged.endDate);
    }
}
