/*
 * Robolectric end-to-end tests of the app's ad paths. Each test resets SDK state and starts a
 * local ad server, whose address goes into the "periodmate.server" system property. The first test
 * opens Login and waits for its banner. The second opens Home with a period begun ten days ago,
 * taps the ring's ad and closes the ad activity that opens. The third feeds a player error into
 * the ad activity's video view. Between checks, AdTesting.waitFor drives the SDK's executor and
 * the main looper.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import ad.core.Ad;
import ad.core.AdCache;
import ad.core.AdLoader;
import ad.core.Settings;
import ad.core.AdTesting;
import ad.core.PlayerPreparedListener;
import ad.core.playback.PlaybackControls;
import ad.sdk.core.model.AdContent;
import ad.sdk.core.model.AdSpec;
import app.norribex.periodmate.Login;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.norribex.periodmate.ui.HomeFragment;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import ir.tapsell.sdk.TapsellAdActivity;
import standin.ServiceStandIn;
import views.CycleCalendar;
import views.PeriodCircle.PeriodCircle;

/**
 * A screen's banner, and Home's interstitial from the ring's ad, against the stand-in ad network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    ServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        // reset drops SdkApiClient.retrofit, so any client built later is built after the server
        // address has been set.
        AdTesting.reset();
        server = AdTesting.startServer();
    }

    @After
    public void tearDown() {
        // Also clears the server property, so no later test sees this server's port.
        AdTesting.stopServer(server);
    }

    @Test
    public void loginScreenShowsTheBanner() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        LinearLayout banner = login.findViewById(R.id.adBanner);
        // Waiting on both the child count and its visibility avoids checking a banner view that is
        // still hidden.
        AdTesting.waitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("Placeholder ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // Exactly one ad request reached the server, and it was for the banner zone.
        assertEquals(Collections.singletonList(AdManager.BANNER_ZONE), server.adNetwork.adRequests);
    }

    @Test
    public void ringAdTapShowsTheInterstitialUntilClosed() throws Exception {
        // startOfDay and add(DATE, -10) give midnight ten days back, which is stored below as the
        // only period start.
        Calendar start = CycleCalendar.startOfDay(Calendar.getInstance());
        start.add(Calendar.DATE, -10);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        new PeriodDatabase(AppContext.context).addPeriod(new ArrayList<>(Arrays.asList(start)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits for the fragment's AdManager to exist and to hold an interstitial fetched from the
        // server.
        AdTesting.waitFor(() -> HomeFragment.getAdManager(home) != null && HomeFragment.getAdManager(home).tapsellInterstitialAd != null);
        Ad ad = HomeFragment.getAdManager(home).tapsellInterstitialAd;
        // Also waits until the downloaded ad is the single ad in the SDK cache.
        AdTesting.waitFor(() -> AdCache.getInstance().getCachedAds(main).length == 1);

        // six seconds after Home opens the ring plays its ad; the user taps it
        PeriodCircle circle = HomeFragment.getPeriodCircle(home);
        // Draws the circle once into an offscreen bitmap, square by its width. Math.max(1, …)
        // keeps createBitmap from throwing while the width is still 0.
        circle.draw(new Canvas(Bitmap.createBitmap(Math.max(1, circle.getWidth()), Math.max(1, circle.getWidth()), Bitmap.Config.ARGB_8888)));
        // idleFor moves Robolectric's clock forward and runs everything that falls due, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The touch lands on the centre of the ad square: adX + adSize/2 across and adY + adSize/2
        // down.
        float x = circle.adX + circle.adSize / 2f, y = circle.adY + circle.adSize / 2f;
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three more simulated seconds run the work that the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(TapsellAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(ad.isShown);

        // Builds the ad activity from the captured intent, as the system would have done.
        ActivityController<TapsellAdActivity> shown = Robolectric.buildActivity(TapsellAdActivity.class, intent).setup();
        PlaybackControls video = TapsellAdActivity.getVideoView(shown.get());
        ShadowVideoView player = shadowOf(video);
        // The video view must play the ad's cached file.
        assertEquals(ad.filePath, player.getVideoPath());
        assertTrue(player.getOnPreparedListener() instanceof PlayerPreparedListener);
        ViewGroup controls = TapsellAdActivity.getControlsView(shown.get());
        // The last child of the controls is tapped. After this the activity must be finishing.
        controls.getChildAt(controls.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        // the SDK's queue drops the cached ad, then stores the shown-ad record
        AdTesting.waitFor(() -> AdCache.getInstance().loadRecords(main) != null);
        assertEquals(0, AdCache.getInstance().getCachedAds(main).length);
        // The stored record names the ad that was shown.
        assertEquals(ad.id, AdCache.getInstance().loadRecords(main)[0].adId);
    }

    @Test
    public void videoErrorClosesTheAdNotCompleted() throws Exception {
        // A bare ad is registered under "a1", so the activity can find it through EXTRA_AD_ID
        // without any download.
        Ad ad = new Ad();
        ad.id = "a1";
        ad.descriptor = new AdSpec();
        ad.descriptor.content = new AdContent();
        AdLoader.ads.put(ad.id, ad);
        // Settings is initialised with a key before the activity starts.
        Settings.getInstance().init(AppContext.context, "key");
        ActivityController<TapsellAdActivity> shown = Robolectric.buildActivity(TapsellAdActivity.class,
                new Intent().putExtra(TapsellAdActivity.EXTRA_AD_ID, ad.id)).setup();
        ShadowVideoView video = shadowOf(TapsellAdActivity.getVideoView(shown.get()));
        // A 30-second duration puts the failure in the middle of the video, not at its end.
        video.setDuration(30000);
        // the player fails mid-video; it calls the completion listener too unless the error is handled
        MediaPlayer player = new MediaPlayer();
        // The MediaPlayer gets the view's own error and completion listeners, so the failure takes
        // the same path as one from a playing video.
        player.setOnErrorListener(video.getOnErrorListener());
        player.setOnCompletionListener(video.getOnCompletionListener());
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // The error alone must close the ad activity.
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        AdTesting.waitFor(() -> AdCache.getInstance().loadRecords(shown.get()) != null);
        // The record must mark the ad as not completed. This proves the error was not treated as
        // the end of playback.
        assertFalse(AdCache.getInstance().loadRecords(shown.get())[0].completed);
    }
}
