/*
 * Handles the medicine delete confirmation. On the positive button it deletes the selected
 * medicine row, cancels and deletes that medicine's reminder if one is found, and then refreshes
 * the fragment's list. Other buttons do nothing.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;

import app.norribex.periodmate.Alarm;
import app.period.AppContext;
import app.period.PeriodDatabase;

public class DeleteMedicineConfirmListener implements DialogInterface.OnClickListener {
    public final MedicineFragment fragment;

    public DeleteMedicineConfirmListener(MedicineFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PeriodDatabase database = MedicineFragment.getMedicineRepository(fragment);
            int id = MedicineFragment.getSelectedPosition(fragment);
            // The selected position is used as the Id, so a position of 7 yields DELETE FROM, then
            // the medicine table name, then WHERE Id = 7.
            String query = new StringBuilder()
                    .append("DELETE FROM ")
                    .append(PeriodDatabase.medicineTable)
                    .append(" WHERE ")
                    .append("Id")
                    .append(" = ")
                    .append(id)
                    .toString();
            database.getWritableDatabase().execSQL(query);

            PeriodDatabase.Reminder reminder = MedicineFragment.getMedicineRepository(fragment).getReminder(MedicineFragment.getSelectedPosition(fragment), 0, 0);
            // The alarm is cancelled using the reminder's id before the reminder record is
            // removed.
            if (reminder != null) {
                new Alarm().cancelReminderById(AppContext.context, reminder.reminderId);

                MedicineFragment.getMedicineRepository(fragment).deleteReminder(reminder.reminderId);
            }

            MedicineFragment.refreshList(fragment);
        }
    }
}
