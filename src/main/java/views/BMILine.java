/*
 * Draws a horizontal five-colour gradient bar for a BMI value. Once a value has been set, it also
 * draws a location icon above the bar at a position proportional to that value. Styled attributes
 * supply the initial value, icon size, corner radius and stroke. The bar's bounds are rebuilt
 * after each size change. Weight and height are passed either in kilograms and centimetres or with
 * unit codes that trigger conversion.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.norribex.periodmate.R;

import app.norribex.periodmate.ui.StyleableIds;

public class BMILine extends View {

    public int value;
    public GradientDrawable gradient;
    public Rect bounds;
    public float strokeWidth, strokeColor, iconSize, cornerRadius;
    public int viewWidth, viewHeight;
    public boolean boundsReady, needsRedraw;

    public BMILine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public BMILine(Context context) {
        super(context);
        readAttributes(null);
    }

    public BMILine(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Height in centimetres is converted to metres before squaring, and the result is truncated.
     * For example, 70 kg and 175 cm give 70 / 3.0625 = 22.86, returned as 22.
     */
    public static int computeBmi(float weight, float height) {
        return (int) (weight / ((height / 100) * (height / 100)));
    }

    /**
     * Unit code 2 converts pounds to kilograms and code 4 converts inches to centimetres; other
     * codes leave values unchanged. For example, 154 lb and 69 in become about 69.85 kg and 175.26
     * cm, giving a BMI of 22.
     */
    public void updateFromUnits(float weightValue, float heightValue, int weightUnit, int heightUnit) {
        if (weightUnit == 2) // pounds is selected instead of kilograms
            weightValue *= 0.453592f;
        if (heightUnit == 4) // inches is selected instead of centimeters
            heightValue *= 2.54f;
        setValue(computeBmi(weightValue, heightValue));
    }

    public void readAttributes(AttributeSet attrs) {
        // Indexes are positions in StyleableIds.BMILine, and each read falls back to 1 when the
        // attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.BMILine);
        value = a.getInteger(5, 1);
        iconSize = a.getDimension(2, 1);
        a.getDimension(1, 1);
        cornerRadius = a.getDimension(0, 1);
        strokeWidth = a.getDimension(4, 1);
        strokeColor = a.getColor(3, 1);
        gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#00b0f0"), Color.parseColor("#92d050"),
                        Color.parseColor("#ffff00"), Color.parseColor("#ffc000"),
                        Color.parseColor("#ff0000")});
        gradient.setCornerRadius(cornerRadius);
        gradient.setStroke((int) strokeWidth, (int) strokeColor);
        boundsReady = false;
        a.recycle();
        // The attribute value alone does not show the marker; it appears only after setValue turns
        // needsRedraw on.
        needsRedraw = false;
    }

    public void updateBmi(float weight, float height) {
        setValue(computeBmi(weight, height));
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are built on the first draw after each size change with a nonzero width, and cover
        // the lower half.
        if (!boundsReady && viewWidth > 0) {
            // The gradient fills the lower half of the view, leaving the upper half for the marker
            // icon.
            bounds = new Rect(0, viewHeight / 2, viewWidth, viewHeight);
            boundsReady = true;
        }
        gradient.setBounds(bounds);
        gradient.draw(canvas);
        if (needsRedraw) {
            // the scale spans 70 BMI units across the view width
            int interval = viewWidth / 70;
            int loc = value * interval;
            Drawable locationIcon = getResources().getDrawable(R.drawable.location_icon);
            // The icon is iconSize wide, centred on loc, and spans the upper half of the view.
            locationIcon.setBounds(loc - (int) iconSize / 2, 0, loc + (int) iconSize / 2, viewHeight / 2);
            locationIcon.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.viewWidth = w;
        this.viewHeight = h;
        // Clearing the flag makes the next onDraw rebuild the bounds for the new size.
        boundsReady = false;
        postInvalidate();
    }

    public void setValue(int value) {
        this.value = value;
        // Setting any value, even the current one, turns on the marker and schedules a redraw.
        needsRedraw = true;
        postInvalidate();
    }
}
