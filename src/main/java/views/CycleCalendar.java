package views;

import app.period.AppContext;
import app.period.CycleSettings;
import app.period.DateUtils;
import app.period.GlobalSettings;
import app.period.PeriodDatabase;

import app.norribex.periodmate.R;

import app.norribex.periodmate.ui.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

// Engine for the visual calendar
public class CycleCalendar extends View{

    // Information about each cell in the calendar
    // dayInfo[0] holds the date of the cell in millis, dayInfo[1] holds its day type
    public long dayInfo[][];

    // The x position where the user pressed down on the component
    public float touchDownX;
    // The x position where the user lifted the finger from the component
    public float touchUpX;

    // The calendar will have a width that is equal to the view width
    // Height should be: text bar at top + number of weeks in the month (rowCount) * cell height
    public float headerHeight;
    public float cellWidth;
    public float cellHeight;
    public float dayTextSize;
    public float headerTextSize;
    public float countTextSize;

    public int computedRowCount;
    public int rowCount;
    public int firstDayOfWeek;
    public int month;
    public int year;
    public int viewWidth;
    private static final int SelectSingle = 1;
    private static final int SelectMultiple = 2;
    private static final int SelectContinuous = 3;
    /**
     * Mode used to select date, one of SelectSingle, SelectMultiple, SelectContinuous;
     * SelectSingle: only one day can be selected, when you select a day, the previous one is unselected.
     * SelectMultiple: multiple days can be selected
     * SelectContinuous: a range of days can be selected
     */
    public int selectMode;
    public boolean initialized;

    public int textColor;
    public int periodTextColor;
    public Paint dayPaint;
    public Paint headerPaint;
    public Calendar displayedMonth;
    public Calendar today;
    public Calendar dayCursor;
    public GradientDrawable defaultDayDrawable;
    public GradientDrawable predictedPeriodDrawable;
    public GradientDrawable periodDayDrawable;
    public GradientDrawable ovulationDrawable;
    public GradientDrawable fertileDrawable;
    public GradientDrawable selectedDrawable;
    public GradientDrawable todayDrawable;
    public ArrayList<Calendar> activeDays;
    public PeriodDatabase dbHelper;
    public Typeface regularTypeface;
    public Typeface selectedTypeface;
    public OnSelectedChangeListener listener;
    public Drawable arrowLeft;
    public Drawable arrowRight;
    public int leftArrowLeft;
    public int leftArrowRight;
    public int leftArrowTop;
    public int rightArrowLeft;
    public int rightArrowRight;
    public int rightArrowTop;
    public int leftArrowBottom;
    public int rightArrowBottom;

    // Load the attributes of an attribute set to the calendar
    public final void loadAttributes(AttributeSet attrs){

        selectMode = 1;
        // Read the styled attributes of the calendar
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.CycleCalendar);
        // Indexes are positions in StyleableIds.CycleCalendar, so reordering that array changes
        // which value each field reads. Missing dimensions and integers fall back to 2.
        dayTextSize = a.getDimension(3, 2);
        headerTextSize = a.getDimension(14, 2);
        countTextSize = a.getDimension(1, 2);
        // Each drawable attribute must hold a GradientDrawable, or the cast throws
        // ClassCastException.
        defaultDayDrawable = (GradientDrawable)a.getDrawable(11);
        predictedPeriodDrawable = (GradientDrawable)a.getDrawable(8);
        periodDayDrawable = (GradientDrawable)a.getDrawable(10);
        ovulationDrawable = (GradientDrawable)a.getDrawable(9);
        fertileDrawable = (GradientDrawable)a.getDrawable(4);
        selectedDrawable = (GradientDrawable)a.getDrawable(0);
        todayDrawable = (GradientDrawable)a.getDrawable(13);
        month = a.getInteger(6, 2);
        year = a.getInteger(16, 2);
        firstDayOfWeek = a.getInteger(15, 2);
        textColor = a.getColor(12, Color.rgb(0, 0, 0));
        periodTextColor = a.getColor(5, Color.rgb(0, 0, 0));
        headerHeight = a.getDimension(7, 2);

        displayedMonth = Calendar.getInstance();
        // In Persian mode year and month are Persian values with months 0 to 11. displayedMonth
        // holds the Gregorian date of that month's first day.
        if(GlobalSettings.getCalendarType() == 0){
            // Convert the Persian year and month to a Gregorian date
            DateUtils.DateTriple corrected = DateUtils.persianToGregorian(new DateUtils.DateTriple(year, month, 1));
            displayedMonth.set(corrected.year, corrected.month, corrected.day);
        }else displayedMonth.set(year, month, 1);
        computedRowCount = 1;

