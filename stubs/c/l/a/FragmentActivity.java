/*
 * Stand-in for androidx.fragment.app.FragmentActivity, built on android.app.Activity: g() is its
 * fragment manager (the framework's, wrapped in the c.l.a.FragmentManager stand-in).
 */
package c.l.a;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager manager;

    public FragmentManager g() {
        if (manager == null) {
            manager = new FragmentManager(getFragmentManager());
        }
        return manager;
    }
}
