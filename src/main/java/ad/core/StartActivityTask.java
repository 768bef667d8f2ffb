/*
 * Starts the given intent from the given context when run, leaving the intent's flags exactly as
 * the caller set them.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;

public class StartActivityTask implements Runnable {
    public final Context context;
    public final Intent intent;

    public StartActivityTask(Ad ad, Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
