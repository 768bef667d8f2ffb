/*
 * Opens the statistics screen by replacing whatever fragment sits in the main container. The
 * transaction adds no back-stack entry.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

public class StatisticsOpenListener implements View.OnClickListener {

    public final CalendarFragment mainScreen;

    public StatisticsOpenListener(CalendarFragment mainScreen) {
        this.mainScreen = mainScreen;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = mainScreen.getActivity().getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new StatisticsFragment());
        transaction.commit();
    }
}
