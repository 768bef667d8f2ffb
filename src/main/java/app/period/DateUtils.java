package app.period;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts dates between the Gregorian and the Persian solar (Jalali) calendar. Months are 0-based
 * in both, as in java.util.Calendar: Farvardin is 0 and Esfand 11. The first six Persian months have
 * 31 days, the next five 30, and Esfand 29, or 30 in a leap year. Leap years follow the 33-year
 * cycle, which matches the official calendar for the years this app shows.
 */
public class DateUtils {

    public static class DateTriple {
        public int year;
        public int month;
        public int day;

        public DateTriple(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    // years of each 33-year cycle that are leap years
    public static final int[] LEAP_YEARS_OF_CYCLE = {1, 5, 9, 13, 17, 22, 26, 30};
    // days from 1970-01-01 to 1 Farvardin of year 1, so that 1 Farvardin 1403 is 20 March 2024
    public static final long PERSIAN_EPOCH_DAY = -492268;

    public static boolean isLeapYear(int persianYear) {
        int yearOfCycle = persianYear % 33;
        for (int leapYear : LEAP_YEARS_OF_CYCLE)
            if (leapYear == yearOfCycle)
                return true;
        return false;
    }

    /**
     * days from 1970-01-01 to 1 Farvardin of persianYear.
     */
    public static long newYearDay(int persianYear) {
        int years = persianYear - 1;
        long leapDays = 8L * (years / 33);
        for (int leapYear : LEAP_YEARS_OF_CYCLE)
            if (leapYear <= years % 33)
                leapDays++;
        return PERSIAN_EPOCH_DAY + 365L * years + leapDays;
    }

    public static DateTriple gregorianToPersian(DateTriple gregorian) {
        Calendar calendar = utcCalendar();
        calendar.set(gregorian.year, gregorian.month, gregorian.day);
        long epochDay = calendar.getTimeInMillis() / DAY_MILLIS;

        // 1 Farvardin falls on 20 or 21 March, so days before it belong to the year before.
        int year = gregorian.year - 621;
        if (epochDay < newYearDay(year))
            year--;
        int dayOfYear = (int) (epochDay - newYearDay(year));
        if (dayOfYear < 186)
            return new DateTriple(year, dayOfYear / 31, dayOfYear % 31 + 1);
        return new DateTriple(year, 6 + (dayOfYear - 186) / 30, (dayOfYear - 186) % 30 + 1);
    }

    public static DateTriple persianToGregorian(DateTriple persian) {
        int dayOfYear = persian.month < 6 ? persian.month * 31 : 186 + (persian.month - 6) * 30;
        long epochDay = newYearDay(persian.year) + dayOfYear + persian.day - 1;

        Calendar calendar = utcCalendar();
        calendar.setTimeInMillis(epochDay * DAY_MILLIS);
        return new DateTriple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static Calendar utcCalendar() {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }
}
