package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class StatisticsBackListener implements View.OnClickListener {
    public final StatisticsFragment fragment;
    public StatisticsBackListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click puts a fresh CalendarFragment into fragment_container.
        c.l.a.D transaction = fragment.g().g().a();
        transaction.a(R.id.fragment_container, new CalendarFragment());
        transaction.a();
    }
}
