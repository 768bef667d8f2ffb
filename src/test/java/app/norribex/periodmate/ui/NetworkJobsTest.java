/*
 * Exercises the features that reach the app's server over HTTP: PIN recovery mail, rating feedback
 * with the store link, and the video tutorial list. Each test runs against a ServiceStandIn server
 * on a free port. The address reaches the app through the periodmate.server system property, which
 * setup points at that server and teardown clears. Tests repoint it at a closed port to force a
 * failure. Replies arrive asynchronously, so waitFor polls a condition while draining the main
 * looper, and connection swaps the active network in the ConnectivityManager shadow to simulate
 * having none.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import app.norribex.periodmate.Login;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AesCipher;
import app.period.AppContext;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import standin.ServiceStandIn;
import views.CustomRating.CustomRating;

/**
 * The jobs that reach the app's server, against the stand-in server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    ServiceStandIn server;
    Activity screen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and server.port() reports the one chosen.
        server = ServiceStandIn.start(0);
        System.setProperty("periodmate.server", "http://127.0.0.1:" + server.port());
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
    }

    @After
    public void stopServer() {
        // Clearing the property keeps a later test from reaching a stopped server.
        server.stop();
        System.clearProperty("periodmate.server");
    }

    /**
     * Polls up to 300 times with the 30 ms sleep of PinPasswordFragmentTest, about 9 seconds in
     * all. Each round idles the main looper so callbacks posted by background work can run. The
     * final assert fails the test if the condition never turned true.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            PinPasswordFragmentTest.sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sets the active network (null: none) and returns the one before. */
    static NetworkInfo connection(NetworkInfo info) {
        // The previous NetworkInfo is returned so a test can restore connectivity, as the rating
        // test does. Passing null makes getActiveNetworkInfo report no network.
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog forgotPin() {
        // Stores the encrypted PIN 1234 with an e-mail so Login has something to recover. Login
        // must be built after this insert.
        new PeriodDatabase(AppContext.context).getWritableDatabase().execSQL("INSERT INTO " + PeriodDatabase.passwordTable
                + " (Password, Email) VALUES (?, ?)", new Object[] {AesCipher.encrypt("1234"), "me@mail.example"});
        screen = Robolectric.buildActivity(Login.class).setup().get();
        click(R.id.forget_password);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Send is pressed without idling, and each test waits for its own outcome.
        dialog.findViewById(R.id.btnSend).performClick();
        return dialog;
    }

    @Test
    public void forgotPinMailsItThroughTheServer() {
        AlertDialog dialog = forgotPin();
        waitFor(() -> !dialog.isShowing());
        // The server records each mail as the address and the plain PIN separated by a space.
        assertEquals("me@mail.example 1234", server.sentMails.get(0));
        assertEquals(screen.getString(R.string.password_has_sent_to_your_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPinSaysSoWhenTheServerFailsOrNoConnection() throws Exception {
        // Binding port 0 and closing the socket at the end of the try leaves a port nothing
        // listens on, so the app's request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("periodmate.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        AlertDialog dialog = forgotPin();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(screen.getString(R.string.something_is_wrong_please_try_again_later), ShadowToast.getTextOfLatestToast());

        // The server is reachable again but the network is removed, so the second toast comes from
        // the connectivity check alone: the dialog stays open and no mail arrives.
        System.setProperty("periodmate.server", "http://127.0.0.1:" + server.port());
        connection(null);
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(dialog.isShowing());
        assertTrue(server.sentMails.isEmpty());
    }

    Dialog rate(int stars, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        CustomRating rating = dialog.findViewById(R.id.rating);
        // Touching at (stars - 0.5) item widths lands mid-star. For example, 2 stars touches at
        // 1.5 × (itemSize + itemSpacing), inside the second item.
        float x = (rating.itemSize + rating.itemSpacing) * (stars - 0.5f);
        rating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        ((EditText) dialog.findViewById(R.id.feedback)).setText(text);
        return dialog;
    }

    @Test
    public void lowRatingOfTheFourthRunPromptSendsFeedback() {
        // At run count 4, MainActivity opens the rating prompt on start, so it is the latest
        // dialog.
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 4);
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving before a star is chosen only shows a toast.
        dialog.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.please_first_rate_us_then_touch_on_save), ShadowToast.getTextOfLatestToast());

        rate(2, "more charts");
        // A low rating reveals the suggestion box. Feedback is posted as the star count, a space
        // and the text, and rated stays false.
        assertEquals(View.VISIBLE, ((LinearLayout) dialog.findViewById(R.id.suggestionContainer)).getVisibility());
        dialog.findViewById(R.id.save).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> !server.feedback.isEmpty());
        assertEquals("2 more charts", server.feedback.get(0));
        assertFalse(Analytics.getBoolean(OtherSettings.otherPrefName, "rated", false));
    }

    @Test
    public void highRatingFromSettingsOpensTheStoreAndMarksRated() {
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragmentTest.leaveHomeAfterItsRefresh((MainActivity) screen);
        click(R.id.rateUs);
        Dialog dialog = rate(5, "");
        assertEquals(View.GONE, dialog.findViewById(R.id.suggestionContainer).getVisibility());
        // With no network, a high rating stays in the dialog with a toast. Restoring the saved
        // NetworkInfo lets the next save open the store page, set rated and post "5 " with its
        // empty text.
        NetworkInfo network = connection(null);
        dialog.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        connection(network);
        dialog.findViewById(R.id.save).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        // Only the id= suffix is checked here, because both the web and the market link end with
        // it.
        assertTrue(store.getDataString().endsWith("id=" + screen.getPackageName()));
        assertTrue(Analytics.getBoolean(OtherSettings.otherPrefName, "rated", false));
        waitFor(() -> !server.feedback.isEmpty());
        assertEquals("5 ", server.feedback.get(0));

        // a phone whose store app takes the store link and that has no browser
        shadowOf(screen.getApplication()).checkActivities(true);
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + screen.getPackageName())), storeApp);
        click(R.id.rateUs);
        rate(5, "").findViewById(R.id.save).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoTutorialsListOneLinkPerEntryThatOpensIt() {
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragmentTest.leaveHomeAfterItsRefresh((MainActivity) screen);
        click(R.id.videoHelp);
        LinearLayout links = screen.findViewById(R.id.itemContainer);
        // The list fills once the server replies, one clickable child per entry, four here.
        waitFor(() -> links.getChildCount() == 4);
        links.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Tapping an entry opens its URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://video.service.example/tutorials/period-log", open.getDataString());

        // leftImage leaves the tutorial screen so the next videoHelp tap loads it again with no
        // network. That tap shows the connection toast and adds no entries.
        click(R.id.leftImage);
        connection(null);
        click(R.id.videoHelp);
        waitFor(() -> screen.getString(R.string.please_check_your_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.itemContainer)).getChildCount());
    }
}
