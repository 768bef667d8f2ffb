package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

import c.l.a.D;

public class BackButtonListener implements View.OnClickListener {
    public final LongTextFragment longTextFragment;

    public BackButtonListener(LongTextFragment longTextFragment) {
        this.longTextFragment = longTextFragment;
    }

    @Override
    public void onClick(View v) {
        D ft = longTextFragment.g().g().a();
        // backFragment must be set on LongTextFragment before this listener is clicked.
        ft.a(R.id.fragment_container, longTextFragment.backFragment);
        ft.a();
    }
}
