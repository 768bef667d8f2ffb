/*
 * Starts the given intent from the given context when run, after setting its flags.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;

public class StartIntentTask implements Runnable {
    public final Context context;
    public final Intent intent;

    public StartIntentTask(Ad ad, Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        // setFlags replaces any flags already on the intent; NEW_TASK lets a context that is not
        // an activity start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
