/*
 * Stand-in for androidx.fragment.app.Fragment (c.l.a.i_2 in this code), built on the framework's
 * android.app.Fragment, which does the real work. The screens call the framework's own names,
 * except s(), the fragment's resources (getResources()).
 */
package c.l.a;

import android.app.Fragment;
import android.content.res.Resources;

public class i_2 extends Fragment {
    public Resources s() {
        return getResources();
    }
}
