/*
 * Updates the frames of a PeriodCircle's ad animation. Each animated integer is folded into a
 * frame number according to the step (1 to 4). The drawable named after that step and frame is
 * then loaded, scaled to the circle's ad size and stored as the circle's ad bitmap, and a redraw
 * is posted. The previous bitmap is recycled first, so the circle holds one frame bitmap at a
 * time.
 */
package app.widgets.animation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.period.AppContext;

import views.PeriodCircle.PeriodCircle;

public class CircleStepAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final PeriodCircle circle;
    public final int step;

    public CircleStepAnimator(PeriodCircle circle, int step) {
        this.circle = circle;
        this.step = step;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With a zero ad size no frame can be scaled, so the update is skipped and the current
        // bitmap is kept.
        if (PeriodCircle.getAdSize(circle) == 0)
            return;
        if (circle.adBitmap != null) {
            circle.adBitmap.recycle();
            circle.adBitmap = null;
        }
        circle.adState = (Integer) animation.getAnimatedValue();

        if (step == 1) {
            // Values 29 to 78 ping-pong between frames 23 and 28. For example, 29 to 33 give 27 to
            // 23, 34 to 38 give 24 to 28, and 41 gives 25. Values up to 28, or above 78, are used
            // unchanged.
            if (circle.adState >= 29 && circle.adState <= 33) {
                circle.adState = 28 - (circle.adState - 28);
            } else if (circle.adState >= 34 && circle.adState <= 38) {
                circle.adState -= 10;
            } else if (circle.adState >= 39 && circle.adState <= 43) {
                circle.adState = 28 - (circle.adState - 38);
            } else if (circle.adState >= 44 && circle.adState <= 48) {
                circle.adState -= 20;
            } else if (circle.adState >= 49 && circle.adState <= 53) {
                circle.adState = 28 - (circle.adState - 48);
            } else if (circle.adState >= 54 && circle.adState <= 58) {
                circle.adState -= 30;
            } else if (circle.adState >= 59 && circle.adState <= 63) {
                circle.adState = 28 - (circle.adState - 58);
            } else if (circle.adState >= 64 && circle.adState <= 68) {
                circle.adState -= 40;
            } else if (circle.adState >= 69 && circle.adState <= 73) {
                circle.adState = 28 - (circle.adState - 68);
            } else if (circle.adState >= 74 && circle.adState <= 78) {
                circle.adState -= 50;
            }
        } else if (step == 2) {
            // Values of 61 and above wrap down by 60 (75 becomes 15). Then 23 to 60 collapse to
            // frame 1, and 12 to 22 are mirrored as 23 minus the value. So 15 becomes frame 8 and
            // 22 becomes 1.
            while (circle.adState >= 61) {
                circle.adState -= 60;
            }
            if (circle.adState >= 23 && circle.adState <= 60) {
                circle.adState = 1;
            }
            if (circle.adState > 11)
                circle.adState = 11 - (circle.adState - 11) + 1;
        } else if (step == 3) {
            // 45 to 68 first shift down by 40. Then 17 to 28 mirror as 33 minus the value (60 → 20
            // → 13), 29 to 44 hold at frame 5, and 69 and above count down from 4.
            if (circle.adState >= 45 && circle.adState <= 68) {
                circle.adState -= 40;
            }
            if (circle.adState >= 17 && circle.adState <= 28) {
                circle.adState = 16 - (circle.adState - 16) + 1;
            } else if (circle.adState >= 29 && circle.adState <= 44) {
                circle.adState = 5;
            } else if (circle.adState >= 69) {
                circle.adState = 4 - (circle.adState - 69);
            }
        } else if (step == 4) {
            // Values of 12 and above mirror as 23 minus the value, so 12 gives 11 and 20 gives 3.
            if (circle.adState >= 12)
                circle.adState = 11 - (circle.adState - 11) + 1;
        }

        // Builds a name such as "ad_2_animation_8" for step 2, frame 8, which is looked up as a
        // drawable in the app's package.
        String state = new StringBuilder("ad_").append(step).append("_animation_").append(circle.adState).toString();
        int resId = AppContext.context.getResources().getIdentifier(state, "drawable", AppContext.context.getPackageName());
        circle.adBitmap = BitmapFactory.decodeResource(circle.getResources(), resId);
        // The frame is scaled to a square of the ad size, without filtering.
        circle.adBitmap = Bitmap.createScaledBitmap(circle.adBitmap, PeriodCircle.getAdSize(circle), PeriodCircle.getAdSize(circle), false);
        circle.postInvalidate();

    }
}
