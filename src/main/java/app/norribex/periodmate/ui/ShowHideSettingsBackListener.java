package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;
import c.l.a.D;

public class ShowHideSettingsBackListener implements View.OnClickListener {
    public final ShowHideSettingsFragment fragment;

    public ShowHideSettingsBackListener(ShowHideSettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        D transaction = fragment.g().g().a();
        transaction.a(R.id.fragment_container, new SettingsFragment());
        transaction.a();
    }
}
