/*
 * An ImageButton that shows a centred info icon with 10 dp padding on every side and sends its
 * clicks to an InfoClickListener built with this view; the XML label attribute is kept in label.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.norribex.periodmate.R;

import app.norribex.periodmate.ui.StyleableIds;

import app.widgets.InfoClickListener;

public class TextViewI extends ImageButton {
    public String label;


    public TextViewI(Context varContext, AttributeSet varAttrs) {
        // Uses android.R.attr.imageButtonStyle as the default style.
        super(varContext, varAttrs, android.R.attr.imageButtonStyle);
        applyAttributes(varAttrs);
    }

    public TextViewI(Context context) {
        super(context);
        applyAttributes(null);
    }

    public TextViewI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet xmlAttributes) {
        // Without XML attributes, as from the one-argument constructor, the button gets no icon,
        // padding or click listener, and label stays null.
        if (xmlAttributes == null) {
            return;
        }
        TypedArray attributes = getResources().obtainAttributes(xmlAttributes, StyleableIds.TextViewI);
        label = attributes.getString(0);

        attributes.recycle();


        // Ten density-independent pixels, so 30 pixels on a screen with a density of 3.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        this.setImageResource(R.drawable.i);
        this.setScaleType(ImageView.ScaleType.CENTER);
        this.setPadding(padding, padding, padding, padding);
        setOnClickListener(new InfoClickListener(this));

    }

}
