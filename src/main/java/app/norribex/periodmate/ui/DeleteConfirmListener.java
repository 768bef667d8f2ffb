/*
 * Runs the wipe once the user confirms. It resets the saved period length to -1, empties each app
 * table through a new writable connection, and then starts the first-run activity from the
 * settings screen's activity. A button other than the positive one does nothing here.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.norribex.periodmate.FirstRunActivity;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteAllDataClickListener dataDeleteListener;

    public DeleteConfirmListener(DeleteAllDataClickListener dataDeleteListener) {
        this.dataDeleteListener = dataDeleteListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                // The period length is reset through the preferences helper rather than through
                // SQL.
                Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, -1);

                SQLiteDatabase db = (new PeriodDatabase(AppContext.context)).getWritableDatabase();
                // DELETE without a WHERE clause removes every row but keeps each table and its
                // schema, so the database stays usable afterwards.
                db.execSQL("DELETE FROM " + PeriodDatabase.periodTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.testTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.moodTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.symptomTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.intercourseTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.noteTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.bmiTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.temperatureTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.medicineTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.reminderTable);
                db.execSQL("DELETE FROM " + PeriodDatabase.reminderTimeTable);
                db.close();

                // The intent is built on the app context but started from the settings fragment's
                // activity, which must still be attached when the button is pressed.
                Intent intent = new Intent(AppContext.context, FirstRunActivity.class);
                dataDeleteListener.settingsFragment.getActivity().startActivity(intent);

                break;
        }
    }
}
