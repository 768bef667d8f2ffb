package app.widgets.animation;

import android.animation.ValueAnimator;

import views.PeriodCircle.PeriodCircle;

/**
 * Moves the circle's marker day by day (activePointIndex) while the marker animation runs.
 */
public class MarkerIndexUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PeriodCircle circle;

    public MarkerIndexUpdater(PeriodCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame stores the animated Integer as activePointIndex; a non-Integer animator fails
        // this cast.
        circle.activePointIndex = (Integer) animation.getAnimatedValue();
        circle.postInvalidate();
    }
}
