/*
 * Turns a tap into a long click on the same view, then records the view's tag as the fragment's
 * selected position.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class MedicineMenuClickListener implements View.OnClickListener {
    public final MedicineFragment host;

    public MedicineMenuClickListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }

    @Override
    public void onClick(View v) {
        v.performLongClick();
        // The view's tag must be an Integer, or the cast throws; the position is stored only after
        // performLongClick has returned.
        MedicineFragment.setSelectedPosition(host,((Integer) v.getTag()).intValue());
    }
}
