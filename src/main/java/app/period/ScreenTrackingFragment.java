package app.period;

import android.app.Fragment;
import android.util.Log;

/**
 * Base of every screen: logs each screen shown to the Android log, as Analytics logs events.
 */
public class ScreenTrackingFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Analytics", "screen " + getClass().getSimpleName());
    }
}
