/*
 * Stand-in for the ad SDK's player icons (the SDK's class is missing here): the framework's media
 * play and pause icons, loaded by the ad activity.
 */
package ad.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconResources {
    public static Drawable playIcon;
    public static Drawable pauseIcon;

    public static void load(Context context) {
        playIcon = context.getDrawable(android.R.drawable.ic_media_play);
        pauseIcon = context.getDrawable(android.R.drawable.ic_media_pause);
    }
}
