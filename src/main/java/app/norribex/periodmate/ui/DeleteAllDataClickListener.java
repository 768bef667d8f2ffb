/*
 * Shows a yes/no confirmation before erasing all data. Both buttons share one
 * DeleteConfirmListener, which tells them apart by the button code it receives.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;

import app.norribex.periodmate.R;

public class DeleteAllDataClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public DeleteAllDataClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // The confirm listener keeps this object so it can reach the settings fragment's activity
        // once a button is pressed.
        DialogInterface.OnClickListener listener = new DeleteConfirmListener(this);
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(settingsFragment.getActivity());
        String msg = settingsFragment.getResources().getString(R.string.are_you_sure_to_delete_all_data);
        confirmDialog.setMessage(msg);
        confirmDialog.setPositiveButton(settingsFragment.getResources().getString(R.string.yes), listener);
        confirmDialog.setNegativeButton(settingsFragment.getResources().getString(R.string.no), listener);
        confirmDialog.show();
    }
}
