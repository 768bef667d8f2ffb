package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;
import c.l.a.D;

public class OpenSettingsListener3 implements View.OnClickListener {
    public final ShowHideSettingsFragment fragment;

    public OpenSettingsListener3(ShowHideSettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        D transaction = fragment.g().g().a();
        transaction.a(R.id.fragment_container, new SettingsFragment());
        transaction.a();
    }
}
