package tutorial;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.onboarding.HighlightStep;
import app.onboarding.OnboardingHighlighter;

import java.util.ArrayList;

/**
 * A guided tour: its steps are shown one at a time, in the order they were added, each one
 * highlighting a view with a title and a text. A tap on the overlay moves to the next step, except
 * on a step followed by a break: that step lets touches on its view through and waits until the
 * screen calls nextStep() itself.
 */
public class TutorialSequence {

    public TutorialCallback callback;
    public final ArrayList<HighlightStep> steps = new ArrayList<>();
    /**
     * Index of the step shown, -1 before start() and steps.size() after the last one.
     */
    public int currentStep = -1;
    public OnboardingHighlighter highlighter;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void addStep(View view, String title, String text) {
        steps.add(new HighlightStep(view, title, text));
    }

    /**
     * The step added last waits for the user's own action on its view.
     */
    public void addBreak() {
        steps.get(steps.size() - 1).waitForTap = true;
    }

    /**
     * Radius in dp of the highlight around the step added last; 0 circles the whole view.
     */
    public void setRadius(int radius) {
        steps.get(steps.size() - 1).radius = radius;
    }

    public void start() {
        currentStep = -1;
        nextStep();
    }

    public void nextStep() {
        if (highlighter != null)
            highlighter.dismiss();
        highlighter = null;
        if (currentStep >= steps.size())
            return;

        currentStep++;
        if (currentStep == steps.size()) {
            if (callback != null)
                callback.onFinished();
            return;
        }

        HighlightStep step = steps.get(currentStep);
        if (callback != null)
            callback.onStepChanged();
        if (step.listener != null)
            step.listener.onStepChanged();

        // A delayed step gives its listener time to bring the view into place first.
        highlighter = new OnboardingHighlighter(this, step);
        handler.postDelayed(highlighter, step.delayMillis);
    }
}
