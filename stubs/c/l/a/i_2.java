/*
 * Stand-in for androidx.fragment.app.Fragment (c.l.a.i_2 in this code), built on the framework's
 * android.app.Fragment, which does the real work. Only the members the app calls. The framework's
 * lifecycle methods call the short-named ones, so a screen may override either name.
 */
package c.l.a;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class i_2 extends Fragment {
    /** The fragment's view, set once it is created. */
    public View H;
    /** Whether the fragment has an options menu; t.e() hands it to the framework. */
    public boolean D;
    public final Host t = new Host();

    /** The fragment's host: e() refreshes the options menu. */
    public class Host {
        public void e() {
            setHasOptionsMenu(D);
        }
    }

    /** The activity the fragment is attached to. */
    public FragmentActivity g() {
        return (FragmentActivity) getActivity();
    }

    public Resources s() {
        return getResources();
    }

    public LayoutInflater o() {
        return getLayoutInflater();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public boolean w() {
        return isAdded();
    }

    public boolean x() {
        return isHidden();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    public void b(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        H = a(inflater, container, savedInstanceState);
        return H;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        H = view;
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Screens that override onCreateView/onViewCreated by name leave H unset until here.
        H = getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        H = null;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }
}
