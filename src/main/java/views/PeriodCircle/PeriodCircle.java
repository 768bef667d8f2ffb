/*
 * Draws a menstrual cycle as a ring on an Android view. The ring has four gradient pie segments
 * sized in days, a white inner disc with a frame image for the current phase and level, three text
 * labels for the active day, and a marker showing that day's number. Segment lengths come from XML
 * attributes in readAttributes or from a period record in setCycleData. Both paths end in
 * rebuildDays, which sizes pointCoords and dayLabels to the day total, so that must run again
 * whenever segmentLengths change. onDraw takes its radii from viewSize, set in onSizeChanged, then
 * fills pointCoords and draws. onTouchEvent maps a touch in the ring to a day index and starts
 * ValueAnimators whose listener objects are built with this view.
 */
package views.PeriodCircle;

import app.period.AppContext;
import app.period.DayInfoProvider;
import app.period.GlobalSettings;
import app.period.PeriodDatabase;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.norribex.periodmate.R;

import app.norribex.periodmate.ui.DayDetailsUpdater;
import app.norribex.periodmate.ui.StyleableIds;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.widgets.animation.AnimationCallback;
import app.widgets.animation.AdClickAnimationListener;
import app.widgets.animation.CircleStepAnimator;
import app.widgets.animation.EmptyEndListener;
import app.widgets.animation.PhaseLevelUpdater;
import app.widgets.animation.MarkerEndListener;
import app.widgets.animation.MarkerIndexUpdater;
import app.widgets.animation.OnSelectedListener;

import views.CycleCalendar;

public class PeriodCircle extends View {

    /**
     * Frame number within currentPhase; onDraw picks the center bitmap from the pair
     * (currentPhase, currentLevel).
     */
    public int currentLevel;
    /**
     * Days from ovulation date to cycle end plus one, set by setCycleData; rebuildDays uses
     * totalDays minus this as the ovulation day index.
     */
    public int lastSegmentLength;
    /**
     * Segment index of the active day as returned by segmentForDay: 0 period, 1 safe, 2 fertile, 3
     * safe after ovulation.
     */
    public int currentPhase;

    /**
     * Zero-based day of the last touch inside the ring, read by getActiveSegment.
     */
    public int touchedIndex;
    /**
     * View width in pixels from onSizeChanged; every radius and the center come from it.
     */
    public int viewSize;
    /**
     * Zero-based day under the marker; rebuildDays moves it to today's index when today falls
     * inside the cycle.
     */
    public int activePointIndex;
    /**
     * First day of the cycle; day i is this date plus i days.
     */
    public Calendar startDate;
    /**
     * Four floats per day: x,y on ringRadius, then x,y on outerRadius, at angle i * 360 /
     * totalDays clockwise from the positive x axis (canvas y grows downward).
     */
    public float[] pointCoords;
    public int[] gradientStartColors;
    public int[] gradientEndColors;
    /**
     * Day counts of the four segments in ring order; their sum is totalDays and must not be
     * negative.
     */
    public int[] segmentLengths;
    public int totalDays;
    /**
     * Square around the outer circle, built once when the center is first set in onDraw.
     */
    public RectF bounds;

    public int fillColor;
    public int strokeColor;
    /**
     * Zero means the center is not computed yet; onDraw sets both fields on its first pass.
     */
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public float strokeWidth;
    public float outerRadius;
    /**
     * Radius of the white inner disc; the colored ring spans ringRadius to outerRadius.
     */
    public float ringRadius;
    public float padding;
    public float ringWidth;
    public float labelSize;
    public float circleRadius;
    /**
     * Scratch angles in degrees, overwritten for each segment drawn.
     */
    public float arcSweepAngle;
    public float arcStartAngle;
    public float dayNumberSize;
    public int labelColor;
    /**
     * Per day: formatted date, pregnancy-chance text and an empty third line, drawn under the
     * center image.
     */
    public String[][] dayLabels;


    public Paint labelPaint;
    public Paint dayNumberPaint;
    public Paint gradientPaint;
    public Paint backgroundPaint;
    public Paint circlePaint;


    /**
     * Values returned by getActiveSegment; they do not equal segment indices (segment 0 maps to
     * 1).
     */
    public static int SEGMENT_PERIOD = 1;
    public static int SEGMENT_SAFE = 2;
    public static int SEGMENT_FERTILE = 3;
    public static int SEGMENT_OVULATION = 4;

