package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class FragmentSwitchClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FragmentSwitchClickListener(SettingsFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        // Each click builds a new HomeFragment for fragment_container, so nothing carries over
        // from an earlier instance.
        c.l.a.D ft = fragment.g().g()
                .a();
        ft.a(R.id.fragment_container, new HomeFragment());
        ft.a();
    }
}
