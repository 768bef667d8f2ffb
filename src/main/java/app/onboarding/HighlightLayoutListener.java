/*
 * Waits for one global layout pass of the highlighter's highlighted view, unregisters itself so
 * later layout passes leave it alone, then asks OnboardingHighlighter to position the highlight.
 */
package app.onboarding;

import android.view.ViewTreeObserver;

public final class HighlightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final OnboardingHighlighter highlighter;

    public HighlightLayoutListener(OnboardingHighlighter highlighter) {
        this.highlighter = highlighter;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before positioning, so a layout triggered by moving the
        // highlight does not call it again.
        highlighter.highlightedView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        OnboardingHighlighter.positionHighlight(highlighter);
    }
}
