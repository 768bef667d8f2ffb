/*
 * Renders a list of dated entries as a vertical strip: a line down the left margin, a date column
 * per entry showing day, month and a rotated year, and a box listing the entry's badges as
 * icon-and-label rows. Every constructor calls readAttributes, which loads sizes, colors and
 * drawables from styled attributes, builds the two paints and fills items with a fixed list;
 * setItems replaces that list, sorted newest first. onSizeChanged stores the size that onDraw lays
 * out against. onDraw totals the content height in cursorY and requests a new layout when it
 * changes, and onMeasure then uses that height as a minimum.
 */
package views;

import app.period.AppContext;
import app.period.GlobalSettings;
import app.period.DayInfoProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.norribex.periodmate.R;

import app.norribex.periodmate.ui.StyleableIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Vertical timeline of days, newest first; each day is drawn as a box with one row per badge.
 */
public class TimeLine extends View {

    /**
     * One row in a day's box: iconRes is a drawable resource id looked up through getResources on
     * every draw, and text is drawn to the right of the icon.
     */
    public static class Badge {
        public int iconRes;
        public String text;
    }

    /**
     * date is the key that setItems sorts on and indexOfDate matches against; badges must be
     * non-null, since onDraw sizes the box from its count and draws one row per element.
     */
    public static class DayEntry {
        public Calendar date;
        public ArrayList<Badge> badges;

        /**
         * Returns the index of the first entry whose date equals the given millisecond time after
         * both pass through CycleCalendar.startOfDay, or -1 when nothing matches or the list is
         * empty; Calendar.equals also compares time zone and week settings, not only the instant.
         */
        public static int indexOfDate(ArrayList<DayEntry> list, long date) {
            Calendar cd = Calendar.getInstance();
            cd.setTimeInMillis(date);
            CycleCalendar.startOfDay(cd);

            for (int i = 0; i < list.size(); i++) {
                // The entry's own Calendar object is passed in, so whatever startOfDay does to it
                // stays on the element in the list.
                CycleCalendar.startOfDay(list.get(i).date);
                if (list.get(i).date.equals(cd))
                    return i;
            }

            return -1;
        }
    }


    /**
     * Set only by onSizeChanged, so both stay zero until the first layout.
     */
    public int width, height;
    public String emptyText;

    public int lineColor,
            dateColor,
            leftMargin, topMargin,
            textColor, itemSpacing;
    public float textSize, itemPadding, iconSize, labelOffset;
    public float strokeWidth;
    public Drawable boxBg1,boxBg2 ,boxBg3 ,boxBgFirst , bg1, bg2, bg3, bgFirst;
    public int minItemHeight;
    public int cursorY; // current size of the items + topPadding
    public int lastHeight; // content height computed by the last draw
    public int rowHeight, contentWidth, columnWidth;
    public Paint linePaint, textPaint;
    public Typeface typeface;
    public DayInfoProvider persianDate;
    public Rect textBounds;

    public ArrayList<DayEntry> items;

