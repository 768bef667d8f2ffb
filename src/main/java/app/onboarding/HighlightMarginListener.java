/*
 * Sets layout-param margins from an anchor view's measured height once that view has been laid
 * out. On the first global layout pass it unregisters itself. It then gets a top margin from
 * OnboardingHighlighter.computeMargin, using the step's offset, the anchor height, a pixel gap and
 * a scale. It writes that margin, with the anchor's x position, into the supplied layout params
 * and requests a new layout.
 */
package app.onboarding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class HighlightMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View anchorView;
    public final int gapPx;
    public final float scale;
    public final HighlightStep step;
    public final OnboardingHighlighter highlighter;
    public final FrameLayout.LayoutParams layoutParams;

    public HighlightMarginListener(View anchorView, int gapPx, float scale, HighlightStep step,
                                   ViewGroup rootContent, OnboardingHighlighter highlighter,
                                   FrameLayout.LayoutParams layoutParams) {
        this.anchorView = anchorView;
        this.gapPx = gapPx;
        this.scale = scale;
        this.step = step;
        this.highlighter = highlighter;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onGlobalLayout() {
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The height is read here, not in the constructor, because it is only known after layout.
        int anchorHeight = anchorView.getHeight();
        int margin = OnboardingHighlighter.computeMargin(highlighter, step.offset,
                anchorHeight, gapPx, scale);
        // Left margin is the anchor's x truncated to an int; right and bottom margins are set to
        // zero.
        layoutParams.setMargins((int) anchorView.getX(), margin, 0, 0);
        anchorView.requestLayout();
    }
}
