package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class AddDataMedicineListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataMedicineListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Each tap passes a new MedicineFragment to closeFragment, so no fragment instance is reused.
        activity.closeFragment(new MedicineFragment());
    }
}
