/*
 * Stand-in for the androidcharts library's LineView (not served by a registry): a small View that
 * draws each series of values as a line of dots, one colour per series, over the labels of the
 * bottom text list. Popup mode 1 labels every point with its value, 2 only each series' highest
 * and lowest, any other mode none; the dot line is a dashed vertical guide at each label.
 */
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Points sit 64 dp apart, and the step widens to fill the view when the view is wider than that.
 * Every series is scaled against one shared range, from the lowest to the highest value across all
 * series, so equal values line up from series to series. When all values are equal, each point
 * sits midway between the top and the baseline. Colours repeat in turn when there are fewer
 * colours than series.
 */
public class LineView extends View {
    private ArrayList<String> bottomTexts = new ArrayList<>();
    private ArrayList<ArrayList<Float>> series = new ArrayList<>();
    private int[] colors = {Color.DKGRAY};
    private boolean drawDotLine;
    private int popupMode = 1;

    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guide = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStrokeWidth(2 * dp);
        text.setTextSize(11 * dp);
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        guide.setColor(Color.LTGRAY);
        guide.setStrokeWidth(dp);
    }

    public void setBottomTextList(ArrayList<String> list) {
        bottomTexts = list;
        requestLayout();
        invalidate();
    }

    public void setColorArray(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    public void setShowPopup(int popupMode) {
        this.popupMode = popupMode;
        invalidate();
    }

    public void setFloatDataList(ArrayList<ArrayList<Float>> dataLists) {
        series = dataLists;
        requestLayout();
        invalidate();
    }

    private float step() {
        return 64 * dp;
    }

    private int pointCount() {
        int n = bottomTexts.size();
        for (ArrayList<Float> values : series) {
            n = Math.max(n, values.size());
        }
        return n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pointCount() * step()) + getPaddingLeft() + getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // In a horizontal scroll view: at least as wide as the room it is given.
            width = Math.max(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        int height = (int) (180 * dp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ArrayList<Float> values : series) {
            for (Float v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        float step = Math.max(step(), (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) Math.max(1, pointCount()));
        float left = getPaddingLeft() + step / 2;
        float bottom = getHeight() - getPaddingBottom() - 2.5f * text.getTextSize();
        float top = getPaddingTop() + 2 * text.getTextSize();
        float span = max > min ? max - min : 1;
        // The lowest value sits a little above the axis so that its label stays clear of it.
        float base = bottom - text.getTextSize();

        guide.setPathEffect(null);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, guide);
        guide.setPathEffect(new DashPathEffect(new float[] {4 * dp, 4 * dp}, 0));
        for (int i = 0; i < bottomTexts.size(); i++) {
            float x = left + i * step;
            if (drawDotLine) {
                canvas.drawLine(x, top, x, bottom, guide);
            }
            canvas.drawText(bottomTexts.get(i), x, getHeight() - getPaddingBottom() - text.getTextSize(), text);
        }

        for (int s = 0; s < series.size(); s++) {
            ArrayList<Float> values = series.get(s);
            line.setColor(colors.length > 0 ? colors[s % colors.length] : Color.DKGRAY);
            float lowest = values.isEmpty() ? 0 : Collections.min(values);
            float highest = values.isEmpty() ? 0 : Collections.max(values);
            float prevX = 0, prevY = 0;
            for (int i = 0; i < values.size(); i++) {
                float v = values.get(i);
                float x = left + i * step;
                float y = max > min ? base - (v - min) / span * (base - top) : (top + base) / 2;
                if (i > 0) {
                    canvas.drawLine(prevX, prevY, x, y, line);
                }
                canvas.drawCircle(x, y, 4 * dp, line);
                if (popupMode == 1 || (popupMode == 2 && (v == lowest || v == highest))) {
                    canvas.drawText(String.format(Locale.getDefault(), "%.1f", v), x, y - 8 * dp, text);
                }
                prevX = x;
                prevY = y;
            }
        }
    }
}