    /**
     * Keeps a reference to the caller's list rather than a copy and sorts it in place, so the
     * caller sees the new order.
     */
    public void setItems(ArrayList<DayEntry> items) {
        this.items = items;

        // descending sort
        boolean sorted = false;
        ArrayList<DayEntry> arr = this.items;
        // Bubble sort that repeats passes until one makes no swap; equal dates are never swapped,
        // so their relative order is kept.
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < arr.size() - 1; i++) {
                // Swaps when the left date is earlier, e.g. [Aug 4, Aug 9] becomes [Aug 9, Aug 4],
                // which leaves the newest day at index 0.
                if (arr.get(i).date.compareTo(arr.get(i + 1).date) <= -1) {
                    DayEntry temp = arr.get(i);
                    arr.set(i, arr.get(i + 1));
                    arr.set(i + 1, temp);
                    sorted = false;
                }
            }
        }

        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw date loop
        cursorY = topMargin;
        // Width left for the badge boxes after the date column and both margins.
        contentWidth = width - columnWidth - 2 * leftMargin;
        int dateCursorY;
        // These initial values are drawn only when AppContext.context is null; in that case every
        // later item also reuses them, because the assignments below are skipped.
        String yearText = "1398", monthText = "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", dayText = "21";

        // With no entries, only emptyText is drawn, centered horizontally with its baseline at
        // half the view height; lastHeight is left unchanged.
        if (items.size() == 0) {
            String topTxt = emptyText;
            textPaint.getTextBounds(topTxt, 0, topTxt.length(), textBounds);
            canvas.drawText(topTxt, (width - textBounds.width()) / 2, height / 2, textPaint);
            return;
        }

        // The timeline runs far past the view height, to 100 times it, so it reaches the bottom
        // however tall the content grows.
        canvas.drawLine(leftMargin, 0, leftMargin, height * 100, linePaint);
        for (int i = 0; i < items.size(); i++) {
            int topY = cursorY;
            // Padding on both sides plus one row per badge, e.g. itemPadding 8, rowHeight 40 and 3
            // badges give 16 + 120 = 136.
            int boxHeight = (int) (2 * itemPadding) + items.get(i).badges.size() * rowHeight;
            int rightX, bottomY;


            // Clamps to a minimum, e.g. leftMargin 24 and minItemHeight 60 give 108, so 136 is
            // kept; the clamped value only sets how far cursorY moves.
            boxHeight = Math.max(boxHeight, leftMargin * 2 + minItemHeight);

            // left and right bgs
            rightX = leftMargin * 2 + columnWidth / 2 + contentWidth;
            // The drawn box bottom uses the badge count alone, not the clamped boxHeight;
            // itemPadding is truncated before it is doubled.
            bottomY = (int) (cursorY + items.get(i).badges.size() * rowHeight) + (int)itemPadding*2;

            // Styles repeat every four items; indexes 0, 4, 8 and so on use boxBgFirst and bgFirst. The
            // boxBg drawables fill the content box, and the bg drawables fill a square of side 2 *
            // leftMargin at the item's top left.
            if (i % 4 == 1) {
                boxBg1.setBounds(leftMargin * 2 + columnWidth / 2, topY, rightX, bottomY);
                boxBg1.draw(canvas);
                bg1.setBounds(0, topY, leftMargin * 2, topY + leftMargin * 2);
                bg1.draw(canvas);
            } else if (i % 4 == 2) {
                boxBg2.setBounds(leftMargin * 2 + columnWidth / 2, topY, rightX, bottomY);
                boxBg2.draw(canvas);
                bg2.setBounds(0, topY, leftMargin * 2, topY + leftMargin * 2);
                bg2.draw(canvas);
            } else if (i % 4 == 3) {
                boxBg3.setBounds(leftMargin * 2 + columnWidth / 2, topY, rightX, bottomY);
                boxBg3.draw(canvas);
                bg3.setBounds(0, topY, leftMargin * 2, topY + leftMargin * 2);
                bg3.draw(canvas);
            } else {
                boxBgFirst.setBounds(leftMargin * 2 + columnWidth / 2, topY, rightX, bottomY);
                boxBgFirst.draw(canvas);
                bgFirst.setBounds(0, topY, leftMargin * 2, topY + leftMargin * 2);
                bgFirst.draw(canvas);
            }

            // Without an app context, neither the calendar setting nor the date fields are read.
            if (AppContext.context != null) {
                // calendar type 0 shows the Persian date
                if (GlobalSettings.getCalendarType() == 0) {
                    // The single DayInfoProvider is reused: setDate reloads it for each entry
                    // before year, monthName and day are read.
                    persianDate.setDate(items.get(i).date.getTime());
                    yearText = Integer.toString(persianDate.year);
                    monthText = persianDate.monthName;
                    dayText= Integer.toString(persianDate.day);
                } else {
                    yearText = Integer.toString(items.get(i).date.get(Calendar.YEAR));
                    // Short month name in the device's default locale.
                    monthText = items.get(i).date.getDisplayName(Calendar.MONTH,
                            Calendar.SHORT, Locale.getDefault());
                    dayText=Integer.toString(items.get(i).date.get(Calendar.DAY_OF_MONTH));
                }
            }
            // draw day
            dateCursorY = cursorY;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Day and month are centered on the timeline at x = leftMargin, with the day above and
            // the month below the point leftMargin under the item's top.
            canvas.drawText(dayText, leftMargin+0, dateCursorY+ leftMargin - textSize/2, textPaint);
            // draw month

            canvas.drawText(monthText, leftMargin+0, dateCursorY + leftMargin + textSize, textPaint);
            // Alignment and color change here only for the rotated year, and the color is set back
            // to textColor after restore, so the next item's day and month are drawn in textColor
            // again.
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(dateColor);

            // draw year, rotated
            canvas.save();
            // The pivot sits leftMargin above the item's top, and the text is drawn at that pivot,
            // so the year reads downward from there; save and restore keep the rotation off the
            // later drawing.
            canvas.rotate(90, (int) (leftMargin - textSize / 2), dateCursorY - leftMargin);
            canvas.drawText(yearText, (int) (leftMargin - textSize / 2), dateCursorY - leftMargin, textPaint);
            canvas.restore();

            textPaint.setColor(textColor);
            int badgeCursorX, badgeCursorY;
            badgeCursorX = leftMargin * 2 + columnWidth / 2;
            // The first row's vertical center is textSize plus itemPadding below the item's top.
            badgeCursorY = cursorY + (int) textSize + (int) itemPadding;
            for (Badge it : items.get(i).badges) {
                Drawable bicon = getResources().getDrawable(it.iconRes);
                // The icon is centered vertically on badgeCursorY and starts itemPadding inside
                // the box.
                bicon.setBounds((int) (badgeCursorX + itemPadding), badgeCursorY - (int) (iconSize / 2),
                        (int) (badgeCursorX + itemPadding + iconSize), badgeCursorY + (int) (iconSize / 2));
                bicon.draw(canvas);
                // The baseline is the icon's center plus textSize/2, e.g. y = 100, iconSize 24:
                // (88 + 112) / 2 = 100, plus 7 for textSize 14 gives 107; x skips the icon and
                // labelOffset.
                canvas.drawText(it.text, badgeCursorX + itemPadding + iconSize +
                                (int) labelOffset
                        , textSize / 2 + (badgeCursorY - (int) (iconSize / 2)
                                + badgeCursorY + (int) (iconSize / 2)) / 2
                        , textPaint);
                badgeCursorY += rowHeight;
            }

            // After the last item, cursorY also includes one trailing itemSpacing, and that total
            // becomes the content height.
            cursorY += boxHeight + itemSpacing;
        }

        // requestLayout only runs when the height changed, so onMeasure picks up lastHeight on the
        // next pass and redraws stop once the height settles.
        if (lastHeight != cursorY) {
            requestLayout();
            lastHeight = cursorY;
        }
    }

    /**
     * Reads attributes by their index in StyleableIds.TimeLine. The order of these indexes must
     * match that array, and every read must come before recycle.
     */
    public void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.TimeLine);

        // Defaults to white when no line color is given.
        lineColor = a.getColor(21, Color.parseColor("#FFFFFF"));
        boxBg1 = a.getDrawable(0);
        boxBg2 = a.getDrawable(1);
        boxBg3 = a.getDrawable(2);
        boxBgFirst = a.getDrawable(3);
        bg1 = a.getDrawable(6);
        bg2 = a.getDrawable(7);
        bg3 = a.getDrawable(8);
        bgFirst = a.getDrawable(9);
        leftMargin = (int) a.getDimension(10, 0);
        a.getDimension(4, 0);
        strokeWidth = a.getDimension(22, 0);
        topMargin = (int) a.getDimension(11, 0);
        // The dimension is truncated to whole pixels before it is stored in the float field.
        textSize = (int) a.getDimension(20, 0);
        columnWidth = (int) a.getDimension(5, 0);
        minItemHeight = (int) a.getDimension(15, 0);
        textColor = a.getColor(18, 0);
        itemPadding = a.getDimension(19, 0);
        iconSize = a.getDimension(12, 0);
        rowHeight = (int) a.getDimension(16, 0);
        dateColor = a.getColor(23, 0);
        itemSpacing = (int) a.getDimension(14, 0);
        labelOffset = a.getDimension(13, 0);

        // getString gives null when the attribute is absent; onDraw measures this string when
        // there are no entries.
        emptyText = a.getString(17);

        a.recycle();

        // create line paint
        typeface = AppContext.getRegularTypeface();
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setTypeface(typeface);

        // create text paint
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);

        // Created once here and reused by onDraw for every entry.
        persianDate = new DayInfoProvider(new Date());

        // test data
        ArrayList<DayEntry> items = new ArrayList<>();
        // These entries are assigned directly, without setItems, so they keep this order and no
        // redraw is posted until setItems is called.
        DayEntry last = new DayEntry();
        last.date = Calendar.getInstance();
        last.date.set(2019, Calendar.AUGUST, 15);
        last.badges = new ArrayList<>();
        Badge b = new Badge();
        b.iconRes = R.drawable.weight_small_icon;
        b.text = "55 Kg";
        last.badges.add(b);

        DayEntry firstThirdItem = new DayEntry();
        firstThirdItem.date = Calendar.getInstance();
        firstThirdItem.date.set(2019, Calendar.AUGUST, 18);
        firstThirdItem.badges = new ArrayList<>();
        b = new Badge();
        b.iconRes = R.drawable.weight_small_icon;
        b.text = "55 Kg";
        Badge b2 = new Badge();
        b2.iconRes = R.drawable.thermometer_small_icon;
        b2.text = "38.1 \u00baC";
        Badge b3 = new Badge();
        b3.iconRes = R.drawable.happy_small_icon;
        b3.text = "Happy";
        Badge b4 = new Badge();
        b4.iconRes = R.drawable.note_small_icon;
        b4.text = "Note Entered";
        Badge b5 = new Badge();
        b5.iconRes = R.drawable.positive_icon;
        b5.text = "Positive Ovulation Test";
        firstThirdItem.badges.add(b);
        firstThirdItem.badges.add(b2);
        firstThirdItem.badges.add(b3);
        firstThirdItem.badges.add(b4);
        firstThirdItem.badges.add(b5);

        DayEntry firstSecondItem = new DayEntry();
        firstSecondItem.date = Calendar.getInstance();
        firstSecondItem.date.set(2019, Calendar.AUGUST, 15);
        firstSecondItem.badges = new ArrayList<>();
        b = new Badge();
        b.iconRes = R.drawable.weight_small_icon;
        b.text = "55 Kg";
        b2 = new Badge();
        b2.iconRes = R.drawable.thermometer_small_icon;
        b2.text = "38.1 \u00baC";
        b3 = new Badge();
        b3.iconRes = R.drawable.happy_small_icon;
        b3.text = "Happy";
        firstSecondItem.badges.add(b);
        firstSecondItem.badges.add(b2);
        firstSecondItem.badges.add(b3);

        DayEntry firstFirstItem = new DayEntry();
        firstFirstItem.date = Calendar.getInstance();
        firstFirstItem.date.set(2019, Calendar.AUGUST, 12);
        firstFirstItem.badges = new ArrayList<>();
        b = new Badge();
        b.iconRes = R.drawable.weight_small_icon;
        b.text = "55 Kg";
        b2 = new Badge();
        b2.iconRes = R.drawable.thermometer_small_icon;
        b2.text = "38.1 \u00baC";
        b3 = new Badge();
        b3.iconRes = R.drawable.happy_small_icon;
        b3.text = "Happy";
        b4 = new Badge();
        b4.iconRes = R.drawable.note_small_icon;
        b4.text = "Note Entered";
        b5 = new Badge();
        b5.iconRes = R.drawable.positive_icon;
        b5.text = "Positive Ovulation Test";
        firstFirstItem.badges.add(b);
        firstFirstItem.badges.add(b2);
        firstFirstItem.badges.add(b3);
        firstFirstItem.badges.add(b4);
        firstFirstItem.badges.add(b5);

        DayEntry nextItem = new DayEntry();
        nextItem.date = Calendar.getInstance();
        nextItem.date.set(2019, Calendar.AUGUST, 9);
        nextItem.badges = new ArrayList<>();
        b = new Badge();
        b.iconRes = R.drawable.weight_small_icon;
        b.text = "55 Kg";
        b2 = new Badge();
        b2.iconRes = R.drawable.thermometer_small_icon;
        b2.text = "38.1 \u00baC";
        b3 = new Badge();
        b3.iconRes = R.drawable.happy_small_icon;
        b3.text = "Happy";
        nextItem.badges.add(b);
        nextItem.badges.add(b2);
        nextItem.badges.add(b3);

        DayEntry next = new DayEntry();
        next.date = Calendar.getInstance();
        next.date.set(2019, Calendar.AUGUST, 4);
        next.badges = new ArrayList<>();
        b = new Badge();
        b.iconRes = R.drawable.weight_small_icon;
        b.text = "55 Kg";
        b2 = new Badge();
        b2.iconRes = R.drawable.thermometer_small_icon;
        b2.text = "38.1 \u00baC";
        b3 = new Badge();
        b3.iconRes = R.drawable.happy_small_icon;
        b3.text = "Happy";
        b4 = new Badge();
        b4.iconRes = R.drawable.note_small_icon;
        b4.text = "Note Entered";
        b5 = new Badge();
        b5.iconRes = R.drawable.positive_icon;
        b5.text = "Positive Ovulation Test";
        next.badges.add(b);
        next.badges.add(b2);
        next.badges.add(b3);
        next.badges.add(b4);
        next.badges.add(b5);

        items.add(last);
        items.add(firstThirdItem);
        items.add(firstSecondItem);
        items.add(firstFirstItem);
        items.add(nextItem);
        items.add(next);

        this.items = items;

        // Must exist before the first draw, because the empty-list branch of onDraw measures into
        // it.
        textBounds = new Rect();
    }


    public TimeLine(Context context) {
        super(context);
        // A null attribute set leaves each value to the theme or to the default passed to each
        // getter.
        readAttributes(null);
    }

    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    public TimeLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes from the measure specs are used; their modes are ignored.
        int wDesired = MeasureSpec.getSize(widthMeasureSpec);
        int hDesired = MeasureSpec.getSize(heightMeasureSpec);

        int h;
        // When AppContext.context is null, the exception is swallowed, and only the spec height
        // and lastHeight count.
        try {
            hDesired = Math.max(hDesired, AppContext.context.getResources()
                    .getDisplayMetrics().heightPixels);
        } catch (Exception e) {
            // no app context available: keep the measured height
        }

        // E.g. spec height 800, screen height 1920 and lastHeight 2500 give 2500, so the view
        // grows to the height of its drawn content.
        h = Math.max(lastHeight, hDesired);

        setMeasuredDimension(wDesired, h);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Caches the new size for onDraw, then posts a redraw so the layout uses it.
        width = w;
        height = h;
        postInvalidate();
    }
}
