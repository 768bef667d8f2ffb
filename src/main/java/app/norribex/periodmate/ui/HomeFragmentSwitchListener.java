package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class HomeFragmentSwitchListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public HomeFragmentSwitchListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new SettingsFragment for fragment_container, so no earlier state is
        // reused.
        c.l.a.D ft = fragment.g().g()
                .a();
        ft.a(R.id.fragment_container, new SettingsFragment());
        ft.a();
    }
}
