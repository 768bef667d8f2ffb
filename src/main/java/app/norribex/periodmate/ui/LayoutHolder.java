/*
 * Holds one LinearLayout as a ClickCallback; the class declares no methods of its own, only the
 * final layout reference.
 */
package app.norribex.periodmate.ui;

import android.widget.LinearLayout;

import app.widgets.callbacks.ClickCallback;

public final class LayoutHolder implements ClickCallback {

    public final LinearLayout layout;

    public LayoutHolder(LinearLayout llCol) {
        this.layout = llCol;
    }
}