    /**
     * Animation frames per phase, decoded in readAttributes and replaced on the first draw by
     * scaled copies.
     */
    public Bitmap periodBitmap1;
    public Bitmap periodBitmap2;
    public Bitmap periodBitmap3;
    public Bitmap periodBitmap4;
    public Bitmap periodBitmap5;
    public Bitmap periodBitmap6;

    public Bitmap safeBitmap1;
    public Bitmap safeBitmap2;
    public Bitmap safeBitmap3;
    public Bitmap safeBitmap4;
    public Bitmap safeBitmap5;
    public Bitmap safeBitmap6;

    public Bitmap ovulationBitmap1;
    public Bitmap ovulationBitmap2;
    public Bitmap ovulationBitmap3;
    public Bitmap ovulationBitmap4;
    public Bitmap ovulationBitmap5;

    /**
     * Drawn only while adState is positive; adX, adY and adSize give its square in view pixels for
     * both drawing and the touch hit test.
     */
    public Bitmap adBitmap;
    public int adSize;
    public int adX;
    public int adY;
    public int adState;
    /**
     * Kind last passed to animateAd; 0 until the first call.
     */
    public int activeAd;

    /**
     * Day index of ovulation, or -1 when the fertile segment is empty.
     */
    public int ovulationIndex;
    public ValueAnimator phaseAnimator;
    public ValueAnimator adAnimator;
    public OnSelectedListener selectedListener;
    public AnimationCallback adClickListener;

    public boolean bitmapsScaled;

    public Typeface labelTypeface;
    public Typeface dayTypeface;

