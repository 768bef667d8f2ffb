/*
 * Click listener that hands each click on to the reminder fragment's addMedicineIcon view by
 * calling performClick, so that view's own click handling runs.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class AddMedicineLabelListener implements View.OnClickListener
{
    public final ReminderFragment fragment;

    public AddMedicineLabelListener(ReminderFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.addMedicineIcon.performClick();
    }

}
