/*
 * Stand-in for the ad SDK's full-screen ad activity (the SDK can't be had): plays the downloaded
 * ad file in the SDK's player view under the ad's title, with a progress bar, a play/pause button
 * and a close button, and hangs ad/core's player, progress, click and close listeners on them.
 * Closing it returns to the screen below; the shown ad leaves the cache and a record of it stays.
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ad.core.Ad;
import ad.core.AdCache;
import ad.core.AdLoader;
import ad.core.AdStopTask;
import ad.core.ActivityCloseTask;
import ad.core.CloseTask;
import ad.core.PauseClickListener;
import ad.core.PlayPauseClickListener;
import ad.core.PlaybackIconListener;
import ad.core.PlayerCompletionListener;
import ad.core.PlayerErrorListener;
import ad.core.PlayerInfoListener;
import ad.core.PlayerPreparedListener;
import ad.core.ProgressUpdater;
import ad.core.model.media.vibration.VibrationEvent;
import ad.core.playback.PlaybackControls;
import ad.core.playback.PlayerCallback;
import ad.core.util.IconResources;
import ad.sdk.core.data.record.DoneRecord;
import ad.sdk.core.storage.CacheDatabase;
import app.norribex.periodmate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity opens only for an ad that AdLoader.ads holds under the intent's ad id and that has
 * a descriptor; otherwise it finishes at once. onCreate builds the player, title, buffering
 * spinner and control bar in code, points the ad content's controls at that bar, and starts the
 * file from ad.filePath. The ad/core listener and task classes receive this activity and read or
 * change its views, handlers and flags through the static accessors. Progress ticks run on
 * progressHandler, which both onDestroy and prepareToClose clear. onDestroy queues the stop task
 * and then the record append on CacheDatabase's single thread, so they run in that order. The
 * record counts as completed only when finished was set and succeeded, which starts true, was
 * never cleared.
 */
public class TapsellAdActivity extends Activity implements PlayerCallback {
    public static final String EXTRA_AD_ID = "ad_id";

    Ad ad;
    PlaybackControls videoView;
    ImageButton playPauseButton;
    ProgressBar progressBar;
    ProgressBar bufferingView;
    LinearLayout controlsView;
    Vibrator vibrator;
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    final Handler progressHandler = new Handler(Looper.getMainLooper());
    boolean finished, succeeded = true, backEnabled, videoCompleted, progressReported, reachedEnd;
    int videoDuration, stopPosition, playedPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = AdLoader.ads.get(getIntent().getStringExtra(EXTRA_AD_ID));
        if (ad == null || ad.descriptor == null) {
            finish();
            return;
        }
        IconResources.load(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playPauseButton = new ImageButton(this);
        playPauseButton.setImageDrawable(IconResources.playIcon);
        videoView = new PlaybackControls(this, playPauseButton);
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        TextView title = new TextView(this);
        title.setText(ad.descriptor.content.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        root.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        bufferingView = new ProgressBar(this);
        bufferingView.setVisibility(View.GONE);
        root.addView(bufferingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        controlsView = new LinearLayout(this);
        controlsView.setGravity(Gravity.CENTER_VERTICAL);
        controlsView.setBackgroundColor(Color.DKGRAY);
        controlsView.addView(playPauseButton);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        controlsView.addView(progressBar, new LinearLayout.LayoutParams(0, -2, 1));
        Button close = new Button(this);
        close.setText(R.string.close);
        controlsView.addView(close);
        root.addView(controlsView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
        ad.descriptor.content.controls = controlsView;

        videoView.setPlaybackListener(new PlaybackIconListener(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this, this));
        videoView.setOnClickListener(new PauseClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        close.setOnClickListener(v -> uiHandler.post(new ActivityCloseTask(this)));
        videoView.setVideoPath(ad.filePath);
        progressHandler.post(new ProgressUpdater(this, new ArrayList<VibrationEvent>()));
    }

    @Override
    public void onBackPressed() {
        uiHandler.post(new CloseTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacksAndMessages(null);
        if (ad != null && ad.descriptor != null) {
            final Context context = getApplicationContext();
            final DoneRecord record = new DoneRecord(ad.id, finished && succeeded);
            CacheDatabase.execute(new AdStopTask(this));
            CacheDatabase.execute(() -> {
                DoneRecord[] records = AdCache.getInstance().loadRecords(context);
                List<DoneRecord> all = new ArrayList<>(records == null ? new ArrayList<DoneRecord>() : Arrays.asList(records));
                all.add(record);
                AdCache.getInstance().saveRecords(context, all.toArray(new DoneRecord[0]));
            });
        }
    }

    @Override
    public void onBufferingStarted() {
        bufferingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackResumed() {
        bufferingView.setVisibility(View.GONE);
    }

    public static Ad getAd(TapsellAdActivity a) {
        return a.ad;
    }

    public static PlaybackControls getVideoView(TapsellAdActivity a) {
        return a.videoView;
    }

    public static ImageButton getPlayPauseButton(TapsellAdActivity a) {
        return a.playPauseButton;
    }

    public static ProgressBar getProgressBar(TapsellAdActivity a) {
        return a.progressBar;
    }

    public static ViewGroup getControlsView(TapsellAdActivity a) {
        return a.controlsView;
    }

    public static Vibrator getVibrator(TapsellAdActivity a) {
        return a.vibrator;
    }

    public static Handler getUiHandler(TapsellAdActivity a) {
        return a.uiHandler;
    }

    public static Handler getProgressHandler(TapsellAdActivity a) {
        return a.progressHandler;
    }

    /** Watched to the end: progress updates stop. */
    public static boolean isFinished(TapsellAdActivity a) {
        return a.finished;
    }

    public static void setFinished(TapsellAdActivity a, boolean finished) {
        a.finished = finished;
    }

    public static void setSucceeded(TapsellAdActivity a, boolean succeeded) {
        a.succeeded = succeeded;
    }

    public static boolean isBackEnabled(TapsellAdActivity a) {
        return a.backEnabled;
    }

    public static void setBackEnabled(TapsellAdActivity a, boolean backEnabled) {
        a.backEnabled = backEnabled;
    }

    public static void setVideoCompleted(TapsellAdActivity a, boolean videoCompleted) {
        a.videoCompleted = videoCompleted;
    }

    public static boolean isProgressReported(TapsellAdActivity a) {
        return a.progressReported;
    }

    public static void setProgressReported(TapsellAdActivity a, boolean progressReported) {
        a.progressReported = progressReported;
    }

    /** A video that played to its end reports its progress again if played once more. */
    public static boolean shouldResetProgress(TapsellAdActivity a) {
        return a.reachedEnd;
    }

    public static void setReachedEnd(TapsellAdActivity a, boolean reachedEnd) {
        a.reachedEnd = reachedEnd;
    }

    public static int getVideoDuration(TapsellAdActivity a) {
        return a.videoDuration;
    }

    public static void setVideoDuration(TapsellAdActivity a, int seconds) {
        a.videoDuration = seconds;
    }

    public static void setStopPosition(TapsellAdActivity a, int seconds) {
        a.stopPosition = seconds;
    }

    public static void setPlayedPercent(TapsellAdActivity a, int percent) {
        a.playedPercent = percent;
    }

    /** Stops the progress updates and the video. */
    public static void prepareToClose(TapsellAdActivity a) {
        a.progressHandler.removeCallbacksAndMessages(null);
        a.videoView.stopPlayback();
    }

    public static void closeAd(TapsellAdActivity a) {
        a.finish();
    }

    public static void finishAd(TapsellAdActivity a) {
        prepareToClose(a);
        closeAd(a);
    }
}
