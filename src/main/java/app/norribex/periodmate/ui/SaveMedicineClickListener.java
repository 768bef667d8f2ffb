/*
 * Saves the medicine or contraceptive form. It checks the name, reads the intake count,
 * description, name and picked dates from the fragment, then updates the row with the selected id
 * or inserts a new row. Afterwards it closes the given dialog and the fragment's dialog, reloads
 * the list and logs an analytics event chosen by intake type.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.norribex.periodmate.R;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import util.text.Strings;

public class SaveMedicineClickListener implements View.OnClickListener {
    public final MedicineFragment host;
    public final AlertDialog dialog;

    public SaveMedicineClickListener(MedicineFragment medicineFragment, AlertDialog dialog) {
        this.host = medicineFragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Whitespace-only names count as empty.
        boolean isMedicineNameEmpty = MedicineFragment.getMedicineNameField(host).getText().toString().trim().equals("");
        // Vaginal ring, IUD and patch entries need no name
        if (isMedicineNameEmpty && MedicineFragment.getSelectedIntake(host) != 4 && MedicineFragment.getSelectedIntake(host) != 6 && MedicineFragment.getSelectedIntake(host) != 5) {
            Toast.makeText(AppContext.context, R.string.please_fill_medicine_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty count field is stored as 0; otherwise the text is parsed as an int.
        int numberOfIntakes = MedicineFragment.getIntakeCountField(host).getText().toString().length() > 0 ? Integer.parseInt(MedicineFragment.getIntakeCountField(host).getText().toString()) : 0;
        String description = MedicineFragment.getDescriptionField(host).getText().toString();
        String medicineNameText = MedicineFragment.getMedicineNameField(host).getText().toString();
        long startDateMillis = 0;
        // A date that was never picked is stored as 0.
        long endDateMillis = MedicineFragment.getEndCalendar(host) != null ? MedicineFragment.getEndCalendar(host).getTimeInMillis() : 0;
        if (MedicineFragment.getStartCalendar(host) != null) {
            startDateMillis = MedicineFragment.getStartCalendar(host).getTimeInMillis();
        }
        int selectedId = MedicineFragment.getSelectedId(host);
        int type = MedicineFragment.getSelectedIntake(host);
        SQLiteDatabase db = MedicineFragment.getMedicineRepository(host).getWritableDatabase();
        // A selected id above 0 means an existing row is edited; AddMedicineClickListener sets it
        // to 0 for a new form.
        if (selectedId > 0) {
            // The update sets Description, StartDate, EndDate, MedicineName and NumberOfIntake but
            // not Type, so an edited row keeps its stored type. The two text values fill the ?
            // marks in order, description then name. For id 7 with count 2, the statement ends "
            // ,NumberOfIntake = 2 WHERE Id = 7".
            String sql = Strings.concat(Strings.builder("UPDATE "), PeriodDatabase.medicineTable, " SET ") + " Description = ?";
            String sql2 = sql + " ,StartDate = " + startDateMillis;
            String sql3 = sql2 + " ,EndDate = " + endDateMillis;
            db.execSQL(Strings.concat(sql3 + " ,MedicineName = ?", " ,NumberOfIntake = ", numberOfIntakes) + " WHERE Id = " + selectedId,
                    new Object[]{description, medicineNameText});
        } else {
            // A new row also records Type from the selected intake, which the update path leaves
            // alone.
            ContentValues values = new ContentValues();
            values.put("Description", description);
            values.put("StartDate", startDateMillis);
            values.put("EndDate", endDateMillis);
            values.put("Type", Integer.valueOf(type));
            values.put("MedicineName", medicineNameText);
            values.put("NumberOfIntake", Integer.valueOf(numberOfIntakes));
            db.insert(PeriodDatabase.medicineTable, null, values);
        }
        // The given dialog is cancelled first; host.dialog is cancelled too unless it is the same
        // object, so one dialog is not cancelled twice.
        dialog.cancel();
        if (dialog != host.dialog) {
            host.dialog.cancel();
        }
        // Reloaded after the write so the new or changed row appears.
        MedicineFragment.refreshList(host);
        // Edits are logged the same as additions. Intake 1 logs AddMedicine, 5 IUD, 6 patch, 2
        // pill, 3 injection and 4 vaginal ring; any other value logs nothing.
        if (MedicineFragment.getSelectedIntake(host) == 1) {
            Analytics.log(AnalyticsEventV2.AddMedicine, AnalyticsEvent.AddMedicine, 1L);
        } else if (MedicineFragment.getSelectedIntake(this.host) ==5) {
            Analytics.log(AnalyticsEventV2.AddContraceptive_IUD, AnalyticsEvent.AddContraceptive, 1L);
        }
        else if (MedicineFragment.getSelectedIntake(this.host) ==6) {
            Analytics.log(AnalyticsEventV2.AddContraceptive_Patch, AnalyticsEvent.AddContraceptive, 1L);
        }
        else if (MedicineFragment.getSelectedIntake(this.host) ==2) {
            Analytics.log(AnalyticsEventV2.AddContraceptive_Pill, AnalyticsEvent.AddContraceptive, 1L);
        }
        else if (MedicineFragment.getSelectedIntake(this.host) ==3) {
            Analytics.log(AnalyticsEventV2.AddContraceptive_Injection, AnalyticsEvent.AddContraceptive, 1L);
        }
        else if (MedicineFragment.getSelectedIntake(this.host) ==4) {
            Analytics.log(AnalyticsEventV2.AddContraceptive_VRing, AnalyticsEvent.AddContraceptive, 1L);
        }
    }
}
