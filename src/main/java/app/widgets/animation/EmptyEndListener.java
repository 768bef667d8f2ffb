/*
 * Animator listener with no state: the PeriodCircle given to its constructor is neither stored nor
 * used.
 */
package app.widgets.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import views.PeriodCircle.PeriodCircle;

// A no-op implementation of AnimatorListenerAdapter.onAnimationEnd.
public class EmptyEndListener extends AnimatorListenerAdapter {

    public EmptyEndListener(PeriodCircle circle) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // ignored
    }
}
