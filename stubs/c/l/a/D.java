/*
 * Stand-in for androidx.fragment.app.FragmentTransaction (c.l.a.D in this code), a wrapper of the
 * framework's android.app.FragmentTransaction: a(id, fragment) replaces, a() commits.
 */
package c.l.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class D {
    public final FragmentTransaction ft;

    public D(FragmentTransaction ft) {
        this.ft = ft;
    }

    public D a(int containerViewId, Fragment fragment) {
        ft.replace(containerViewId, fragment);
        return this;
    }

    public int a() {
        return ft.commit();
    }
}
