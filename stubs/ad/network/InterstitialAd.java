/*
 * Stand-in for the second interstitial ad network that the app falls back on (its SDK can't be
 * had): loads one ad from the ad network stand-in and shows its title in a full-screen dialog.
 * The app reaches it as interstitialAd.loader: isLoaded() tells whether it is loaded, show() shows it.
 */
package ad.network;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import ad.sdk.core.network.AdNetwork;
import ad.sdk.core.storage.CacheDatabase;
import app.logging.DebugLogger;

public class InterstitialAd {
    public final Loader loader;

    public InterstitialAd(Context context, String zoneId) {
        loader = new Loader(context, zoneId);
    }

    public static class Loader {
        public final Context context;
        public volatile String title;

        public Loader(Context context, final String zoneId) {
            this.context = context;
            CacheDatabase.execute(() -> {
                try {
                    title = AdNetwork.fetchAd("zone=" + zoneId + "&network=2").content.title;
                } catch (Exception e) {
                    DebugLogger.logError("second network: " + e.getMessage());
                }
            });
        }

        public boolean isLoaded() {
            return title != null;
        }

        /** Shows the ad once; a tap closes it. */
        public void show() {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView view = new TextView(context);
            view.setText(title);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.show();
            title = null;
        }
    }
}
