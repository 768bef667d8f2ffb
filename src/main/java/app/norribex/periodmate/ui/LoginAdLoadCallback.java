/*
 * Once the ad configuration has loaded, shows a banner ad inside the login screen's adBanner
 * layout.
 */
package app.norribex.periodmate.ui;

import android.widget.LinearLayout;

import app.norribex.periodmate.Login;
import app.norribex.periodmate.R;
import ads.AdConfigCallback;
import ads.AdManager;

public class LoginAdLoadCallback implements AdConfigCallback {
    public final Login login;

    public LoginAdLoadCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        // The cast requires adBanner to be a LinearLayout in the login layout.
        adManager.showBanner((LinearLayout) this.login.findViewById(R.id.adBanner));
    }
}
