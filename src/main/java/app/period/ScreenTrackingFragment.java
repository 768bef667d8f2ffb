package app.period;

import android.util.Log;

import c.l.a.i_2;

/**
 * Base of every screen: logs each screen shown to the Android log, as Analytics logs events.
 */
public class ScreenTrackingFragment extends i_2 {
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Analytics", "screen " + getClass().getSimpleName());
    }
}
