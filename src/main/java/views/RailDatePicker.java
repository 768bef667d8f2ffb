/*
 * A horizontal week strip with a left arrow, seven day columns each showing a weekday name and a
 * day number, and a right arrow, plus a month and year label above them. applyAttributes builds
 * the paints, the arrow bitmaps and the three calendars. onDraw lays out the columns on its first
 * pass after each size change, then draws from windowStart onward, using cursorDay as a moving
 * day. onTouchEvent either makes a tapped column the activeDay and tells the DateChangeListener,
 * or moves windowStart by a week when an arrow is tapped; both end in a redraw. Day numbers and
 * month names come from DayInfoProvider when the GlobalSettings calendar type is 0, and from
 * java.util.Calendar otherwise.
 */
package views;

import app.period.AppContext;
import app.period.DayInfoProvider;
import app.period.GlobalSettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.norribex.periodmate.R;

import app.norribex.periodmate.ui.StyleableIds;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker with left and right arrows, showing a one-week span.
 */
public class RailDatePicker extends View {
    /**
     * False until onDraw has scaled the arrows and computed the column layout for the current
     * size; applyAttributes and onSizeChanged both clear it.
     */
    public boolean initialized;

    /**
     * Gives year, month, monthName and day for a date when the calendar type is 0; setDate has to
     * be called before those fields are read.
     */
    public DayInfoProvider dayInfo;

    /**
     * Last width passed to onSizeChanged; every horizontal position in onDraw derives from it.
     */
    public int viewWidth;
    /**
     * Read from the styled attributes; onMeasure reports it as the height, and onDraw places each
     * row as a fraction of it.
     */
    public float viewHeight;

    public Bitmap leftArrowBitmap;
    public Bitmap rightArrowBitmap;

    public float dayTextSize;
    public float weekdayTextSize;
    public float padding;

    /**
     * Bounds of the lower band between the two arrows, which the header background fills; they
     * also bound the day tap area, though taps count from half of contentTop downward.
     */
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;
    /**
     * Left edge of the first column and the origin for hit testing day taps.
     */
    public int firstDayX;

    public float lineWidth;
    public int backgroundColor;
    public int weekdayColor;
    public int dayColor;
    public int lineColor;
    public Paint backgroundPaint;
    public Paint dayPaint;
    public Paint linePaint;
    public Paint weekdayPaint;

    /**
     * Number of days an arrow tap moves windowStart.
     */
    public int weekLength;
    /**
     * Day in the first column; drawing and hit testing read only its year, month and day.
     */
    public Calendar windowStart;
    /**
     * Selected day, underlined and drawn bold; it is kept at start of day so compareTo can match
     * it exactly against cursorDay.
     */
    public Calendar activeDay;
    /**
     * Scratch calendar, set again from windowStart at the start of each draw and each day tap,
     * then stepped forward.
     */
    public Calendar cursorDay;
    /**
     * Stays null until the first layout pass in onDraw.
     */
    public Rect headerBounds = null;
    public GradientDrawable headerBackground;

    public Typeface regularTypeface;
    public Typeface boldTypeface;

    /**
     * Holds the month label; it is created on the first layout pass and emptied on each later
     * draw, so one builder is reused.
     */
    public StringBuilder dateLabelBuilder;

    public DateChangeListener dateChangeListener;

    public RailDatePicker(final Context context) {
        super(context);
        this.applyAttributes(null);
    }

    public RailDatePicker(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        this.applyAttributes(attrs);
    }

    public RailDatePicker(final Context context, final AttributeSet attrs,
                          final int defaultStyle) {

        super(context, attrs, defaultStyle);
        this.applyAttributes(attrs);
    }

