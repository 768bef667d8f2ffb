/*
 * Exercises the app's custom views by building them with only a context or inflating them from a
 * layout, laying them out by hand, drawing onto a bitmap canvas that records text, and feeding
 * touches through dispatchTouchEvent. The tests cover BMILine, CycleCalendar, RailDatePicker,
 * TimeLine and CustomRating.
 */
package views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.norribex.periodmate.R;
import views.CustomRating.CustomRating;

@RunWith(RobolectricTestRunner.class)
public class ViewFaultsTest {
    Context context = RuntimeEnvironment.getApplication();

    /** Lays the view out at the given size, draws it and returns the texts drawn, in order. */
    static List<String> draw(View view, int width, int height) {
        List<String> drawn = new ArrayList<>();
        view.layout(0, 0, width, height);
        // Only the four-argument String drawText is overridden. Text drawn through other overloads
        // still paints normally and is not recorded.
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /**
     * Sends a down and an up at the same point, which the views take as a tap rather than a drag.
     */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The calendar is not cleared, so it carries the current time of day, and startOfDay then cuts
     * it back to midnight.
     */
    static long day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return CycleCalendar.startOfDay(c).getTimeInMillis();
    }

    @Test
    public void viewsBuiltWithOnlyAContextLayOutDrawAndTakeTouches() {
        BMILine bmi = new BMILine(context);
        bmi.setValue(22);
        // There is no assertion here; the check is that layout and drawing do not throw.
        draw(bmi, 700, 40);

        CycleCalendar calendar = new CycleCalendar(context);
        calendar.setMonth(2024, Calendar.JANUARY);
        calendar.layout(0, 0, 700, 700);
        // A drag from x 600 to x 100 moves leftward and turns January into February.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 300, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(Calendar.FEBRUARY, calendar.month);

        RailDatePicker picker = new RailDatePicker(context);
        picker.layout(0, 0, 700, 90);
        Calendar weekOn = (Calendar) picker.windowStart.clone();
        weekOn.add(Calendar.DAY_OF_MONTH, 7);
        // x 690 on a 700-wide picker lands on the right arrow, which moves windowStart on by 7
        // days.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 690, 0, 0)); // the right arrow
        assertEquals(weekOn.getTimeInMillis(), picker.windowStart.getTimeInMillis());

        // Its empty text and box drawables come only from attributes, so this one is given the text.
        TimeLine timeLine = new TimeLine(context);
        timeLine.emptyText = "Nothing logged yet";
        timeLine.setItems(new ArrayList<>());
        // With an empty item list, the empty text is the only text drawn.
        assertEquals(Arrays.asList("Nothing logged yet"), draw(timeLine, 700, 700));
    }

    @Test
    public void pickerSetToATimeOfDaySelectsThatDay() {
        RailDatePicker picker = new RailDatePicker(context, Robolectric.buildAttributeSet().build());
        // 15 hours past midnight on March 5 must still select March 5 itself, starting at
        // midnight.
        picker.setActiveDay(day(2024, Calendar.MARCH, 5) + 15 * 3600 * 1000L);
        assertEquals(day(2024, Calendar.MARCH, 5), picker.getActiveDay().getTimeInMillis());
    }

    @Test
    public void continuousRangeGrownBackwardsIsTrimmedAtTheTappedDay() {
        CycleCalendar calendar = LayoutInflater.from(context).inflate(R.layout.dialog_period_log, null).findViewById(R.id.cycleCalendar);
        calendar.setSelectMode(3);
        calendar.setMonth(2024, Calendar.JANUARY);
        // Drawn before tapping, because the tap coordinates are built from cellWidth, cellHeight
        // and headerHeight.
        draw(calendar, 700, 800);
        for (int dayOfMonth : new int[]{10, 12, 7, 8}) { // 1 January 2024 is a Monday: day d is cell d
            // Day 10 gives column 10 % 7 = 3 and row 10 / 7 = 1, so the tap lands at x 3.5 cell
            // widths and y header + 1.5 cell heights.
            tap(calendar, (dayOfMonth % 7 + 0.5f) * calendar.cellWidth, calendar.headerHeight + (dayOfMonth / 7 + 0.5f) * calendar.cellHeight);
        }
        List<Long> selected = new ArrayList<>();
        for (Calendar c : calendar.getActiveDay())
            selected.add(c.getTimeInMillis());
        // Taps 10 then 12 select 10–12, tap 7 grows the range to 7–12, and tap 8 trims it to 9–12.
        assertEquals(Arrays.asList(day(2024, 0, 9), day(2024, 0, 10), day(2024, 0, 11), day(2024, 0, 12)), selected);
    }

    @Test
    public void ratingWithFewerTitlesThanItemsDrawsThem() {
        CustomRating rating = LayoutInflater.from(context).inflate(R.layout.dialog_rate_us, null).findViewById(R.id.rating);
        rating.addItemTitle("Very bad");
        // Measuring with 0 for both specs means unspecified, so the view picks its own size.
        rating.measure(0, 0);
        // Only one title was added, so that single title must be the only text drawn.
        assertEquals(Arrays.asList("Very bad"), draw(rating, rating.getMeasuredWidth(), rating.getMeasuredHeight()));
    }
}
