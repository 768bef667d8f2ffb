package app.onboarding;

import android.view.View;

import tutorial.TutorialCallback;

/**
 * One step of a tour: the view to highlight, with the title and text shown beside it.
 */
public class HighlightStep {

    public final View view;
    public final String title;
    public final String text;
    /**
     * Radius of the highlight in dp; 0 circles the whole view.
     */
    public int radius;
    /**
     * A break: touches on the highlighted view go through, and the screen ends the step.
     */
    public boolean waitForTap;
    public int delayMillis;
    /**
     * Told when this step is about to show.
     */
    public TutorialCallback listener;
    /**
     * The highlight's centre, in pixels from the top of the overlay, set once the view is placed.
     */
    public int offset;

    public HighlightStep(View view, String title, String text) {
        this.view = view;
        this.title = title;
        this.text = text;
    }
}
