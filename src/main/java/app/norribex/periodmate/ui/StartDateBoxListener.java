/*
 * Opens the fragment's start-date picker dialog whenever its view is clicked, using the picker the
 * fragment holds.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class StartDateBoxListener implements View.OnClickListener {
    public final MedicineFragment host;

    public StartDateBoxListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }

    @Override
    public void onClick(View v) {
        MedicineFragment.getStartDatePicker(host).showDialog();
    }
}
