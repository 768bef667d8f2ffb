package app.norribex.periodmate.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;

import app.norribex.periodmate.R;

import c.b.a.l_2;

public class AddMedicineClickListener implements View.OnClickListener {
    public final MedicineFragment host;

    @Override
    public void onClick(View v) {
        // Clears the selection with 0 before building the form. The save path updates an existing
        // row whenever getSelectedId is above 0.
        MedicineFragment.clearSelection(host, 0);
        DisplayMetrics displayMetrics = host.s()
                .getDisplayMetrics();
        double width = (double) displayMetrics.widthPixels;
        Double.isNaN(width);
        l_2.a_2 dialogBuilder = new l_2.a_2(host.g(),R.style.TransparentDialog);
        dialogBuilder.a.r = true;
        View inflate = host.o().inflate(R.layout.dialog_medicine_contraceptive, null);
        // The dialog is at least 90% of the screen width. For example, 1080 px gives 972.
        inflate.setMinimumWidth((int) (0.9 * width));
        AlertController.a_2 params = dialogBuilder.a;
        params.z = inflate;
        params.y = 0;
        params.E = false;
        // Kept on host because setDialogContent below and SaveMedicineClickListener both read
        // host.dialog.
        host.dialog = dialogBuilder.a();
        host.dialog.show();
        MedicineFragment.setMedicineForm(this.host, (LinearLayout) inflate.findViewById(R.id.medicineForm));
        MedicineFragment.setContraceptiveForm(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveForm));
        MedicineFragment.setContraceptivePill(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptivePill));
        MedicineFragment.setContraceptiveVRing(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveVRing));
        MedicineFragment.setContraceptivePatch(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptivePatch));
        MedicineFragment.setContraceptiveInjection(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveInjection));
        MedicineFragment.setContraceptiveIUD(this.host,(LinearLayout) inflate.findViewById(R.id.contraceptiveIUD));
        MedicineFragment.setDialogContent(this.host,inflate, this.host.dialog);
        // Any other view id leaves the form type as it was. Only the medicine path resets the step
        // to 1.
        if (v.getId() == R.id.btnAddMedicine) {
            MedicineFragment.setFormType(this.host,"medicine");
            MedicineFragment.setFormStep(this.host,1);
        } else if (v.getId() == R.id.btnAddContraceptive) {
            MedicineFragment.setFormType(this.host,"contraceptive");
        }
        // Must run after the type is set and all form layouts are stored.
        MedicineFragment.updateFormVisibility(this.host);
        // All five buttons share the one form click listener.
        MedicineFragment.getMedicineButton(this.host).setOnClickListener(MedicineFragment.getFormClickListener(this.host));
        MedicineFragment.getPillButton(this.host).setOnClickListener(MedicineFragment.getFormClickListener(this.host));
        MedicineFragment.getVRingButton(this.host).setOnClickListener(MedicineFragment.getFormClickListener(this.host));
        MedicineFragment.getPatchButton(this.host).setOnClickListener(MedicineFragment.getFormClickListener(this.host));
        MedicineFragment.getInjectionButton(this.host).setOnClickListener(MedicineFragment.getFormClickListener(this.host));
    }

    public AddMedicineClickListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }
}
