package app.period;

import java.util.Calendar;
import java.util.Date;

/**
 * The Persian solar date of one day: year, 0-based month with its name, and day of the month.
 */
public class DayInfoProvider {
    public static final String[] monthNames = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    public int year;
    public int month;
    public int day;
    public String monthName;

    /**
     * today.
     */
    public DayInfoProvider() {
        this(new Date());
    }

    public DayInfoProvider(Date date) {
        setDate(date);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DateUtils.DateTriple persian = DateUtils.gregorianToPersian(new DateUtils.DateTriple(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        year = persian.year;
        month = persian.month;
        day = persian.day;
        monthName = monthNames[month];
    }

    /**
     * day, month name and year, e.g. "1 فروردین 1403".
     */
    public String format() {
        return day + " " + monthName + " " + year;
    }
}
