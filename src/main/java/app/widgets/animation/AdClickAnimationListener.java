/*
 * Runs when an animation on a PeriodCircle finishes. If this listener was built as clickable and
 * the circle has an ad click listener, it shows an interstitial ad through the home fragment's
 * AdManager. It then logs an ad-animation click event carrying the circle's active ad. The start,
 * cancel and repeat callbacks do nothing.
 */
package app.widgets.animation;

import android.animation.Animator;

import ad.core.AdConfig;

import app.norribex.periodmate.ui.HomeFragment;
import app.norribex.periodmate.ui.ViewHolder;
import app.period.AppContext;
import ads.AdManager;
import ads.EmptyListener;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;

import views.PeriodCircle.PeriodCircle;

public class AdClickAnimationListener implements Animator.AnimatorListener {
    public final PeriodCircle circle;
    public final boolean clickable;

    public AdClickAnimationListener(PeriodCircle circle, boolean clickable) {
        this.circle = circle;
        this.clickable = clickable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (clickable && circle.adClickListener != null) {
            // The cast requires the circle's adClickListener to be a ViewHolder; any other type
            // throws ClassCastException. The holder's fragment supplies both the AdManager and the
            // PeriodCircle used for logging.
            ViewHolder holder = (ViewHolder) circle.adClickListener;
            AdManager adManager = HomeFragment.getAdManager(holder.fragment);
            // interstitialAd is preferred when its loader.isLoaded() check passes; tapsellInterstitialAd is
            // only the fallback.
            if (adManager.interstitialAd != null && adManager.interstitialAd.loader.isLoaded()) {
                adManager.interstitialAd.loader.show();
            } else if (adManager.tapsellInterstitialAd != null) {
                // The fallback request uses the app-wide context, a new default AdConfig and an
                // EmptyListener built with the ad manager.
                adManager.tapsellInterstitialAd.requestShow(AppContext.context, new AdConfig(), new EmptyListener(
                        adManager));
            }
            // The event is logged even when neither ad could be shown.
            Analytics.logEvent(AnalyticsEventV2.AdAnimationClick, AnalyticsEvent.AdAnimationClick, HomeFragment.getPeriodCircle(holder.fragment).getActiveAd());
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // ignored
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // ignored
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // ignored
    }
}
