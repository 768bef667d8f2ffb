/*
 * Opens the fragment's end-date picker dialog whenever its view is clicked, using the picker the
 * fragment holds.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class EndDateBoxListener implements View.OnClickListener {
    public final MedicineFragment host;

    public EndDateBoxListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }
    @Override
    public void onClick(View v) {
        MedicineFragment.getEndDatePicker(host).showDialog();
    }
}
