/*
 * After a 900 ms pause on a background thread, picks the first screen to open. It opens first-run
 * setup when no period length has been saved, the main screen when no PIN password is stored, and
 * the login screen otherwise.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;

import app.norribex.periodmate.FirstRunActivity;
import app.norribex.periodmate.Login;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.Splash;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;

public class SplashTimerThread extends Thread {
    public final Splash splash;

    public SplashTimerThread(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(900);
            Intent splashIntent;
            // -1 is the default returned when the key is missing, which means no period length has
            // been saved yet.
            if (Analytics.getInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, -1) == -1) {
                splashIntent = new Intent(this.splash.getApplicationContext(), FirstRunActivity.class);
            } else if (new PeriodDatabase(AppContext.context).getPassword().equals("")) {
                splashIntent = new Intent(this.splash.getApplicationContext(), MainActivity.class);
            } else {
                splashIntent = new Intent(this.splash.getApplicationContext(), Login.class);
            }
            this.splash.startActivity(splashIntent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