    @Override
    public void onDraw(Canvas canvas) {

        // Worked example: viewSize 1000 and padding 40 give outerRadius 480; ringWidth 80 then
        // gives ringRadius 400.
        outerRadius = (viewSize - padding) / 2;
        ringRadius = outerRadius - ringWidth;

        if(!bitmapsScaled) {
            // 90% of ringRadius, so 400 gives 360-pixel square frames; the flag keeps this scaling
            // to the first draw.
            int bitmapSize = (int) (ringRadius - ringRadius / 100 * 10);

            periodBitmap1 = Bitmap.createScaledBitmap(periodBitmap1, bitmapSize, bitmapSize, false);
            periodBitmap2 = Bitmap.createScaledBitmap(periodBitmap2, bitmapSize, bitmapSize, false);
            periodBitmap3 = Bitmap.createScaledBitmap(periodBitmap3, bitmapSize, bitmapSize, false);
            periodBitmap4 = Bitmap.createScaledBitmap(periodBitmap4, bitmapSize, bitmapSize, false);
            periodBitmap5 = Bitmap.createScaledBitmap(periodBitmap5, bitmapSize, bitmapSize, false);
            periodBitmap6 = Bitmap.createScaledBitmap(periodBitmap6, bitmapSize, bitmapSize, false);

            safeBitmap1 = Bitmap.createScaledBitmap(safeBitmap1, bitmapSize, bitmapSize, false);
            safeBitmap2 = Bitmap.createScaledBitmap(safeBitmap2, bitmapSize, bitmapSize, false);
            safeBitmap3 = Bitmap.createScaledBitmap(safeBitmap3, bitmapSize, bitmapSize, false);
            safeBitmap4 = Bitmap.createScaledBitmap(safeBitmap4, bitmapSize, bitmapSize, false);
            safeBitmap5 = Bitmap.createScaledBitmap(safeBitmap5, bitmapSize, bitmapSize, false);
            safeBitmap6 = Bitmap.createScaledBitmap(safeBitmap6, bitmapSize, bitmapSize, false);

            ovulationBitmap1 = Bitmap.createScaledBitmap(ovulationBitmap1, bitmapSize, bitmapSize, false);
            ovulationBitmap2 = Bitmap.createScaledBitmap(ovulationBitmap2, bitmapSize, bitmapSize, false);
            ovulationBitmap3 = Bitmap.createScaledBitmap(ovulationBitmap3, bitmapSize, bitmapSize, false);
            ovulationBitmap4 = Bitmap.createScaledBitmap(ovulationBitmap4, bitmapSize, bitmapSize, false);
            ovulationBitmap5 = Bitmap.createScaledBitmap(ovulationBitmap5, bitmapSize, bitmapSize, false);

            bitmapsScaled = true;
        }

        // Center is half the width on both axes, which relies on onMeasure making the view square.
        if (centerX == 0.0f || centerY == 0.0f) {
            centerY = centerX = viewSize / 2.0f;
            bounds = new RectF((float) (centerX - outerRadius), (float) (centerY - outerRadius),
                    (float) (centerX + outerRadius), (float) (centerY + outerRadius));
        }
        // Radians per day; 28 days gives about 0.2244 rad (12.857 degrees).
        final double degreeDifference = 2d * Math.PI / totalDays;

        int nextSegmentStart = 0;
        int currentArrayIndex = 0;
        // Fills pointCoords for every day and, at each segment start, draws that whole segment at
        // once.
        for (int i = 0; i < totalDays; ++i) {
            final double angleRad = i * degreeDifference;
            float x = (float) Math.cos(angleRad) * ringRadius + centerX;
            float y = (float) Math.sin(angleRad) * ringRadius + centerY;
            pointCoords[i * 4] = x;
            pointCoords[i * 4 + 1] = y;
            x = (float) Math.cos(angleRad) * outerRadius + centerX;
            y = (float) Math.sin(angleRad) * outerRadius + centerY;
            pointCoords[i * 4 + 2] = x;
            pointCoords[i * 4 + 3] = y;

            // True only at the first day of the next non-empty segment; the segment's end becomes
            // the following start.
            if (nextSegmentStart == i) {
                nextSegmentStart += segmentLengths[currentArrayIndex];
                // Example with 28 days and a 5-day segment starting at day 0: sweep is 360/28*5,
                // about 64.29 degrees, starting at 0.
                arcSweepAngle = 360f / totalDays * (nextSegmentStart - i);
                arcStartAngle = 360f / totalDays * i;

                // Each segment has its own radial gradient, running from its start color at the
                // center to its end color at outerRadius.
                RadialGradient radialGradient = new RadialGradient(centerX , centerY , outerRadius ,
                        gradientStartColors[currentArrayIndex], gradientEndColors[currentArrayIndex],
                        Shader.TileMode.CLAMP);

                gradientPaint.setDither(true);
                gradientPaint.setShader(radialGradient);
                // With useCenter true the arc is a filled wedge from the center; the disc drawn
                // next covers its inner part, leaving only the ring.
                canvas.drawArc(bounds,
                        arcStartAngle,
                        arcSweepAngle,
                        true,
                        gradientPaint
                );
                currentArrayIndex++;
                // Skip empty segments, but never past the last one
                if (currentArrayIndex < segmentLengths.length) {
                    // Without this skip a zero-length segment would be drawn with zero sweep;
                    // lengths {5,0,10,13} would then never match the third segment's start, and it
                    // would not be drawn.
                    while (segmentLengths[currentArrayIndex] == 0
                            && currentArrayIndex + 1 < segmentLengths.length)
                        currentArrayIndex++;
                }
            }
        }

        // Circle to draw on top of the gradient
        canvas.drawCircle(centerX, centerY, ringRadius, backgroundPaint);


        //Choose center image to display
        float step = (ringRadius * 2) / 7;
        Bitmap bitmap = null;

        // Period level 1 is drawn at once. Otherwise the chain picks a frame, and any level above
        // the listed ones falls to the phase's last frame. Phase 3 reuses the safe frames, and a
        // phase outside 0..3 draws nothing.
        if (currentPhase == 0 && currentLevel == 1) {
            bitmap = periodBitmap1;
            // Image left edge at half a radius left of center, top three steps above it;
            // ringRadius 400 gives step about 114.3, so the top is about 342.9 px above center.
            canvas.drawBitmap(bitmap, centerX - ringRadius / 2, centerY - step * 3, null);
        } else {
            if (currentPhase == 0 && currentLevel == 2)
                bitmap = periodBitmap2;
            else if (currentPhase == 0 && currentLevel == 3)
                bitmap = periodBitmap3;
            else if (currentPhase == 0 && currentLevel == 4)
                bitmap = periodBitmap4;
            else if (currentPhase == 0 && currentLevel == 5)
                bitmap = periodBitmap5;
            else if (currentPhase == 0)
                bitmap = periodBitmap6;
            else if (currentPhase == 1 && currentLevel == 1)
                bitmap = safeBitmap1;
            else if (currentPhase == 1 && currentLevel == 2)
                bitmap = safeBitmap2;
            else if (currentPhase == 1 && currentLevel == 3)
                bitmap = safeBitmap3;
            else if (currentPhase == 1 && currentLevel == 4)
                bitmap = safeBitmap4;
            else if (currentPhase == 1 && currentLevel == 5)
                bitmap = safeBitmap5;
            else if (currentPhase == 1)
                bitmap = safeBitmap6;
            else if (currentPhase == 2 && currentLevel == 1)
                bitmap = ovulationBitmap1;
            else if (currentPhase == 2 && currentLevel == 2)
                bitmap = ovulationBitmap2;
            else if (currentPhase == 2 && currentLevel == 3)
                bitmap = ovulationBitmap3;
            else if (currentPhase == 2 && currentLevel == 4)
                bitmap = ovulationBitmap4;
            else if (currentPhase == 2)
                bitmap = ovulationBitmap5;
            else if (currentPhase == 3 && currentLevel == 1)
                bitmap = safeBitmap1;
            else if (currentPhase == 3 && currentLevel == 2)
                bitmap = safeBitmap2;
            else if (currentPhase == 3 && currentLevel == 3)
                bitmap = safeBitmap3;
            else if (currentPhase == 3 && currentLevel == 4)
                bitmap = safeBitmap4;
            else if (currentPhase == 3 && currentLevel == 5)
                bitmap = safeBitmap5;
            else if (currentPhase == 3)
                bitmap = safeBitmap6;

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, centerX - ringRadius / 2, centerY - step * 3, null);
            }
        }

        //Ads
        if (adState > 0 && adBitmap != null) {

            canvas.drawBitmap(adBitmap, adX, adY, null);
        }

        //Labels of the active day
        if (dayLabels.length > activePointIndex) {
            // Labels sit one, two and three steps below center; the length check skips them when
            // the marker index lies past the last day, as with the attribute default 100 in a
            // 28-day cycle.
            canvas.drawText(dayLabels[activePointIndex][0], centerX, centerY + step, labelPaint);
            canvas.drawText(dayLabels[activePointIndex][1], centerX, centerY + step * 2, labelPaint);
            canvas.drawText(dayLabels[activePointIndex][2], centerX, centerY + step * 3, labelPaint);
        }

        //User selection marker
        float coordX = getPointX(activePointIndex);
        // Marker sits at the middle of the active day's wedge within the ring (see getPointX).
        float coordY = getPointY(activePointIndex);
        float userCircleRadius = circleRadius;

        circlePaint.setStyle(Paint.Style.FILL);

        // The ovulation day gets a white disc 10% larger than the marker and two stroked rings in
        // the fertile end color; circleRadius 30 gives radii 33, 27 and 20.
        if (ovulationIndex == activePointIndex) {

            circlePaint.setStrokeWidth(strokeWidth * 3);
            circlePaint.setColor(Color.WHITE);
            canvas.drawCircle(coordX, coordY, userCircleRadius + userCircleRadius / 10, circlePaint);

            circlePaint.setColor(gradientEndColors[2]);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(coordX, coordY,
                    userCircleRadius - userCircleRadius / 10, circlePaint);

            canvas.drawCircle(coordX, coordY, userCircleRadius - userCircleRadius / 3, circlePaint);
        }
        else{

            // Every other day gets a disc filled with fillColor and outlined at the same radius
            // with strokeColor.
            circlePaint.setStrokeWidth(strokeWidth);

            circlePaint.setColor(fillColor);
            canvas.drawCircle(coordX, coordY, userCircleRadius, circlePaint);
            circlePaint.setColor(strokeColor);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(coordX, coordY, userCircleRadius, circlePaint);
        }

        // Day numbers shown are one-based.
        int day = activePointIndex + 1;
        coordX = getPointX(activePointIndex);
        // Rough horizontal centering: one digit shifts left by a third of the text size, two
        // digits by half; size 30 gives 10 or 15 px. The vertical offset of a third lowers the
        // baseline to about the marker's middle.
        coordX -= (day < 10) ? dayNumberSize / 3 : dayNumberSize / 2;
        coordY = getPointY(activePointIndex);
        canvas.drawText(Integer.toString(day), coordX, coordY + dayNumberSize / 3,
                dayNumberPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // Default View handling still runs, and its result is returned unless a branch below
        // overrides it.
        boolean result = super.onTouchEvent(motionEvent);

        int position = -1;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        double dist1 = Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2);
        // Squared distances avoid a square root; only points strictly between the inner disc and
        // the outer edge count as ring touches.
        boolean isInBounds = dist1 < Math.pow(outerRadius, 2) && dist1 > Math.pow(ringRadius, 2);

        if (isInBounds) {
            double degreeDifference = 2d * Math.PI / (double) totalDays;
            double distance = Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2));
            // acos gives the angle from the positive x axis in 0..pi, which is floored into a
            // one-based day. Above the center the day is mirrored. Example with 28 days: 100
            // degrees gives day 8 (index 7, spanning 90 to 102.86 degrees); 260 degrees also gives
            // acos 100, mirrored to 28-8+1 = 21 (index 20, spanning 257.14 to 270).
            position = (int) (Math.floor(Math.acos((x - centerX) / distance) / degreeDifference) + 1);
            if (y < centerY)
                position = totalDays - position + 1;
        }

        // Stays -1 when the touch is outside the ring, which sends it to the ad hit test instead.
        if (position > -1) {

            int dayIndex = position - 1;
            touchedIndex = dayIndex; //getActiveSegment

            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // Moves the marker day by day at 27 ms per day; from index 3 to 17 takes 378
                    // ms, and the same day takes 0.
                    ValueAnimator markerAnimator = ValueAnimator.ofInt(activePointIndex, dayIndex);
                    markerAnimator.setDuration(Math.abs(activePointIndex - dayIndex) * 27);
                    markerAnimator.addUpdateListener(new MarkerIndexUpdater(this));
                    markerAnimator.addListener(new MarkerEndListener(this));
                    markerAnimator.start();

                    // The registered listener must be a DayDetailsUpdater, since it is cast before
                    // the call; it gets the one-based day and that day's date.
                    if (selectedListener != null) {
                        Calendar cal = Calendar.getInstance();
                        // Copies only the date fields of startDate, then adds the day offset so
                        // month and year rollovers are handled by Calendar.
                        cal.set(startDate.get(Calendar.YEAR),
                                startDate.get(Calendar.MONTH),
                                startDate.get(Calendar.DAY_OF_MONTH));
                        cal.add(Calendar.DATE, dayIndex);
                        CycleCalendar.startOfDay(cal);

                        ((DayDetailsUpdater) selectedListener).onSelected(position, cal);
                    }
                    // Returning true for ACTION_DOWN lets this view keep getting the following
                    // MOVE events.
                    return true;
                case MotionEvent.ACTION_MOVE:

                    // While dragging, the marker jumps with no animation. The phase frames restart
                    // only when the drag crosses into another segment, so currentPhase is compared
                    // before it is updated.
                    int currentSegment = segmentForDay(dayIndex);

                    if (currentSegment != currentPhase) {
                        animatePhase();
                    }
                    activePointIndex = dayIndex;
                    postInvalidate();
                    currentPhase = segmentForDay(activePointIndex);
                    result = false;
            }
        } else {

            // Touches outside the ring hit-test the ad square. Kind 1 replays from frame 29, and
            // any other kind switches to kind 4 from frame 1.
            if (activeAd > 0 && x > adX && x < adX + adSize && adY < y && y < adY + adSize) {
                if (activeAd == 1)
                    animateAd(activeAd, 29, true);
                else
                    animateAd(4, 1, true);
            }
        }
        return result;
    }

    /**
     * With no attributes, readAttributes returns before rebuildDays, so dayLabels and pointCoords
     * stay null; setCycleData must run before the first draw.
     */
    public PeriodCircle(Context context) {
        super(context);
        readAttributes(null);
    }

    public PeriodCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PeriodCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Static wrappers taking the view as a parameter, for code that holds a PeriodCircle
     * reference.
     */
    public static int getAdSize(PeriodCircle circle) {
        return circle.adSize;
    }

    public static int getSegmentForDay(PeriodCircle circle, int dayIndex) {
        return circle.segmentForDay(dayIndex);
    }

    public static void startPhaseAnimation(PeriodCircle circle) {
        circle.animatePhase();
    }


    /**
     * Running sum of segment lengths; returns the first segment whose end exceeds the day. For
     * {5,9,6,8}: day 4 gives 0, day 5 gives 1, day 14 gives 2 (5+9 is not above 14), and day 28
     * gives -1.
     */
    public final int segmentForDay(int dayIndex) {

        int segmentStart = 0;

        for (int i = 0; i < segmentLengths.length; ++i) {
            segmentStart += segmentLengths[i];
            if (segmentStart > dayIndex) return i;
        }
        return -1;
    }

    public final void rebuildDays() {

        // Exactly four segments are summed, so segmentLengths must hold at least four entries.
        totalDays = 0;
        for (int i = 0; i < 4; ++i) {
            totalDays += segmentLengths[i];
        }
        pointCoords = new float[totalDays * 4];
        dayLabels = new String[totalDays][3];

        // cal1 walks the cycle from its first day and cal2 is today; after both are set to the
        // start of day, the equality test below can match.
        Calendar cal1 = Calendar.getInstance();
        cal1.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        Calendar cal2 = Calendar.getInstance();

        CycleCalendar.startOfDay(cal1);
        CycleCalendar.startOfDay(cal2);

        for (int i = 0; i < totalDays; i++) {
            String temp;

            // Calendar type 0 formats through DayInfoProvider; any other type prints abbreviated
            // month, two-digit day and four-digit year.
            if (GlobalSettings.getCalendarType() == 0) {
                DayInfoProvider dayInfoProvider = new DayInfoProvider(cal1.getTime());
                temp = dayInfoProvider.format();
            }
            else{
                temp = String.format("%1$tb %1$td %1$tY", cal1);
            }

            // Marks today's day as active; if today is outside the cycle, the previous index
            // stays.
            if (cal1.compareTo(cal2) == 0) this.activePointIndex = i;

            dayLabels[i][0] = temp;
            dayLabels[i][1] = getResources().getString(R.string.pregnant_chance);

            // Chance bands, with 28 days and lastSegmentLength 14 (ovulation index 14): period
            // days read zero, days 12 to 14 read high, days 9 to 11 and 15 to 17 read medium, and
            // the rest read low. The high test runs first, so it wins where the ranges overlap.
            if (i < segmentLengths[0]) {
                dayLabels[i][1] += ": " + getResources().getString(R.string._0);
            } else if (i <= totalDays - lastSegmentLength && i >= totalDays - 16) {
                dayLabels[i][1] += ": " + getResources().getString(R.string.high);
            } else if (i <= totalDays - lastSegmentLength + 3 && i >= totalDays - lastSegmentLength - 5) {
                dayLabels[i][1] += ": " + getResources().getString(R.string.medium);
            } else {
                dayLabels[i][1] += ": " + getResources().getString(R.string.low);
            }

            dayLabels[i][2] = "";
            cal1.add(Calendar.DATE, 1);
        }
        // With 28 days and lastSegmentLength 14, ovulationIndex is 14.
        ovulationIndex = segmentLengths[2] == 0 ? -1 : totalDays - lastSegmentLength;
    }

    public void animateAd(final int adKind, int startIndex, boolean mode) {

        // Any running ad animation is stopped before its field is replaced, so only one runs at a
        // time.
        if (adAnimator != null) {
            adAnimator.cancel();
            adAnimator.end();
        }
        activeAd = adKind;
        // 65% of ringRadius; 400 gives 260.
        adSize = (int) (ringRadius - ringRadius / 100 * 35);
        int endIndex = 0;

        // Kind 1 sits at the top-right corner; kinds 2 and up sit at the top-left at 70% size. The
        // integer math is 260 - 260/100*30 = 260 - 60 = 200. Kinds above 4 keep endIndex 0.
        if (adKind == 1) {
            endIndex = 78;
            adX = viewSize - adSize;
            adY = 0;
        } else if (adKind >= 2) {

            adX = 0;
            adY = 0;
            adSize = adSize - adSize / 100 * 30;

            if (adKind == 2)
                endIndex = 82;
            else if (adKind == 3)
                endIndex = 72;
            else if (adKind == 4)
                endIndex = 22;
        }

        // Each kind runs for three seconds except kind 4, which runs for one.
        int duration = 3000;
        if (adKind == 4) {
            duration = 1000;
        }

        // Animates a frame index from startIndex to endIndex. The step listener gets the kind, and
        // the end listener gets mode, which is true from a touch and false from playRandomAd.
        adAnimator = ValueAnimator.ofInt(startIndex, endIndex);
        adAnimator.setDuration(duration);
        adAnimator.addUpdateListener(new CircleStepAnimator(this, adKind));
        adAnimator.addListener(new AdClickAnimationListener(this, mode));
        adAnimator.start();
    }

    /**
     * Record fields are millisecond timestamps. toDays truncates, so a partial day rounds down
     * before the +1 or -1 adjustments.
     */
    public void setCycleData(PeriodDatabase.PeriodRecord record) {

        // Inclusive period length: an end date 4 days after the start gives 5.
        segmentLengths[0] = (int) TimeUnit.MILLISECONDS.toDays(record.endDate - record.startDate) + 1;

        if (record.ovulationDate > 0) {

            // Safe days are the days strictly between period end and fertile start, and the
            // fertile window is inclusive. Fertile start 10 and end 15 days after the start, with
            // period end at 4, give 5 safe and 6 fertile days.
            segmentLengths[1] = (int) TimeUnit.MILLISECONDS.toDays(record.fertileStart - record.endDate) - 1;
            segmentLengths[2] = (int) TimeUnit.MILLISECONDS.toDays(record.fertileEnd - record.fertileStart) + 1;
            segmentLengths[3] = (int) TimeUnit.MILLISECONDS.toDays(record.cycleEnd - record.ovulationDate) - 1;
            lastSegmentLength = (int) TimeUnit.MILLISECONDS.toDays(record.cycleEnd - record.ovulationDate) + 1;
        } else {

            // Without an ovulation date, a single safe segment runs to cycle end, and the two
            // later segments are empty; their emptiness makes ovulationIndex -1.
            segmentLengths[1] = (int) TimeUnit.MILLISECONDS.toDays(record.cycleEnd - record.endDate);
            segmentLengths[2] = 0;
            segmentLengths[3] = 0;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.startDate);
        this.startDate = calendar;
        // Arrays and labels must be rebuilt for the new lengths before the redraw uses them.
        rebuildDays();
        postInvalidate();
    }

    public final void readAttributes(AttributeSet attributeSet) {

        // These allocations, paints and 17 frame decodes run for every constructor, including the
        // one without attributes.
        startDate = Calendar.getInstance();
        gradientStartColors = new int[4];
        gradientEndColors = new int[4];
        segmentLengths = new int[4];
        labelTypeface = AppContext.getRegularTypeface();
        dayTypeface = AppContext.getBoldTypeface();

        labelPaint = new Paint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(labelTypeface);

        dayNumberPaint = new Paint();
        dayNumberPaint.setColor(Color.BLACK);
        dayNumberPaint.setTypeface(dayTypeface);

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#FFFFFF"));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);

        periodBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.period_1);
        periodBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.period_2);
        periodBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.period_3);
        periodBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.period_4);
        periodBitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.period_5);
        periodBitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.period_6);

        safeBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.safe_1);
        safeBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.safe_2);
        safeBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.safe_3);
        safeBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.safe_4);
        safeBitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.safe_5);
        safeBitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.safe_6);

        ovulationBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ovulation_1);
        ovulationBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.ovulation_2);
        ovulationBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.ovulation_3);
        ovulationBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.ovulation_4);
        ovulationBitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.ovulation_5);


        if (attributeSet == null) return;
        // Attribute indices refer to positions in StyleableIds.PeriodCircle.
        TypedArray attributes = getResources().obtainAttributes(attributeSet, StyleableIds.PeriodCircle);

        ringWidth = attributes.getDimension(14, 2.1311654E9f);
        padding = attributes.getDimension(13, 2.1311654E9f);

        gradientStartColors[0] = attributes.getColor(10, Color.parseColor("#623d22"));
        gradientStartColors[1] = attributes.getColor(17, Color.parseColor("#fec99d"));
        gradientStartColors[2] = attributes.getColor(7, Color.parseColor("#d75e01"));
        // The post-ovulation segment reads the same attributes as the safe segment, so both share
        // colors.
        gradientStartColors[3] = attributes.getColor(17, Color.parseColor("#fec99d"));

        gradientEndColors[0] = attributes.getColor(11, Color.parseColor("#623d22"));
        gradientEndColors[1] = attributes.getColor(18, Color.parseColor("#fec99d"));
        gradientEndColors[2] = attributes.getColor(8, Color.parseColor("#d75e01"));
        gradientEndColors[3] = attributes.getColor(18, Color.parseColor("#fec99d"));

        segmentLengths[0] = attributes.getInt(12, 0);
        segmentLengths[1] = attributes.getInt(15, 0);
        segmentLengths[2] = attributes.getInt(9, 0);
        segmentLengths[3] = attributes.getInt(16, 0);


        dayNumberSize = attributes.getDimension(6, 100.0f);
        labelColor = attributes.getColor(19, Color.parseColor("#FFFFFF"));
        labelSize = attributes.getDimension(20, 100.0f);
        circleRadius = attributes.getDimension(3, 100.0f);

        // Attribute default; rebuildDays below replaces it with today's index when today is in
        // range.
        activePointIndex = attributes.getInt(2, 100);
        fillColor = attributes.getColor(0, Color.parseColor("#FF0000"));
        attributes.getColor(1, Color.parseColor("#FF0000"));
        strokeWidth = attributes.getDimension(5, 100.0f);
        strokeColor = attributes.getColor(4, Color.parseColor("#FF0000"));
        // Recycled once every value has been read, before the paints use them.
        attributes.recycle();

        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelSize);

        circlePaint.setColor(fillColor);
        circlePaint.setStrokeWidth(strokeWidth);

        dayNumberPaint.setTextSize(dayNumberSize);

        // startDate is still now here, so today is day 0 and becomes the active point whenever
        // totalDays is positive.
        rebuildDays();

        arcStartAngle = 0.0f;
    }

    /**
     * Averages the inner and outer points of this day and the next, giving the middle of the day's
     * wedge in the ring; the last day wraps to day 0. Index errors or a null array return 0.
     */
    public final float getPointX(int day) {
        int nextDay = day + 1;
        if (nextDay == totalDays)
            nextDay = 0;

        try {
            return ((pointCoords[day * 4] + pointCoords[nextDay * 4]) / 2.0f
                    + (pointCoords[day * 4 + 2] + pointCoords[nextDay * 4 + 2]) / 2.0f) / 2.0f;
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Levels run from 1 to the phase's frame count: 6 for period and both safe phases, 5 for
     * ovulation. Any other phase animates 1 to 0.
     */
    public final void animatePhase() {

        int endIndex = 0;
        if (currentPhase == 0 || currentPhase == 1)
            endIndex = 6;
        else if (currentPhase == 2)
            endIndex = 5;
        else if (currentPhase == 3)
            endIndex = 6;

        if (phaseAnimator != null) {
            phaseAnimator.cancel();
            phaseAnimator.end();
        }

        phaseAnimator = ValueAnimator.ofInt(1, endIndex);
        phaseAnimator.setDuration(1000);
        phaseAnimator.addUpdateListener(new PhaseLevelUpdater(this));
        phaseAnimator.addListener(new EmptyEndListener(this));
        phaseAnimator.start();
    }

    /**
     * Same averaging as getPointX, using the y entries.
     */
    public final float getPointY(int day) {
        int nextDay = day + 1;
        if (nextDay == totalDays)
            nextDay = 0;

        try {
            return ((pointCoords[day * 4 + 1] + pointCoords[nextDay * 4 + 1]) / 2.0f
                    + (pointCoords[day * 4 + 3] + pointCoords[nextDay * 4 + 3]) / 2.0f) / 2.0f;
        } catch (Exception e) {
            return 0f;
        }
    }

    public void playRandomAd() {

        Random r = new Random();
        // Picks kind 1, 2 or 3, played from frame 1 in non-touch mode.
        int ad = r.nextInt(3) + 1;
        animateAd(ad, 1, false);
    }

    public int getActiveAd() {

        return activeAd;
    }

    /**
     * Same date computation as a touch: the first cycle day plus the active offset.
     */
    public Calendar getActivePointDate() {

        Calendar cal = Calendar.getInstance();
        cal.set(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        cal.add(Calendar.DATE, activePointIndex);
        CycleCalendar.startOfDay(cal);

        return cal;
    }

    public int getActivePointIndex() {

        return activePointIndex;
    }

    public String getActivePointPrintableDate() {

        // First label line of the active day; the index must lie within dayLabels.
        return dayLabels[activePointIndex][0];
    }

    /**
     * Maps the last touched day's segment to the constants; within the fertile segment, only the
     * ovulation day returns SEGMENT_OVULATION. A day outside every segment returns 0.
     */
    public int getActiveSegment() {

        int segment = segmentForDay(touchedIndex);
        if (segment == 0)
            return SEGMENT_PERIOD;
        if (segment == 1)
            return SEGMENT_SAFE;
        if (segment == 2 && touchedIndex == ovulationIndex)
            return SEGMENT_OVULATION;
        if (segment == 2 && touchedIndex != ovulationIndex)
            return SEGMENT_FERTILE;
        if (segment == 3)
            return SEGMENT_SAFE;
        return 0;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int currentSize = viewSize;

        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        if (mode != MeasureSpec.EXACTLY && mode == MeasureSpec.AT_MOST)
            Math.min(currentSize, width);

        // Height is set to the width, keeping the view square for the centered ring.
        setMeasuredDimension(width, width);
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only the width drives layout; onDraw takes its radii from it on the next pass.
        viewSize = width;
        postInvalidate();
    }

    /**
     * Stores the callback only; nothing in this class calls it directly.
     */
    public void setOnAdAnimationClicked(AnimationCallback onAdAnimationClicked) {

        adClickListener = onAdAnimationClicked;
    }

    public void setOnSelectedChanged(OnSelectedListener onSelectedChanged) {

        selectedListener = onSelectedChanged;
    }
}
