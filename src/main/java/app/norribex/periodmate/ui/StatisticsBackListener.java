/*
 * Back button of the statistics screen: a click returns to the calendar page through a fragment
 * transaction on the activity that hosts the statistics fragment.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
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
        FragmentTransaction transaction = fragment.getActivity().getFragmentManager().beginTransaction();
        // replace removes the statistics page, and without addToBackStack the back key cannot
        // return to it.
        transaction.replace(R.id.fragment_container, new CalendarFragment());
        transaction.commit();
    }
}
