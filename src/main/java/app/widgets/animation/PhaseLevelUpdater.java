package app.widgets.animation;

import android.animation.ValueAnimator;

import views.PeriodCircle.PeriodCircle;

/**
 * Steps the picture of the circle's phase (currentLevel) while the phase animation runs.
 */
public class PhaseLevelUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PeriodCircle circle;

    public PhaseLevelUpdater(PeriodCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt; other types fail
        // this cast.
        circle.currentLevel = (Integer) animation.getAnimatedValue();
        circle.postInvalidate();
    }
}