    /**
     * With null attributes, as from the one-argument constructor, every value takes its fallback.
     */
    public void applyAttributes(final AttributeSet xmlAttributes) {
        final TypedArray attributes = getContext().obtainStyledAttributes(xmlAttributes,
                StyleableIds.RailDatePicker);

        this.backgroundColor = attributes.getColor(
                6,
                Color.parseColor("#000000"));

        this.weekdayColor = attributes.getColor(
                3,
                Color.parseColor("#000000"));

        this.dayColor = attributes.getColor(
                4,
                Color.parseColor("#000000"));

        // read but not used
        attributes.getDimension(8, 2);

        this.dayTextSize = attributes.getDimension(
                5, 2);

        this.weekdayTextSize = attributes.getDimension(
                10, 2);

        this.viewHeight = attributes.getDimension(
                9, 2);

        this.padding = attributes.getDimension(
                2, 2);


        this.lineColor = attributes.getColor(
                0,
                Color.parseColor("#000000"));

        this.lineWidth = attributes.getDimension(
                1, 10);

        // getDrawable gives null when the attribute is unset, and onDraw then fills the band with
        // backgroundPaint; a drawable that is set must be a GradientDrawable or the cast throws.
        this.headerBackground = (GradientDrawable) attributes.getDrawable(
                7);

        // The TypedArray has to be recycled after its last read, and nothing below reads it.
        attributes.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        regularTypeface = AppContext.getRegularTypeface();
        boldTypeface = AppContext.getBoldTypeface();

        dayPaint = new Paint();
        dayPaint.setTypeface(regularTypeface);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setColor(dayColor);
        dayPaint.setTextAlign(Paint.Align.CENTER);

        weekdayPaint = new Paint();
        weekdayPaint.setTypeface(regularTypeface);
        weekdayPaint.setTextSize(weekdayTextSize);
        weekdayPaint.setColor(weekdayColor);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();

        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTypeface(regularTypeface);

        // Full-size bitmaps; onDraw replaces them with copies scaled to the view.
        leftArrowBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.arrow_left);
        rightArrowBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.arrow_right);

        windowStart = Calendar.getInstance();
        activeDay = Calendar.getInstance();
        cursorDay = Calendar.getInstance();

        // Starting three days back puts today in the fourth of the seven columns.
        windowStart.add(Calendar.DAY_OF_MONTH, -3);
        cursorDay.add(Calendar.DAY_OF_MONTH, -3);

        // Only activeDay is normalised here; cursorDay is set again from windowStart before each
        // use, so its time of day never matters.
        CycleCalendar.startOfDay(activeDay);

        dayInfo = new DayInfoProvider();

        initialized = false;

        weekLength = 7;
    }

    public Calendar getActiveDay() {
        return activeDay;
    }

    public Long getActiveDayInMili() {
        // Epoch milliseconds of the active day at its start-of-day time.
        return activeDay.getTime().getTime();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = viewWidth;
        int desiredHeight = (int) viewHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;
        int height;

        // Width is the size the parent's spec offers, whatever its mode; height is always
        // viewHeight.
        width = widthSize;
        height = desiredHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Clearing initialized makes the next draw lay the days out for the new width.
        viewWidth = w;
        initialized = false;

        postInvalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (!initialized) {
            int arrowWidth;
            int arrowHeight;

            // Each arrow is 1/20 of the width and 1/3 of the height. For example, 1080x150 gives
            // 54x50. The scaled copies replace the originals, so a later size change rescales them.
            arrowWidth = viewWidth / 20;
            arrowHeight = (int) viewHeight / 3;


            leftArrowBitmap = Bitmap.createScaledBitmap(leftArrowBitmap,
                    arrowWidth, arrowHeight, false);
            rightArrowBitmap = Bitmap.createScaledBitmap(rightArrowBitmap,
                    arrowWidth, arrowHeight, false);

            // With a width of 1080, padding 10 and a 54 pixel arrow, contentLeft is 64 and
            // contentRight is 1080 - 54 - 10 = 1016, so each column is 952 / 7 = 136 pixels.
            contentLeft = (int) (leftArrowBitmap.getWidth() + padding);
            contentRight = (int) (viewWidth - rightArrowBitmap.getWidth() - padding);
            // The cast applies before the doubling, so a height of 150 gives 50 * 2 = 100 and the
            // band covers 100 to 150.
            contentTop = (int) (viewHeight / 3) * 2;
            contentBottom = (int) viewHeight;

            headerBounds = new Rect(contentLeft, contentTop, contentRight,
                    contentBottom);

            // Same sum as contentLeft, added in the other order; touch hit testing uses this value
            // as the column origin.
            firstDayX = (int) padding + leftArrowBitmap.getWidth();

            dateLabelBuilder = new StringBuilder();

            initialized = true;
        }
        else {
            // Empties the label left over from the previous draw; on the first pass the builder is
            // new and already empty.
            dateLabelBuilder.setLength(0);
        }

        int column = 0;
        int lastMonthSeen = 0;
        int dayNo = 0;
        String weekdayName = "";

        // The label starts with the year and month of windowStart, and lastMonthSeen holds that
        // month so the loop adds each later month once.
        if(GlobalSettings.getCalendarType() == 0){
            dayInfo.setDate(windowStart.getTime());
            dateLabelBuilder.append(dayInfo.year).append(" ").append(dayInfo.monthName);
            lastMonthSeen = dayInfo.month;
        }else{
            dateLabelBuilder.append(windowStart.get(Calendar.YEAR)).append(" ").
                    append(windowStart.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
            lastMonthSeen = windowStart.get(Calendar.MONTH);
        }

        // Both arrows sit at the top of the lower third, the left one at x 0 and the right one
        // flush with the right edge.
        canvas.drawBitmap(leftArrowBitmap, 0, viewHeight / 3 * 2, null);

        if (headerBackground == null) {
            canvas.drawRect(headerBounds, backgroundPaint);
        } else {
            headerBackground.setBounds(headerBounds);
            headerBackground.draw(canvas);
        } // else

        canvas.drawBitmap(rightArrowBitmap, viewWidth -
                rightArrowBitmap.getWidth(), viewHeight / 3 * 2, null);

        // The cast binds to weekdayTextSize before the integer division, so a size of 36 puts the
        // first text centre 36 / 6 * 7 = 42 pixels right of firstDayX.
        int cursorX = firstDayX + (int) weekdayTextSize / 6 * 7;
        // Only the date fields are copied; startOfDay then sets the time so the equality test with
        // activeDay below can succeed.
        cursorDay.set(windowStart.get(Calendar.YEAR),
                windowStart.get(Calendar.MONTH),
                windowStart.get(Calendar.DAY_OF_MONTH));
        CycleCalendar.startOfDay(cursorDay);

        for (; column < 7; ++column) {
            if(GlobalSettings.getCalendarType() == 0){
                dayInfo.setDate(cursorDay.getTime());
                // When the week crosses into a new month, a hyphen and that month's year and name
                // are appended, so a week spanning two months gets two entries.
                if(lastMonthSeen != dayInfo.month){
                    lastMonthSeen = dayInfo.month;
                    dateLabelBuilder.append("-").append(dayInfo.year).append(" ").append(dayInfo.monthName);
                }
            }else if(lastMonthSeen != cursorDay.get(Calendar.MONTH)){
                lastMonthSeen = cursorDay.get(Calendar.MONTH);
                dateLabelBuilder.append("-").append(cursorDay.get(Calendar.YEAR)).append(" ").
                        append(cursorDay.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
            }

            // compareTo compares instants to the millisecond, so a match needs both calendars at
            // the same time of day as well as the same date.
            if (cursorDay.compareTo(activeDay) == 0) {
                // The underline is dayTextSize long, centred on the column, at 11/12 of the view
                // height.
                canvas.drawLine(cursorX - dayTextSize / 2, viewHeight / 12 * 11,
                        cursorX + dayTextSize / 2, viewHeight / 12 * 11,
                        linePaint);
                // The typeface is set for every column, so bold does not carry over from the
                // active column into the next one.
                dayPaint.setTypeface(boldTypeface);
                weekdayPaint.setTypeface(boldTypeface);
            } else {
                dayPaint.setTypeface(regularTypeface);
                weekdayPaint.setTypeface(regularTypeface);
            } // else

            // Weekday names come from string resources, so they follow the app's own translations
            // rather than Calendar display names.
            switch (cursorDay.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    weekdayName = getResources().getString(R.string.sunday);
                    break;
                case Calendar.MONDAY:
                    weekdayName = getResources().getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    weekdayName = getResources().getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    weekdayName = getResources().getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    weekdayName = getResources().getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    weekdayName = getResources().getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    weekdayName = getResources().getString(R.string.saturday);
                    break;
            } // switch

            // The weekday sits at half the height, the day number at 6/7 of it, and the month
            // label at a quarter of it.
            canvas.drawText(weekdayName, cursorX,
                    viewHeight / 6 * 3, weekdayPaint);


            if(GlobalSettings.getCalendarType() == 0){
                dayInfo.setDate(cursorDay.getTime());
               dayNo = dayInfo.day;
            }else{
                dayNo = cursorDay.get(Calendar.DAY_OF_MONTH);
            }

            canvas.drawText(Integer.toString(dayNo), cursorX,
                    viewHeight / 7 * 6, dayPaint);

            // Advances one day; with 136 pixel columns the text centres fall at firstDayX plus 42,
            // 178, 314 and so on.
            cursorDay.add(Calendar.DAY_OF_MONTH, 1);
            cursorX += (contentRight - contentLeft) / 7;


        } // for

        // Resets the typeface in case the last column was the active one, so the label is always
        // drawn regular.
        weekdayPaint.setTypeface(regularTypeface);

        canvas.drawText(dateLabelBuilder.toString(), viewWidth/2, (float)(viewHeight / 6 *1.5), weekdayPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles the event first, and its return value is passed back unchanged.
        boolean result = super.onTouchEvent(event);

        final float x = event.getX();
        final float y = event.getY();

        Calendar clicked = Calendar.getInstance();

        // The day area starts at half of contentTop, a third of the height (50 for a height of
        // 150), so the weekday row is tappable too; the arrows respond only within the lower band.
        if ((x >= contentLeft)
                && (x <= (contentRight))
                && (y >= contentTop/2)
                && (y <= contentBottom)) {
            // With 136 pixel columns and firstDayX at 64, a tap at x 300 fails for i = 1, then
            // passes for i = 2 because 336 > 300 and 200 <= 300, giving index 1, the second day.
            int columnWidth = (contentRight - contentLeft) / 7;
            int indexTouch = 6;
            for (int i = 1; i <= 7; i++) {
                // A tap on a column boundary belongs to the column on its right. The leftover
                // pixels past the seventh column match none and keep index 6, the last day.
                if (firstDayX + columnWidth * i > x && firstDayX + columnWidth * (i - 1) <= x) {
                    indexTouch = i - 1;
                    break;
                } // if
            } // for
            // The tapped day is windowStart plus the column index, copied into activeDay at start
            // of day.
            cursorDay.set(windowStart.get(Calendar.YEAR), windowStart.get(Calendar.MONTH),
                    windowStart.get(Calendar.DAY_OF_MONTH));
            cursorDay.add(Calendar.DAY_OF_MONTH, indexTouch);
            clicked.set(cursorDay.get(Calendar.YEAR), cursorDay.get(Calendar.MONTH), cursorDay.get(Calendar.DAY_OF_MONTH));
            CycleCalendar.startOfDay(clicked);

            activeDay.set(clicked.get(Calendar.YEAR), clicked.get(Calendar.MONTH),
                    clicked.get(Calendar.DAY_OF_MONTH));
            CycleCalendar.startOfDay(activeDay);
            // The listener gets activeDay itself, so changes it makes alter the picker's
            // selection; arrow taps and setActiveDay do not call it.
            if (dateChangeListener != null) {
                dateChangeListener.onDateChanged(activeDay);
            } // if
        } // if
        else if ((x <= leftArrowBitmap.getWidth()) && (y >= contentTop)
                && (y <= contentBottom)) {
            // Paging does not change activeDay, so its underline vanishes while its week is out of
            // view and returns when the user pages back.
            windowStart.add(Calendar.DAY_OF_MONTH, -weekLength);
        } // else if
        else if ((x >= viewWidth - rightArrowBitmap.getWidth())
                && (y >= contentTop) && (y <= contentBottom)) {
            windowStart.add(Calendar.DAY_OF_MONTH, weekLength);
        } // else if
        // Each touch that reaches here triggers a redraw, even one outside every area.
        postInvalidate();
        return result;
    }

    /**
     * The given day becomes the fourth column. Its time is cleared, so the underline matches
     * cursorDay's normalised time.
     */
    public void setActiveDay(long timeInMili) {
        // windowStart and cursorDay keep the given time of day, which does no harm because drawing
        // reads only their date fields.
        activeDay.setTimeInMillis(timeInMili);
        CycleCalendar.startOfDay(activeDay);
        windowStart.setTimeInMillis(timeInMili);
        cursorDay.setTimeInMillis(timeInMili);
        windowStart.add(Calendar.DAY_OF_MONTH, -3);
        cursorDay.add(Calendar.DAY_OF_MONTH, -3);

        postInvalidate();
    }

    public void setBeforeDateChange(BeforeDateChangeListener beforeDateChangeListener) {
    }

    public void setOnDateChanged(DateChangeListener dateChangeListener) {
        // Only one listener is held: a later call replaces the earlier one, and null stops
        // notifications.
        this.dateChangeListener = dateChangeListener;
    }

    public interface BeforeDateChangeListener {
    }

    public interface DateChangeListener {
        void onDateChanged(Calendar date);
    }
}
