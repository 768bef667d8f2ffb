package app.widgets.animation;

import android.animation.ValueAnimator;

import views.PeriodCircle.PeriodCircle;

public class MarkerSizeUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PeriodCircle circle;

    public MarkerSizeUpdater(PeriodCircle circle) {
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
