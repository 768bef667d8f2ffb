package app.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Plain JVM tests, needing no Android runtime, of DateUtils' Persian-to-Gregorian conversion in
 * both directions and of its leap-year rule.
 */
public class DateUtilsTest {

    // {Persian y, m, d, Gregorian y, m, d}, months 0-based
    static final int[][] KNOWN = {
            {1403, 0, 1, 2024, 2, 20},   // Nowruz 1403
            {1402, 9, 11, 2024, 0, 1},   // 11 Dey
            {1403, 6, 1, 2024, 8, 22},   // 1 Mehr, first 30-day month
            {1399, 11, 30, 2021, 2, 20}, // leap day of 1399
            {1402, 11, 29, 2024, 2, 19}, // last day of a common year
            {1403, 11, 30, 2025, 2, 20}, // leap day of 1403
            {1404, 0, 1, 2025, 2, 21},
    };

    @Test
    public void convertsKnownDatesBothWays() {
        // Each row is converted both ways. Dates are compared as "y-m-d" strings so a failure
        // shows the whole wrong date rather than one field.
        for (int[] k : KNOWN) {
            DateUtils.DateTriple g = DateUtils.persianToGregorian(new DateUtils.DateTriple(k[0], k[1], k[2]));
            assertEquals(k[3] + "-" + k[4] + "-" + k[5], g.year + "-" + g.month + "-" + g.day);
            DateUtils.DateTriple p = DateUtils.gregorianToPersian(new DateUtils.DateTriple(k[3], k[4], k[5]));
            assertEquals(k[0] + "-" + k[1] + "-" + k[2], p.year + "-" + p.month + "-" + p.day);
        }
    }

    @Test
    public void leapYearsFollowTheCalendar() {
        // 1370 and 1375 are five years apart while 1399 and 1403 are four, so a rule that simply
        // repeats every four years would not pass.
        for (int year : new int[]{1370, 1375, 1399, 1403, 1408})
            assertTrue(year + "", DateUtils.isLeapYear(year));
        for (int year : new int[]{1400, 1402, 1404, 1407})
            assertFalse(year + "", DateUtils.isLeapYear(year));
    }
}
