/*
 * Tests the home screen against a stored period 40 to 36 days ago and 28 stored under the
 * menstrual length key, which puts the cycle predicted for today 12 days back. open(tour) builds a
 * fresh MainActivity with the tour flag set, and each test then works through the ring, the data
 * boxes and their menus, the period log dialog, the tutorial link, the tour and the toolbar. The
 * tap helpers draw a view first and then dispatch a DOWN/UP pair at computed coordinates. The
 * server URL is passed to the app through a system property that is cleared after every test.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.onboarding.OnboardingHighlighter;
import app.period.CycleSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.period.SettingPrefs;
import app.periodmate.prefs.Analytics;
import standin.ServiceStandIn;
import views.CycleCalendar;
import views.PeriodCircle.PeriodCircle;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    MainActivity activity;
    PeriodDatabase db;

    @Before
    public void storePeriodFortyDaysAgo() {
        db = new PeriodDatabase(app.period.AppContext.context);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        // addPeriod takes the first and last day, so this period spans five days, from -40 to -36
        // inclusive.
        db.addPeriod(new ArrayList<>(Arrays.asList(day(-40), day(-36))));
    }

    @After
    public void clearServer() {
        // Only the tutorial test sets the property; clearing it keeps its port from reaching later
        // tests in the same JVM.
        System.clearProperty("periodmate.server");
    }

    static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return CycleCalendar.startOfDay(c);
    }

    HomeFragment open(boolean tour) {
        // Written before the activity is built, because the choice between a plain home and the
        // tour dialog is made when home opens.
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", tour);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void draw(View view) {
        // Math.max keeps Bitmap.createBitmap from rejecting a view that has not been laid out yet.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Taps day index on the ring, through the window as a finger would. */
    void tapRing(PeriodCircle ring, int index) {
        // Uses the same angle and radius as in DayEntriesTest, but shifts the point by the ring's
        // window position and sends it to the decor view. A view layered above the ring, such as a
        // tour overlay, therefore sees the touch first, as it would for a finger.
        draw(ring);
        double angle = (index + 0.5) * 2 * Math.PI / ring.totalDays;
        float r = (ring.ringRadius + ring.outerRadius) / 2;
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        tap(activity.getWindow().getDecorView(), at[0] + ring.centerX + r * (float) Math.cos(angle), at[1] + ring.centerY + r * (float) Math.sin(angle));
    }

    static void tapDay(CycleCalendar calendar, Calendar day) {
        draw(calendar);
        // Counts cells from the grid's first cell: day of month minus 1, plus the weekday of
        // displayedMonth minus 1, with Sunday as 1. For example, if displayedMonth is a Wednesday
        // (4), the 10th is cell 9 + 3 = 12, which is row 1, column 5.
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + calendar.displayedMonth.get(Calendar.DAY_OF_WEEK) - 1;
        tap(calendar, (cell % 7 + 0.5f) * calendar.cellWidth, calendar.headerHeight + (cell / 7 + 0.5f) * calendar.cellHeight);
    }

    static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringShowsTheCyclePredictedForToday() {
        PeriodCircle ring = open(false).periodCircle;
        // The predicted start is 40 - 28 = 12 days ago, so today is index 12 and the first segment
        // is the five stored period days.
        assertEquals(day(-12).getTimeInMillis(), ring.startDate.getTimeInMillis());
        assertEquals(12, ring.getActivePointIndex());
        assertEquals(5, ring.segmentLengths[0]);
        assertEquals(28, ring.totalDays);
        assertTrue(ring.dayLabels[12][1].startsWith("Pregnancy chance"));
    }

    @Test
    public void tappingARingDayShowsThatDaysData() {
        // One headache at -10 and temperature readings at -11 (36.5) and -5 (37.5); none of them
        // falls on today.
        ContentValues symptom = new ContentValues();
        symptom.put("Date", day(-10).getTimeInMillis());
        symptom.put("Symptom", "headache_icon");
        symptom.put("Rate", 2);
        db.getWritableDatabase().insert(PeriodDatabase.symptomTable, null, symptom);
        for (int offset : new int[]{-11, -5}) {
            ContentValues temperature = new ContentValues();
            temperature.put("Date", day(offset).getTimeInMillis());
            temperature.put("Temperature", offset == -11 ? 36.5f : 37.5f);
            temperature.put("Unit", 1);
            db.getWritableDatabase().insert(PeriodDatabase.temperatureTable, null, temperature);
        }
        HomeFragment home = open(false);
        // Today is selected on open: it has no symptom, so the placeholder shows, while the
        // temperature box shows the -5 reading.
        assertEquals("No data. Touch here to add data.", ((TextView) home.symptomContainer.getChildAt(0)).getText().toString());
        assertEquals("37.5 °C", home.temperatureText.getText().toString());

        // Index 2 from a start 12 days ago is day(-10), whose headache shows along with the 36.5
        // reading from the day before; no weight rows exist, so BMI reads "??".
        tapRing(home.periodCircle, 2);
        assertEquals("Headache", ((TextView) home.symptomContainer.getChildAt(0)).getText().toString());
        assertEquals("36.5 °C", home.temperatureText.getText().toString());
        assertEquals("??", home.bmiText.getText().toString());
    }

    @Test
    public void boxesOpenTheirScreenAndCloseFromTheirMenu() {
        HomeFragment home = open(false);
        // The box opens the activity's temperature input, and saving updates the box text with no
        // idle in between.
        home.temperatureLayout.performClick();
        activity.temperatureInput.setText("36.9");
        activity.saveTemperatureButton.performClick();
        assertEquals("36.9 °C", home.temperatureText.getText().toString());

        // The long press opens the box's context menu; calling onMenuItemSelected with R.id.close
        // under FEATURE_CONTEXT_MENU stands for choosing Close. The choice is stored false under
        // "intercourse" and the box is hidden.
        home.intercourseLayout.performLongClick();
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.close));
        assertFalse(Analytics.getBoolean(SettingPrefs.settingPrefName, "intercourse", true));
        assertEquals(View.GONE, home.intercourseLayout.getVisibility());

        home.moodsLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof MoodFragment);
    }

    @Test
    public void boxMenuAddDataOpensTheLongPressedBox() {
        HomeFragment home = open(false);
        home.symptomsLayout.performLongClick();
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.add_data));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof SymptomFragment);
    }

    @Test
    public void loggedAndDeletedPeriodsMoveTheRing() {
        HomeFragment home = open(false);
        home.periodLogButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps all three days in the displayed month: on day 4 or later they are -2 to 0,
        // otherwise 0 to +2, for example the 3rd to the 5th.
        int first = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 3 ? -2 : 0;
        tapDay(home.calendarView, day(first));
        tapDay(home.calendarView, day(first + 2));
        // Two taps select a range that counts both ends, so three days.
        assertEquals("3", HomeFragment.getSelectedCountLabel(home).getText().toString());

        View dialog = HomeFragment.getDialogView(home);
        dialog.findViewById(R.id.btnLogPeriod).performClick();
        // After confirming, the new period is the latest, so the ring restarts on its first day
        // and the selection count resets.
        answerYes();
        assertEquals(2, db.countPeriods());
        assertEquals(day(first).getTimeInMillis(), home.periodCircle.startDate.getTimeInMillis());
        assertEquals("0", HomeFragment.getSelectedCountLabel(home).getText().toString());

        // Tapping a day inside the logged period and pressing delete removes it without a
        // confirmation. The ring falls back to the prediction from the seeded period, 12 days
        // back.
        tapDay(home.calendarView, day(first + 1));
        dialog.findViewById(R.id.btnDeletePeriod).performClick();
        assertEquals(1, db.countPeriods());
        assertEquals(day(-12).getTimeInMillis(), home.periodCircle.startDate.getTimeInMillis());
    }

    @Test
    public void tutorialLinkOpensThePeriodLogVideoOrSaysThereIsNoConnection() throws Exception {
        int port;
        // ServerSocket(0) picks a free port and closes at once, so nothing is listening there for
        // the first click.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Set before open so the app takes the server address from it.
        System.setProperty("periodmate.server", "http://127.0.0.1:" + port);
        HomeFragment home = open(false);
        home.periodLogButton.performClick();
        View link = HomeFragment.getDialogView(home).findViewById(R.id.tutorialLink);
        link.performClick();
        // The link is answered off the main thread; polling up to 100 × 50 ms = 5 s while idling
        // lets the posted result reach the UI.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());

        // A server now listens on the same port, so the second click gets an answer and starts a
        // viewing activity whose data is the tutorial's video address.
        ServiceStandIn server = ServiceStandIn.start(port);
        try {
            link.performClick();
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals("https://video.service.example/tutorials/period-log", started.getDataString());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void tourWaitsAtItsBreaksForTheRingAndEndsForGood() {
        HomeFragment declined = open(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(declined.tourGuide);
        assertFalse(Analytics.getBoolean(OtherSettings.otherPrefName, "tourHome", true));

        HomeFragment home = open(true);
        answerYes();
        PeriodCircle ring = home.periodCircle;
        View window = activity.getWindow().getDecorView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Taps 5 pixels inside the content view's corner land away from the ring and advance an
        // ordinary step through the overlay.
        int[] corner = new int[2];
        content.getLocationInWindow(corner);
        // The first ring index in segment 2 that is not the ovulation day.
        int fertile = 0;
        while (ring.segmentForDay(fertile) != 2 || fertile == ring.ovulationIndex)
            fertile++;
        // the breaks wait for a period day, a fertile day and the ovulation day on the ring
        int[] ringDayAtBreak = {1, fertile, ring.ovulationIndex};
        // Counts the steps that wait for a ring tap; a fourth such step would run past
        // ringDayAtBreak and throw.
        int breaks = 0;
        for (int step = 0; step < home.tourGuide.steps.size(); step++) {
            // Each step appears after a delay, so the clock is moved 500 ms before checking that
            // this step is current and its highlighter is the top child of content.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(step, home.tourGuide.currentStep);
            assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof OnboardingHighlighter);
            tap(window, corner[0] + 5, corner[1] + 5);
            // At a break the corner tap must not advance the step; only the expected ring day
            // moves the tour on.
            if (home.tourGuide.steps.get(step).waitForTap) {
                assertEquals(step, home.tourGuide.currentStep);
                tapRing(ring, ringDayAtBreak[breaks++]);
            }
        }
        assertEquals(3, breaks);
        assertEquals(12, home.tourGuide.currentStep);
        // After the last step the highlighter is gone and tourHome is false, so the tour will not
        // start again on a later open.
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof OnboardingHighlighter);
        assertFalse(HomeFragment.isTutorialRunning(home));
        assertFalse(Analytics.getBoolean(OtherSettings.otherPrefName, "tourHome", true));
    }

    @Test
    public void toolbarOpensSettingsAndTheHelpPage() {
        open(false);
        activity.findViewById(R.id.leftImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);

        // The first click left home for settings, so a fresh activity is opened to reach the
        // information icon.
        open(false);
        activity.findViewById(R.id.information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LongTextFragment help = (LongTextFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("main_page", help.contentName);
    }
}
