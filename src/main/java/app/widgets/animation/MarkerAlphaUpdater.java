package app.widgets.animation;

import android.animation.ValueAnimator;

import views.PeriodCircle.PeriodCircle;

public class MarkerAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PeriodCircle circle;

    public MarkerAlphaUpdater(PeriodCircle circle) {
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
