/*
 * Opens a dialog with an empty form for a new medicine or contraceptive. It clears the fragment's
 * selected id and dates, then registers the form's section layouts with MedicineFragment and binds
 * them. The clicked button's id picks the type: the medicine button sets "medicine" with intake 1,
 * and the contraceptive button sets "contraceptive" and leaves the intake as it was. Each
 * contraceptive method layout then gets the fragment's context-menu listener.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;

public class AddMedicineClickListener implements View.OnClickListener {
    public final MedicineFragment host;

    @Override
    public void onClick(View v) {
        // Clears the selection with 0 before building the form. The save path updates an existing
        // row whenever getSelectedId is above 0. A new form starts with no dates.
        MedicineFragment.setSelectedId(host, 0);
        MedicineFragment.setStartCalendar(host, null);
        MedicineFragment.setEndCalendar(host, null);
        DisplayMetrics displayMetrics = host.getResources()
                .getDisplayMetrics();
        double width = (double) displayMetrics.widthPixels;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.getActivity(),R.style.TransparentDialog);
        dialogBuilder.setCancelable(true);
        View inflate = host.getLayoutInflater().inflate(R.layout.dialog_medicine_contraceptive, null);
        // The dialog view is given at least 90% of the screen width; on a 1080 px wide screen that
        // is (int) 972.0 = 972 px.
        inflate.setMinimumWidth((int) (0.9 * width));
        dialogBuilder.setView(inflate);
        // Kept on the fragment so other code can reach it; SaveMedicineClickListener cancels
        // host.dialog when it is not the dialog it was given.
        host.dialog = dialogBuilder.create();
        host.dialog.show();
        // Each section is looked up on the inflated view and stored on the fragment before
        // bindViews and updateFormVisibility are called.
        MedicineFragment.setMedicineForm(this.host, (LinearLayout) inflate.findViewById(R.id.medicineForm));
        MedicineFragment.setContraceptiveForm(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveForm));
        MedicineFragment.setPillLayout(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptivePill));
        MedicineFragment.setVRingLayout(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveVRing));
        MedicineFragment.setPatchLayout(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptivePatch));
        MedicineFragment.setInjectionLayout(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveInjection));
        MedicineFragment.setIudLayout(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveIUD));
        MedicineFragment.bindViews(this.host,inflate, this.host.dialog);
        // Any other view id leaves the previous medicine type and intake in place.
        if (v.getId() == R.id.btnAddMedicine) {
            MedicineFragment.setMedicineType(this.host,"medicine");
            MedicineFragment.setSelectedIntake(this.host,1);
        } else if (v.getId() == R.id.btnAddContraceptive) {
            MedicineFragment.setMedicineType(this.host,"contraceptive");
        }
        MedicineFragment.updateFormVisibility(this.host);
        // The contraceptive method layouts are known only after the lookups above, so their tap
        // handling is attached last.
        MedicineFragment.getIudLayout(this.host).setOnClickListener(MedicineFragment.getContextMenuListener(this.host));
        MedicineFragment.getPillLayout(this.host).setOnClickListener(MedicineFragment.getContextMenuListener(this.host));
        MedicineFragment.getVRingLayout(this.host).setOnClickListener(MedicineFragment.getContextMenuListener(this.host));
        MedicineFragment.getPatchLayout(this.host).setOnClickListener(MedicineFragment.getContextMenuListener(this.host));
        MedicineFragment.getInjectionLayout(this.host).setOnClickListener(MedicineFragment.getContextMenuListener(this.host));
    }

    public AddMedicineClickListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }
}
