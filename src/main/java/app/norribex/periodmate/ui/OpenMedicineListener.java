package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class OpenMedicineListener implements View.OnClickListener
{
    public final ReminderFragment fragment;

    public OpenMedicineListener(ReminderFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // A new MedicineFragment is created on every click and passed together with
        // R.id.fragment_container.
        c.l.a.D fragmentTransaction = fragment.g().g().a();
        fragmentTransaction.a(R.id.fragment_container, new MedicineFragment());
        fragmentTransaction.a();

    }

}
