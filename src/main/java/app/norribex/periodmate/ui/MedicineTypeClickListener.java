/*
 * Opens the medicine details dialog for the tapped contraceptive type. The dialog is created first
 * so that MedicineFragment.bindViews can attach the dialog's views to the fragment. Only after
 * that do the static getters return those views, which are then hidden or retitled per type while
 * the intake number is stored. The dialog is shown last, once its layout is settled.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.view.View;

import app.norribex.periodmate.R;

public class MedicineTypeClickListener implements View.OnClickListener {

    public final MedicineFragment owner;

    public MedicineTypeClickListener(MedicineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        double screenWidth = owner.getResources().getDisplayMetrics().widthPixels;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity(), R.style.TransparentDialog);
        builder.setCancelable(true);
        View dialogView = owner.getLayoutInflater().inflate(R.layout.dialog_medicine, null);
        // The cast truncates, so a 1080-pixel-wide screen gives a minimum width of 972, and so
        // does a 1081-pixel screen.
        dialogView.setMinimumWidth((int) (screenWidth * 0.9));
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        MedicineFragment.bindViews(owner, dialogView, dialog);

        // IUD, ring and patch hide the start date, intake count, description and count title, and
        // store intake 5, 4 and 6. Pill and injection hide the end date, relabel the start date as
        // intake date, and store 2 and 3. These match the reminder kind numbers in
        // ReminderSettingFragment. Any other id leaves the dialog as laid out.
        switch (v.getId()) {
            case R.id.contraceptiveIUD:
            case R.id.contraceptiveVRing:
            case R.id.contraceptivePatch:
                MedicineFragment.getStartDateBox(owner).setVisibility(View.GONE);
                MedicineFragment.getIntakeCountField(owner).setVisibility(View.GONE);
                MedicineFragment.getDescriptionField(owner).setVisibility(View.GONE);
                MedicineFragment.getIntakeCountTitle(owner).setVisibility(View.GONE);
                switch (v.getId()) {
                    case R.id.contraceptiveIUD:
                        MedicineFragment.setSelectedIntake(owner, 5);
                        MedicineFragment.getMedicineTitle(owner).setText(owner.getResources().getString(R.string.iud));
                        break;
                    case R.id.contraceptivePatch:
                        MedicineFragment.setSelectedIntake(owner, 6);
                        MedicineFragment.getMedicineTitle(owner).setText(owner.getResources().getString(R.string.patch));
                        break;
                    case R.id.contraceptiveVRing:
                        MedicineFragment.setSelectedIntake(owner, 4);
                        MedicineFragment.getMedicineTitle(owner).setText(owner.getResources().getString(R.string.v_ring));
                        break;
                }

                break;
            case R.id.contraceptivePill:
            case R.id.contraceptiveInjection:
                MedicineFragment.getEndDateTitle(owner).setVisibility(View.GONE);
                MedicineFragment.getEndDateBox(owner).setVisibility(View.GONE);

                MedicineFragment.getStartDateLabel(owner).setText(R.string.intake_date);

                switch (v.getId()) {
                    case R.id.contraceptivePill:
                        MedicineFragment.setSelectedIntake(owner, 2);
                        MedicineFragment.getMedicineTitle(owner).setText(owner.getResources().getString(R.string.pill));
                        break;
                    case R.id.contraceptiveInjection:
                        MedicineFragment.setSelectedIntake(owner, 3);
                        MedicineFragment.getMedicineTitle(owner).setText(owner.getResources().getString(R.string.injection));
                        break;
                }

                break;
        }

        dialog.show();
    }
}
