package app.onboarding;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tutorial.TutorialSequence;

/**
 * The overlay of one tour step: it dims the screen except a circle around the highlighted view
 * and shows the step's title and text in a box below (or above) that circle.
 */
public class OnboardingHighlighter extends FrameLayout implements Runnable {

    public final TutorialSequence sequence;
    public final HighlightStep step;
    public final View highlightedView;
    public final LinearLayout toolTip;
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path hole = new Path();
    public float holeX;
    public float holeY;
    public float holeRadius;

    public OnboardingHighlighter(TutorialSequence sequence, HighlightStep step) {
        super(step.view.getContext());
        this.sequence = sequence;
        this.step = step;
        this.highlightedView = step.view;
        setWillNotDraw(false);
        dimPaint.setColor(0xB0000000);
        hole.setFillType(Path.FillType.INVERSE_WINDING);

        float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * scale);
        toolTip = new LinearLayout(getContext());
        toolTip.setOrientation(LinearLayout.VERTICAL);
        toolTip.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * scale);
        toolTip.setBackground(background);

        TextView titleView = new TextView(getContext());
        titleView.setText(step.title);
        titleView.setTextColor(Color.parseColor("#C2185B"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        toolTip.addView(titleView);
        TextView textView = new TextView(getContext());
        textView.setText(step.text);
        textView.setTextColor(Color.BLACK);
        toolTip.addView(textView);
    }

    /**
     * Shows the overlay over the activity's content, unless the tour has moved on meanwhile.
     */
    @Override
    public void run() {
        if (sequence.highlighter != this)
            return;
        ViewGroup rootContent = (ViewGroup) highlightedView.getRootView().findViewById(android.R.id.content);
        rootContent.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (highlightedView.getWidth() > 0)
            positionHighlight(this);
        else
            highlightedView.getViewTreeObserver().addOnGlobalLayoutListener(new HighlightLayoutListener(this));

        float scale = getResources().getDisplayMetrics().density;
        int margin = (int) (16 * scale);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        addView(toolTip, layoutParams);
        toolTip.getViewTreeObserver().addOnGlobalLayoutListener(new HighlightMarginListener(toolTip, margin, scale, step, rootContent, this, layoutParams));
    }

    public void dismiss() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    public float holeRadius(float scale) {
        if (step.radius > 0)
            return step.radius * scale;
        return Math.max(highlightedView.getWidth(), highlightedView.getHeight()) / 2f;
    }

    /**
     * Centres the highlight on the view, as it lies now in the overlay.
     */
    public static void positionHighlight(OnboardingHighlighter highlighter) {
        int[] viewLocation = new int[2];
        int[] overlayLocation = new int[2];
        View view = highlighter.highlightedView;
        view.getLocationInWindow(viewLocation);
        ((View) highlighter.getParent()).getLocationInWindow(overlayLocation);

        highlighter.holeX = viewLocation[0] - overlayLocation[0] + view.getWidth() / 2f;
        highlighter.holeY = viewLocation[1] - overlayLocation[1] + view.getHeight() / 2f;
        highlighter.holeRadius = highlighter.holeRadius(highlighter.getResources().getDisplayMetrics().density);
        highlighter.step.offset = (int) highlighter.holeY;
        highlighter.hole.reset();
        highlighter.hole.addCircle(highlighter.holeX, highlighter.holeY, highlighter.holeRadius, Path.Direction.CW);
        highlighter.invalidate();
    }

    /**
     * Top margin of a box tipHeight tall: below the highlight around centreY when it fits, else
     * above it, else at the bottom of the overlay.
     */
    public static int computeMargin(OnboardingHighlighter highlighter, int centreY, int tipHeight, int gapPx, float scale) {
        int radius = (int) highlighter.holeRadius(scale);
        int below = centreY + radius + gapPx;
        if (below + tipHeight <= highlighter.getHeight())
            return below;
        int above = centreY - radius - gapPx - tipHeight;
        if (above >= 0)
            return above;
        return Math.max(0, highlighter.getHeight() - tipHeight - gapPx);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(hole, dimPaint);
    }

    /**
     * On a break, touches inside the highlight fall through to the view beneath and the rest are
     * held; on any other step a tap moves the tour on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (step.waitForTap) {
            float dx = event.getX() - holeX;
            float dy = event.getY() - holeY;
            return dx * dx + dy * dy > holeRadius * holeRadius;
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            sequence.nextStep();
        return true;
    }
}
