/*
 * Carries a HomeFragment reference as an AnimationCallback; it declares no methods of its own.
 */
package app.norribex.periodmate.ui;

import app.widgets.animation.AnimationCallback;

public class ViewHolder implements AnimationCallback {
    public final HomeFragment fragment;

    public ViewHolder(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
