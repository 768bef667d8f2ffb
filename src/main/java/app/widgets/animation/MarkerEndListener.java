package app.widgets.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import views.PeriodCircle.PeriodCircle;

public class MarkerEndListener extends AnimatorListenerAdapter {

    public final PeriodCircle circle;

    public MarkerEndListener(PeriodCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the index animation finishes, the phase is taken from its final index before
        // startPhaseAnimation runs.
        circle.currentPhase = PeriodCircle.getSegmentForDay(circle, circle.activePointIndex);
        PeriodCircle.startPhaseAnimation(circle);
    }
}
