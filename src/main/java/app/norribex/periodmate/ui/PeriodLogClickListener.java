/*
 * Opens the period log dialog from the home screen. Each tap inflates a fresh dialog, stores it
 * and each of its controls in the owning HomeFragment through static setters, and wires a handler
 * to every control. Each handler is built with this listener and reaches the shared views through
 * owner.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.norribex.periodmate.R;

import views.CycleCalendar;

public class PeriodLogClickListener implements View.OnClickListener {
    public final HomeFragment owner;

    @Override
    public void onClick(View v) {
        // Returns without building a dialog whenever HomeFragment.isInitialized reports true for
        // the owner.
        if (HomeFragment.isInitialized(owner)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setCancelable(true);
        // The inflated view is stored first because every lookup below reads it back from the
        // fragment. Calling show() before the lookups still works, since they search the inflated
        // view directly.
        HomeFragment.setDialogView(owner, owner.getLayoutInflater().inflate(R.layout.dialog_period_log, null));
        builder.setView(HomeFragment.getDialogView(owner));
        HomeFragment.setDialogBuilder(owner, builder.create());
        HomeFragment.getDialogBuilder(owner).show();

        HomeFragment.setCalendarView(owner, (CycleCalendar) HomeFragment.getDialogView(owner).findViewById(R.id.cycleCalendar));
        HomeFragment.setCancelIcon(owner, (ImageView) HomeFragment.getDialogView(owner).findViewById(R.id.btnCancel));
        HomeFragment.setDeleteButton(owner, (Button) HomeFragment.getDialogView(owner).findViewById(R.id.btnDeletePeriod));
        HomeFragment.setLogButton(owner, (Button) HomeFragment.getDialogView(owner).findViewById(R.id.btnLogPeriod));
        HomeFragment.setClearButton(owner, (Button) HomeFragment.getDialogView(owner).findViewById(R.id.btnClearSelectedDays));
        HomeFragment.setSelectedCountLabel(owner, (TextView) HomeFragment.getDialogView(owner).findViewById(R.id.lblSelectedCount));
        HomeFragment.setTutorialLink(owner, (TextView) HomeFragment.getDialogView(owner).findViewById(R.id.tutorialLink));

        HomeFragment.getTutorialLink(owner).setOnClickListener(new TutorialLinkClickListener(this));

        // Paint flags of 0 clear any decoration, such as underline, from the count label.
        HomeFragment.getSelectedCountLabel(owner).setPaintFlags(0);

        HomeFragment.getLogButton(owner).setOnClickListener(new LogPeriodClickListener(this));
        HomeFragment.getCancelIcon(owner).setOnClickListener(new ResetClickListener(this));

        HomeFragment.getClearButton(owner).setOnClickListener(new ClearSelectionClickListener(this));
        HomeFragment.getDeleteButton(owner).setOnClickListener(new DeletePeriodClickListener(this));

        // Any selection change that resetCalendarOf makes happens before DaySelectListener is
        // attached on the next line.
        HomeFragment.resetCalendarOf(owner);
        HomeFragment.getCalendarView(owner).setOnSelectedChangeListener(new DaySelectListener(this));
    }

    public PeriodLogClickListener(HomeFragment owner) {
        this.owner = owner;
    }

}
