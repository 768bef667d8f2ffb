package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import ad.core.Ad;
import ad.core.AdLoader;
import ad.core.CacheEntry;
import ad.core.Settings;
import ad.network.InterstitialAd;
import ad.sdk.core.BannerView;
import ads.bridge.InterstitialAdListener;
import app.norribex.periodmate.R;
import app.period.AppContext;

/**
 * The app's ads: a banner on each screen and Home's interstitial, over the ad SDK in ad/core and,
 * when the SDK's request fails, the second interstitial network.
 */
public class AdManager {
    public static final String BANNER_ZONE = "banner";
    public static final String INTERSTITIAL_ZONE = "interstitial";

    /**
     * The ad SDK's settings once it is initialized with the developer key. Null until the first
     * AdManager; Splash resets it so each start initializes the SDK again.
     */
    public static Settings config;

    /** The SDK's interstitial, set by its listener once loaded. */
    public Ad tapsellInterstitialAd;
    /** The second network's interstitial, asked for when the SDK's request fails. */
    public InterstitialAd interstitialAd;

    /**
     * Initializes the SDK when needed, then tells the callback on the main thread.
     */
    public AdManager(final AdConfigCallback callback) {
        if (config == null) {
            Context context = AppContext.context;
            Settings.getInstance().init(context, context.getString(R.string.ad_developer_key));
            config = Settings.getInstance();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onConfigLoaded(this));
    }

    /**
     * Adds the SDK's banner to layout; it shows once the ad network has served an ad.
     */
    public void showBanner(LinearLayout layout) {
        layout.addView(new BannerView(layout.getContext(), BANNER_ZONE));
    }

    /**
     * Asks the SDK for an interstitial; its listener keeps the ad in tapsellInterstitialAd.
     */
    public void loadInterstitial() {
        AdLoader.loadAdWithListener(AppContext.context, INTERSTITIAL_ZONE, new CacheEntry(), new InterstitialAdListener(this, 0));
    }

    /**
     * The SDK's request (index 0) failed: the second network is asked instead, for the current
     * screen.
     */
    public void onRequestFailed(int index) {
        if (index == 0) {
            interstitialAd = new InterstitialAd(AppContext.activity != null ? AppContext.activity : AppContext.context, INTERSTITIAL_ZONE);
        }
    }
}
