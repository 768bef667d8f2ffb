package app.norribex.periodmate.ui;

import app.norribex.periodmate.R;

/**
 * The attribute arrays that the custom views under views/ pass to obtainAttributes. They are
 * aapt's declare-styleable arrays from res/values/attrs.xml, so a view's index n reads the n-th
 * attribute declared there.
 */
public final class StyleableIds {
    public static final int[] BMILine = R.styleable.BMILine;
    public static final int[] CustomRating = R.styleable.CustomRating;
    public static final int[] CycleCalendar = R.styleable.CycleCalendar;
    public static final int[] PeriodCircle = R.styleable.PeriodCircle;
    public static final int[] RailDatePicker = R.styleable.RailDatePicker;
    public static final int[] TextViewI = R.styleable.TextViewI;
    public static final int[] TimeLine = R.styleable.TimeLine;
}
