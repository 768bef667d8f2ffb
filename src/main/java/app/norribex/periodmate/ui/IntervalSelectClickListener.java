package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

/**
 * Highlights the tapped interval label (daily, weekly, every X days, monthly) and clears the
 * others. SaveReminderClickListener reads the highlighted label as the interval type.
 */
public class IntervalSelectClickListener implements View.OnClickListener {
    public final ReminderSettingFragment form;

    public IntervalSelectClickListener(ReminderSettingFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        ReminderSettingFragment.clearLabelHighlights(form);
        v.setBackground(form.getResources().getDrawable(R.drawable.bg_selected_item));
    }
}
