/*
 * Stand-in for androidx.core.app.NotificationCompat.Builder (c.i.a.k_2 in this code), built on the
 * framework's Notification.Builder. A null channel id means this app's one reminder channel, which
 * is created when missing.
 */
package c.i.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class k_2 {
    public static final String DEFAULT_CHANNEL = "reminders";

    private final Context context;
    private final String channelId;
    /** The notification's own fields (icon, vibrate, sound) that build() starts from. */
    public final Notification N = new Notification();
    /** Content intent. */
    public PendingIntent f;
    private CharSequence title, text;
    private boolean autoCancel;

    public k_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId == null ? DEFAULT_CHANNEL : channelId;
    }

    /** Sets the title. */
    public k_2 c(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Sets the text. */
    public k_2 b(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Sets auto-cancel. */
    public k_2 a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** Sets the sound. */
    public k_2 a(Uri sound) {
        N.sound = sound;
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(channelId) == null) {
            nm.createNotificationChannel(new NotificationChannel(channelId, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(N.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setContentIntent(f);
        if (N.sound != null) {
            builder.setSound(N.sound);
        }
        if (N.vibrate != null) {
            builder.setVibrate(N.vibrate);
        }
        return builder.build();
    }
}
