/*
 * Stand-in for androidx.fragment.app.FragmentManager, a thin wrapper of the framework's
 * android.app.FragmentManager: a() begins a transaction, b() lists the fragments.
 */
package c.l.a;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public D a() {
        return new D(fm.beginTransaction());
    }

    public List<i_2> b() {
        List<i_2> fragments = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof i_2) {
                fragments.add((i_2) f);
            }
        }
        return fragments;
    }
}
