/*
 * Seeds three weight rows straight into the database, opens the chart tab and checks what the
 * weight chart draws. It then adds a temperature through the chart's no-data view and checks that
 * the temperature chart switches from hidden to drawn. Last, it checks that the info icon opens
 * the long text page named "chart". Charts are checked through drawn(), which renders a LineView
 * into a recording canvas instead of inspecting pixels.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import im.dacer.androidcharts.LineView;
import views.CycleCalendar;

@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    /**
     * Start of today, moved by offset whole days; for example, day(-2) is midnight two days ago,
     * the same value the app keys its rows by.
     */
    static long day(int offset) {
        Calendar c = CycleCalendar.startOfDay(Calendar.getInstance());
        c.add(Calendar.DATE, offset);
        return c.getTimeInMillis();
    }

    /** Draws the chart: its bottom labels in order, then "o" for each point. */
    static List<String> drawn(LineView chart) {
        // Text is recorded in the order it is drawn. Circles are kept apart and appended last, so
        // the expected list is the labels followed by one "o" per point, however the two calls
        // interleave.
        List<String> out = new ArrayList<>();
        List<String> points = new ArrayList<>();
        // Bitmap.createBitmap rejects a zero width, so an unlaid chart still gets a 1-pixel-wide
        // target. Only drawText and drawCircle are recorded; every other drawing call goes to the
        // plain canvas.
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()), 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                points.add("o");
            }
        });
        out.addAll(points);
        return out;
    }

    @Test
    public void chartsDrawStoredRowsAndReloadAfterTheNoDataDialogSaves() {
        // Both preferences are written before the activity is built, so it reads them at setup;
        // with tourHome false, home opens without the tour dialog.
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        PeriodDatabase db = new PeriodDatabase(AppContext.context);
        // Weight is 60 + offset / 10f as a float, so the rows weigh 58.0 at -20, 59.8 at -2 and
        // 48.0 at -120.
        for (int offset : new int[]{-20, -2, -120}) {
            ContentValues bmi = new ContentValues();
            bmi.put("Date", day(offset));
            bmi.put("Weight", 60 + offset / 10f);
            bmi.put("Height", 160);
            bmi.put("WeightUnit", 1);
            bmi.put("HeightUnit", 3);
            db.getWritableDatabase().insert(PeriodDatabase.bmiTable, null, bmi);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bottom navigation child 4 is the chart tab. The idle call runs the posted fragment
        // transaction before the fragment is looked up.
        activity.bottomNavigation.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChartFragment chart = (ChartFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);

        // weight rows of the months around today, newest first; the one 120 days back is left out
        assertEquals(View.VISIBLE, chart.bmiChart.getVisibility());
        assertEquals(View.GONE, chart.bmiNoData.getVisibility());
        assertEquals(List.of(AppContext.formatDate(day(-2)), AppContext.formatDate(day(-20)), "o", "o"), drawn(chart.bmiChart));

        // With no temperature rows the chart stays hidden; clicking the no-data view brings up the
        // activity's temperature input that the next lines fill.
        assertEquals(View.GONE, chart.temperatureChart.getVisibility());
        chart.temperatureNoData.performClick();
        activity.temperatureInput.setText("36.6");
        activity.saveTemperatureButton.performClick();
        // The chart only reloads once the posted work after saving has run, so the visibility
        // checks come after this idle call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chart.temperatureChart.getVisibility());
        assertEquals(View.GONE, chart.temperatureNoData.getVisibility());
        assertEquals(List.of(AppContext.formatDate(day(0)), "o"), drawn(chart.temperatureChart));

        // The info icon replaces the chart in the fragment container, which is why the same
        // container lookup now yields a LongTextFragment.
        activity.infoIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("chart", ((LongTextFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container)).contentName);
    }
}