        today = Calendar.getInstance();
        dayCursor = Calendar.getInstance();
        startOfDay(today);
        dbHelper = new PeriodDatabase(AppContext.context);

        regularTypeface = AppContext.getRegularTypeface();
        selectedTypeface = AppContext.getBoldTypeface();

        dayPaint = new Paint();
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTypeface(regularTypeface);

        headerPaint = new Paint();
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setColor(textColor);

        headerPaint.setTextSize(headerTextSize);
        headerPaint.setTypeface(regularTypeface);

        a.recycle();
        initialized = false;
        activeDays = new ArrayList<Calendar>(4);
        // Row 0 holds each cell's date in millis and row 1 its day type. 31 columns cover the
        // longest month.
        dayInfo = new long[2][31];

        arrowLeft = getResources().getDrawable(R.drawable.calendar_arrow_left);
        arrowRight = getResources().getDrawable(R.drawable.calendar_arrow_right);
    }

    // Next calendar month
    public final void nextMonth(){
        // In Persian mode month and year are stepped and displayedMonth is rebuilt from them. In
        // Gregorian mode Calendar.add handles the year, and month is copied back so the draw loop
        // knows where the month ends.
        if(GlobalSettings.getCalendarType() == 0){
            // These are checks for yearly and monthly wraparounds
            if(++month == 12){
                month = 0;
                year++;
            }
            DateUtils.DateTriple corrected = DateUtils.persianToGregorian(new DateUtils.DateTriple(year, month, 1));
            displayedMonth.set(corrected.year, corrected.month, corrected.day);
        }else{
            displayedMonth.add(Calendar.MONTH, 1);
            month = displayedMonth.get(Calendar.MONTH);
        }
        postInvalidate();
    }

    public final void previousMonth(){
        if(GlobalSettings.getCalendarType() == 0){
            if(--month == -1){
                month = 11;
                year--;
            }
            resetCalendarToMonth();
        }else{
            displayedMonth.add(Calendar.MONTH, -1);
            month = displayedMonth.get(Calendar.MONTH);
        }
        postInvalidate();
    }

    // To clear the calendar of any active days
    public void clearActiveDays(){
        activeDays.clear();
        postInvalidate();
        // A null date tells the listener the selection was cleared.
        if(listener != null)
            listener.onDateSelected(null);
    }

    public void setMonth(int y, int m){
        year = y;
        month = m;
        if(GlobalSettings.getCalendarType() == 0){
            resetCalendarToMonth();
            // 7 is Calendar.SATURDAY, matching the Persian weekday header that starts on Saturday.
            firstDayOfWeek = 7;
        }else displayedMonth.set(y, m, 1);
        // Clears the time so day comparisons and cycle counts start at midnight.
        startOfDay(displayedMonth);
        postInvalidate();
    }

    public final void resetCalendarToMonth(){
        if(GlobalSettings.getCalendarType() == 0){
            DateUtils.DateTriple corrected = DateUtils.persianToGregorian(new DateUtils.DateTriple(year, month, 1));
            displayedMonth.set(corrected.year, corrected.month, corrected.day);
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        // Cell size is taken at the first draw after each size change, from the viewWidth set in
        // onSizeChanged.
        if(!initialized){
            initialized = true;
            // Cells are squares (width = height)
            cellWidth = (float)viewWidth / (float)7;
            cellHeight = cellWidth;
        }
        String monthText;
        if(GlobalSettings.getCalendarType() == 0)
            monthText = new String[]{"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"}[month] + " " + year;
        else monthText = displayedMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + displayedMonth.get(Calendar.YEAR);
        // Places the title baseline at 3/8 of the header. headerHeight 80 gives y = 30.
        canvas.drawText(monthText, viewWidth / 2, (headerHeight / 2 + headerHeight / 4) / 2, headerPaint);
        arrowLeft.setBounds(leftArrowLeft, leftArrowTop, leftArrowRight, leftArrowBottom);
        arrowLeft.draw(canvas);
        arrowRight.setBounds(rightArrowLeft, rightArrowTop, rightArrowRight, rightArrowBottom);
        arrowRight.draw(canvas);
        // Write days of the week in the header
        for(int i = 0; i < 7; i++){
            String weekDay;
            if(GlobalSettings.getCalendarType() == 0){
                // Different weekdays order for the Persian calendar
                weekDay = new String[]{getResources().getString(R.string.saturday),
                        getResources().getString(R.string.sunday),
                        getResources().getString(R.string.monday),
                        getResources().getString(R.string.tuesday),
                        getResources().getString(R.string.wednesday),
                        getResources().getString(R.string.thursday),
                        getResources().getString(R.string.friday)}[i];
            }else{
                weekDay = new String[]{getResources().getString(R.string.sunday),
                        getResources().getString(R.string.monday),
                        getResources().getString(R.string.tuesday),
                        getResources().getString(R.string.wednesday),
                        getResources().getString(R.string.thursday),
                        getResources().getString(R.string.friday),
                        getResources().getString(R.string.saturday)}[i];
            }
            // Center of column i, using integer division. A width of 700 gives x = 100 * i + 50.
            canvas.drawText(weekDay, ((viewWidth / 7) * i) + viewWidth / 14, headerHeight - headerTextSize / 2, headerPaint);
        }
        dayCursor.set(displayedMonth.get(Calendar.YEAR), displayedMonth.get(Calendar.MONTH), displayedMonth.get(Calendar.DAY_OF_MONTH)); // Start at the first day of the displayed month
        startOfDay(dayCursor);
        // X position of the current cell
        int squareCursorX;
        // Y position of the current row
        int squareCursorY = (int) headerHeight;
        int dayIndexer = 0, cursorMonth = month;
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so a Sunday lands in column 0 under the
        // Sunday-first header.
        squareCursorX = (int)((dayCursor.get(Calendar.DAY_OF_WEEK) - 1) * cellWidth);
        // If it's a Persian calendar
        if(GlobalSettings.getCalendarType() == 0){
            squareCursorX = (int)(squareCursorX + cellWidth);
            if(dayCursor.get(Calendar.DAY_OF_WEEK) == firstDayOfWeek)
                squareCursorX = 0;
        }
        PeriodDatabase.PeriodRecord pdr = dbHelper.getPeriod(displayedMonth);
        if(pdr.startDate == 0){
            // If there's no period record, use the earliest recorded period start or the saved last period start
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "SELECT PeriodStartDate FROM " + PeriodDatabase.periodTable + " ORDER BY PeriodStartDate LIMIT 1";
            Cursor query = db.rawQuery(sql, null);
            long defaultPeriod = 0;
            // With no period rows, fall back to the saved last period start, or 0 if none was
            // saved.
            if (query.getCount() == 0)
                defaultPeriod = AppContext.context.getSharedPreferences(CycleSettings.cycleDataPref, Context.MODE_PRIVATE).getLong(CycleSettings.lastPeriodStartDateKey, 0);
            else {  // get the first record
                query.moveToFirst();
                defaultPeriod = query.getLong(0);
            }
            query.close();
            pdr.cycleEnd = defaultPeriod;
            // Setting cycleEnd one day before the earliest start reuses the reload step in
            // the loop. When the cursor reaches that day, the record for the first logged period
            // is fetched for the following cell.
            pdr.cycleEnd -= 24 * 60 * 60 * 1000; // One day before that start date
        }
        Calendar periodStart = Calendar.getInstance();
        Calendar periodEnd = Calendar.getInstance();
        Calendar nextPeriodStart = Calendar.getInstance();
        // Ovulation Cursors
        Calendar ovulationDate = Calendar.getInstance();
        Calendar eggDateMinus5 = Calendar.getInstance();
        Calendar eggDatePlus1 = Calendar.getInstance();

        /**
         * A period day type is:
         * 1 = Logged Period Day
         * 2 = Predicted Period Day
         * 3 = Fertile Day
         * 4 = Ovulation Day
         * 5 = Normal Day
         */
        boolean loggedPeriod = pdr.periodId > 0;
        periodStart.setTimeInMillis(pdr.startDate);
        periodEnd.setTimeInMillis(pdr.endDate);
        nextPeriodStart.setTimeInMillis(pdr.cycleEnd);
        ovulationDate.setTimeInMillis(pdr.ovulationDate);
        // Cursors for fertile days
        eggDateMinus5.setTimeInMillis(pdr.ovulationDate);
        eggDatePlus1.setTimeInMillis(pdr.ovulationDate);
        eggDateMinus5.add(Calendar.DAY_OF_MONTH, -5);
        eggDatePlus1.add(Calendar.DAY_OF_MONTH, 1);
        // Reset the millis values of all calendar objects
        startOfDay(periodStart);
        startOfDay(periodEnd);
        startOfDay(nextPeriodStart);
        startOfDay(ovulationDate);
        startOfDay(eggDateMinus5);
        startOfDay(eggDatePlus1);

        // Important variable for showing cycle day on each cell
        int currentCycleDay = (int)Math.round(Math.abs(displayedMonth.getTimeInMillis() - periodStart.getTimeInMillis()) / (double)TimeUnit.DAYS.toMillis(1)) + 1;
        computedRowCount = 1;

        // Draw each day of the displayed month
        while(month == cursorMonth){
            int cellDayOfMonth = 0;
            int cellMonthOfYear = 0;
            if(GlobalSettings.getCalendarType() == 0){
                cellDayOfMonth = DateUtils.gregorianToPersian(new DateUtils.DateTriple(dayCursor.get(Calendar.YEAR), dayCursor.get(Calendar.MONTH), dayCursor.get(Calendar.DAY_OF_MONTH))).day;
            } else cellDayOfMonth = dayCursor.get(Calendar.DAY_OF_MONTH);
            String dayText = Integer.toString(cellDayOfMonth);
            dayInfo[0][dayIndexer] = dayCursor.getTimeInMillis(); // Put the date
            // Pick the drawable and day type from the current period record
            Drawable selectedAttr;
            // The checks run in this order, so a period day wins over ovulation and ovulation wins
            // over the fertile window. A stored period (periodId > 0) gives type 1 and
            // periodDayDrawable, a predicted one type 2, predictedPeriodDrawable and periodTextColor.
            if(dayCursor.compareTo(periodStart) >= 0 && dayCursor.compareTo(periodEnd) <= 0){
                if(loggedPeriod){
                    dayPaint.setColor(textColor);
                    selectedAttr = periodDayDrawable;
                    dayInfo[1][dayIndexer] = 1;
                }else{
                    dayPaint.setColor(periodTextColor);
                    selectedAttr = predictedPeriodDrawable;
                    dayInfo[1][dayIndexer] = 2;
                }
            }else if(dayCursor.compareTo(ovulationDate) == 0){
                dayPaint.setColor(textColor);
                selectedAttr = ovulationDrawable;
                dayInfo[1][dayIndexer] = 4;
                dayText = "OV";
            }else if(dayCursor.compareTo(eggDateMinus5) >= 0 && dayCursor.compareTo(eggDatePlus1) <= 0){
                dayPaint.setColor(textColor);
                selectedAttr = fertileDrawable;
                dayInfo[1][dayIndexer] = 3;
            }else{
                dayPaint.setColor(textColor);
                selectedAttr = defaultDayDrawable;
                dayInfo[1][dayIndexer] = 5;
            }

            // Set bounds for the drawable
            selectedAttr.setBounds((int)squareCursorX, (int)squareCursorY, (int)squareCursorX + (int)cellWidth, (int)squareCursorY + (int)cellHeight);
            selectedAttr.draw(canvas);
            if(today.compareTo(dayCursor) == 0){
                todayDrawable.setBounds((int)squareCursorX, (int)squareCursorY, (int)squareCursorX + (int)cellWidth, (int)squareCursorY + (int)cellHeight);
                todayDrawable.draw(canvas);
            }
            // If this is an active day (selected day), draw it as such
            dayPaint.setTypeface(regularTypeface);
            if(!activeDays.isEmpty()){
                for(Calendar c : activeDays){
                    if(c.compareTo(dayCursor) == 0){
                        selectedDrawable.setBounds((int)squareCursorX, (int)squareCursorY, (int)squareCursorX + (int)cellWidth, (int)squareCursorY + (int)cellHeight);
                        selectedDrawable.draw(canvas);
                        dayPaint.setTypeface(selectedTypeface);
                        break;
                    }
                }
            }
            // Draw the day number in the center of the cell
            dayPaint.setTextSize(dayTextSize);
            // Puts the baseline half the text size below the cell center, roughly centering the
            // digits.
            canvas.drawText(dayText, squareCursorX + cellWidth / 2, (squareCursorY + cellHeight / 2) + dayTextSize / 2, dayPaint);
            // Without a period record (startDate 0) the cycle count is not drawn, even when a
            // fallback start was found.
            if(pdr.startDate != 0){
                dayPaint.setTextSize(countTextSize);
                canvas.drawText(Integer.toString(currentCycleDay), squareCursorX + cellWidth / 5, (squareCursorY + cellHeight / 5) + countTextSize / 2, dayPaint);
            }
            // On the day before the next cycle starts, the cursor is moved on first and the record
            // is reloaded for that new day, so the next cell already uses the next cycle's dates.
            // currentCycleDay is set to 0 here and raised to 1 at the end of the pass, so that
            // cell shows cycle day 1.
            if(dayCursor.equals(nextPeriodStart)){
                dayCursor.add(Calendar.DAY_OF_MONTH, 1);
                pdr = dbHelper.getPeriod(dayCursor);
                loggedPeriod = pdr.periodId > 0;
                periodStart.setTimeInMillis(pdr.startDate);
                periodEnd.setTimeInMillis(pdr.endDate);
                nextPeriodStart.setTimeInMillis(pdr.cycleEnd);
                ovulationDate.setTimeInMillis(pdr.ovulationDate);
                eggDateMinus5.setTimeInMillis(pdr.ovulationDate);
                eggDatePlus1.setTimeInMillis(pdr.ovulationDate);
                eggDateMinus5.add(Calendar.DAY_OF_MONTH, -5);
                eggDatePlus1.add(Calendar.DAY_OF_MONTH, 1);
                startOfDay(periodStart);
                startOfDay(periodEnd);
                startOfDay(nextPeriodStart);
                startOfDay(ovulationDate);
                startOfDay(eggDateMinus5);
                startOfDay(eggDatePlus1);
                currentCycleDay = 0;
            }else dayCursor.add(Calendar.DAY_OF_MONTH, 1);
            startOfDay(dayCursor);
            if(GlobalSettings.getCalendarType() == 0)
                cellMonthOfYear = DateUtils.gregorianToPersian(new DateUtils.DateTriple(dayCursor.get(Calendar.YEAR), dayCursor.get(Calendar.MONTH), dayCursor.get(Calendar.DAY_OF_MONTH))).month;
            else cellMonthOfYear = dayCursor.get(Calendar.MONTH);
            squareCursorX = (int)(squareCursorX + cellWidth);
            // Start a new row at the first day of the week
            if(firstDayOfWeek == dayCursor.get(Calendar.DAY_OF_WEEK) && month == cellMonthOfYear){
                ++computedRowCount;
                squareCursorY = (int)(squareCursorY + cellHeight);
                squareCursorX = 0;
            }
            cursorMonth = cellMonthOfYear;
            ++currentCycleDay;
            ++dayIndexer;
        }

        // rowCount starts at 0, so the first measure gives only the header height. Once a draw has
        // counted the rows, the view asks for layout again and onMeasure adds them.
        if(rowCount != computedRowCount){
            rowCount = computedRowCount;
            requestLayout();
        }
    }

    /**
     * To set the date in 00:00:00 000 ms
     * @param c a calendar
     * @return the same calendar, set to the start of its day
     */
    public static Calendar startOfDay(Calendar c){
        c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMinimum(Calendar.MILLISECOND));
        return c;
    }

    /**
     * Sorts a list of dates in increasing order, in place.
     * @param dates An arraylist of dates
     */
    public static void sortDates(ArrayList<Calendar> dates){
        // switches stays true only after a pass with no swap, which ends the loop. Equal dates are
        // never swapped, so their order is kept. Empty and one-item lists end after one pass.
        boolean switches;
        do{
            switches = true;
            for(int i = 0; i < dates.size() - 1; i++){
                Calendar c = dates.get(i);
                if(c.compareTo(dates.get(i + 1)) >= 1){
                    Calendar temp = dates.get(i);
                    dates.set(i, dates.get(i + 1));
                    dates.set(i + 1, temp);
                    switches = false;
                }
            }
        }while(!switches);
    }

    /**
     * Returns the internal list, so changes by the caller reach the calendar.
     */
    public ArrayList<Calendar> getActiveDay(){
        sortDates(activeDays);
        return activeDays;
    }

    // Height is the header plus one square row per week
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int calendarWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Follows the square-cell rule of onDraw: one row per week, each one seventh of the width
        // tall.
        int calendarHeight  = (int)(headerHeight) + (calendarWidth / 7) * rowCount;
        setMeasuredDimension(calendarWidth, calendarHeight);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        initialized = false;
        // Width of a sample header text, used to place the arrows beside the title
        float titleWidth = headerPaint.measureText("  فروردین 1366  ");
        leftArrowLeft = (int) (viewWidth/2 - titleWidth/2 - headerHeight / 2);
        leftArrowRight = (int) (viewWidth/2- titleWidth/2);
        leftArrowTop = 0;
        leftArrowBottom = (int) headerHeight / 2;
        rightArrowLeft = (int) (viewWidth/2 + titleWidth/2);
        rightArrowRight = (int) (viewWidth /2 + titleWidth/2 + headerHeight / 2);
        rightArrowTop = 0;
        rightArrowBottom = (int) headerHeight / 2;
        postInvalidate();
    }

    // Initializing constructors
    public CycleCalendar(Context context){
        super(context);
        loadAttributes(null);
    }

    public CycleCalendar(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        loadAttributes(attributeSet);
    }

    public CycleCalendar(Context context, AttributeSet attributeSet, int styleAttribute){
        super(context, attributeSet, styleAttribute);
        loadAttributes(attributeSet);
    }

    /**
     * Sorts the caller's list in place and keeps that same list, so later taps change it.
     */
    public void setActiveDays(ArrayList<Calendar> adays){
        sortDates(adays);
        activeDays = adays;
        postInvalidate();
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener){
        this.listener = listener;
    }

    /**
     * Any value other than the three modes is ignored.
     */
    public void setSelectMode(int selectMode) {
        if(selectMode == SelectSingle || selectMode == SelectMultiple || selectMode == SelectContinuous)
            this.selectMode = selectMode;
    }

    /**
     * returns the period type of a given date.
     * @param cl the date to look up
     * @return 1 for real period day, 2 for predicted period day, 3 for fertile day, 4 for ovulation day, 5 for normal day and -1 if not found
     */
    public int getDayType (Calendar cl) {
        // Only dates of the last drawn month can match, and only at exact millis, so callers must
        // pass a Calendar set to the start of its day. Slots the last draw did not write keep what
        // an earlier draw stored.
        if(cl == null) return -1;
        int type = -1;
        long start = cl.getTimeInMillis();
        for (int i = 0; i < 31; i++)
            if (start == dayInfo[0][i])
                type = (int) dayInfo[1][i] ;
        return type;
    }

    /**
     * Handles swipes, arrow taps and day selection.
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                // Returning true on ACTION_DOWN keeps the following ACTION_UP coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                float touchDifference = touchUpX - touchDownX;
                // If this is a swipe motion
                if(Math.abs(touchDifference) > 150){ // Minimum motion is 150px
                    if(touchDifference > 0) // Swiped from left to right
                        previousMonth();
                    else nextMonth(); // Swiped from right to left
                    startOfDay(displayedMonth);
                }else if(event.getY() > headerHeight){
                    // Column and row of the touched cell, starting at 1
                    int x = (int)(Math.ceil((double) event.getX() / cellWidth));
                    int y = (int)(Math.ceil((double) (event.getY() - headerHeight) / cellHeight));
                    // Must match the column offset used when drawing, or taps select the wrong
                    // day. A first day on a Tuesday (3) leaves 2 empty cells, so row 1 column 3 is
                    // day 1 and row 2 column 1 is 7 + 1 - 2 = 6.
                    int firstCellIndex = displayedMonth.get(Calendar.DAY_OF_WEEK) - 1;
                    if(GlobalSettings.getCalendarType() == 0 && ++firstCellIndex == 7)
                        firstCellIndex = 0;
                    if(y == 1 && x <= firstCellIndex) // If the calendar cell does not host a day in the current month
                        return true;
                    int cellDayOfMonth = (y - 1) * 7 + x - firstCellIndex;
                    if(GlobalSettings.getCalendarType() == 0){
                        int maxMonthDay = 0;
                        switch (month){
                            // Persian month lengths: the first six months have 31 days, the next
                            // five 30, and the last 29, or 30 in a leap year.
                            case 0: case 1: case 2: case 3: case 4: case 5: maxMonthDay = 31; break;
                            case 6: case 7: case 8: case 9: case 10: maxMonthDay = 30; break;
                            case 11: maxMonthDay = DateUtils.isLeapYear(year) ? 30 : 29; break;
                        }
                        if(cellDayOfMonth > maxMonthDay) return true; // Ignore cells after the last day of the month
                    }else{
                        if(cellDayOfMonth > displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) // Ignore cells after the last day of the month
                            return true;
                    }

                    Calendar day = Calendar.getInstance();
                    // Start from the first day of the displayed month
                    day.set(displayedMonth.get(Calendar.YEAR), displayedMonth.get(Calendar.MONTH), displayedMonth.get(Calendar.DAY_OF_MONTH));
                    day.add(Calendar.DAY_OF_MONTH, cellDayOfMonth - 1);
                    startOfDay(day);

                    // The list is emptied first, so at most one day stays active. Tapping the
                    // selected day selects it again instead of clearing it.
                    if(selectMode == SelectSingle){
                        activeDays.clear();
                    }

                    // Sorted first, so pos is the tapped day's place in the range trimmed below.
                    sortDates(activeDays);
                    int pos = -1;
                    for(int i = 0; i < activeDays.size(); i++){
                        if(day.compareTo(activeDays.get(i)) == 0){
                            pos = i;
                            break;
                        }
                    }
                    // In SelectMultiple a tap on an active day removes it and a tap elsewhere adds
                    // it.
                    boolean alreadyActive = false;
                    if(pos > -1 && selectMode != SelectContinuous){
                        activeDays.remove(pos);
                        alreadyActive = true;
                    }
                    if(!alreadyActive && selectMode != SelectContinuous)
                        activeDays.add(day);
                    if(selectMode == SelectContinuous){
                        // add the days between
                        startOfDay(day);
                        // With an empty list the tapped day starts a new range.
                        if(activeDays.size() == 0)
                            activeDays.add(day);
                        else{
                            if(pos > -1){
                                // A tap inside the range trims it toward the longer side, and the
                                // tapped day is removed too. With days at indexes 0-4, tapping
                                // index 1 (5 - 1 > 1) removes 0-1 and keeps 2-4. Tapping index 3
                                // removes 3-4 and keeps 0-2.
                                if(activeDays.size() - pos > pos) {
                                    List<Calendar> subList = activeDays.subList(0, pos + 1);
                                    subList.clear();
                                }else{
                                    List<Calendar> subList = activeDays.subList(pos, activeDays.size());
                                    subList.clear();
                                }
                            }else{
                                // must add in order: if day is the largest
                                Calendar c = Calendar.getInstance();
                                startOfDay(c);
                                if(day.compareTo(activeDays.get(activeDays.size() - 1)) > 0){
                                    c.set(activeDays.get(activeDays.size() - 1).get(Calendar.YEAR), activeDays.get(activeDays.size() - 1).get(Calendar.MONTH), activeDays.get(activeDays.size() - 1).get(Calendar.DAY_OF_MONTH));
                                    // numDays is the gap in days, and the loop adds the numDays -
                                    // 1 days strictly between. With the last day on the 10th and a
                                    // tap on the 14th, numDays is 4, the 11th to 13th are added
                                    // here, and the 14th is added below.
                                    long numDays = Math.round((day.getTimeInMillis() - activeDays.get(activeDays.size() - 1).getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
                                    for(int i = 1; i < numDays; i++) {
                                        c.add(Calendar.DATE, 1);
                                        activeDays.add((Calendar) c.clone());
                                    }
                                }else{
                                    // must add in order: from the smallest
                                    c.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                                    // These days and the tapped day are appended at the end of the
                                    // list. The list stays out of order until sortDates runs on
                                    // the next tap or in getActiveDay.
                                    long numDays = Math.round((activeDays.get(0).getTimeInMillis() - day.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
                                    for(int i = 1; i < numDays; i++) {
                                        c.add(Calendar.DATE, 1);
                                        activeDays.add((Calendar) c.clone());
                                    }
                                }
                                activeDays.add(day);
                            }
                        }
                    }
                    postInvalidate();
                    // The listener gets the tapped day whether it was added or removed.
                    if(listener != null)
                        listener.onDateSelected(day);
                }else if (event.getX() >= leftArrowLeft && event.getX() <= leftArrowRight && event.getY() >= leftArrowTop && event.getY() <= leftArrowBottom){
                    previousMonth();
                }else if (event.getX() >= rightArrowLeft && event.getX() <= rightArrowRight && event.getY() >= rightArrowTop && event.getY() <= rightArrowBottom){
                    nextMonth();
                }
                return true;
            default: return super.onTouchEvent(event);
        }
    }


    public interface OnSelectedChangeListener{
        void onDateSelected(Calendar date);
    }
}
