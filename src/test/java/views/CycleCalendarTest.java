package views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;

@RunWith(RobolectricTestRunner.class)
public class CycleCalendarTest {

    static Calendar day(int dayOfJanuary) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.JANUARY, dayOfJanuary);
        return c;
    }

    @Test
    public void drawsTheMonthWithItsDayTypesFromAttributes() {
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        ArrayList<Calendar> period = new ArrayList<>();
        for (int d = 1; d <= 5; d++)
            period.add(day(d));
        new PeriodDatabase(AppContext.context).addPeriod(period);

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.calActiveDay, "@drawable/cal_day_selected")
                .addAttribute(R.attr.calFertileDay, "@drawable/cal_day_fertile")
                .addAttribute(R.attr.calNextPeriodDay, "@drawable/cal_day_predicted")
                .addAttribute(R.attr.calOvulationDay, "@drawable/cal_day_ovulation")
                .addAttribute(R.attr.calPeriodDay, "@drawable/cal_day_period")
                .addAttribute(R.attr.calPlainDay, "@drawable/cal_day_plain")
                .addAttribute(R.attr.calTodayDay, "@drawable/cal_day_today")
                .addAttribute(R.attr.calMonthHeader, "80px")
                .addAttribute(R.attr.calYear, "2024")
                .addAttribute(R.attr.calMonth, "0")
                .addAttribute(R.attr.calWeekStart, "1")
                .build();
        CycleCalendar calendar = new CycleCalendar(AppContext.context, attrs);
        assertEquals(80f, calendar.headerHeight, 0f);
        assertEquals(2024, calendar.year);

        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendar.layout(0, 0, 700, 700);
        calendar.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)));

        assertEquals(1, calendar.getDayType(day(3)));   // logged period
        assertEquals(3, calendar.getDayType(day(12)));  // fertile
        assertEquals(4, calendar.getDayType(day(15)));  // ovulation, 14 days before Jan 29
        assertEquals(5, calendar.getDayType(day(20)));
        assertEquals(2, calendar.getDayType(day(29)));  // predicted next period
        // January 2024 starts on a Monday: 5 week rows under the header
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(80 + 100 * 5, calendar.getMeasuredHeight());
    }
}
