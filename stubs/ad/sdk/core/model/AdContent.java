/*
 * Stand-in for the ad SDK's ad content (the SDK's class is missing here): its kind (1 video,
 * 2 rewarded video), title and file URL, and the ad activity's controls while it is on screen.
 */
package ad.sdk.core.model;

import android.view.View;

public class AdContent {
    public int type;
    public String title;
    public String url;
    public transient View controls;

    public boolean isSupported() {
        return type == 1 || type == 2;
    }

    public void showControls() {
        if (controls != null) {
            controls.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        if (controls != null) {
            controls.invalidate();
        }
    }
}
