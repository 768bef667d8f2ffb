/*
 * Confirmation callback for removing a test result: on a positive answer it sets the chosen test
 * column to 0 for the day active in the test fragment's picker, then refreshes the shown statuses.
 * It reads the fragment's testTitle, which RemoveTestListener sets before the dialog is shown, so
 * that field must be set first. A negative answer does nothing.
 */
package app.norribex.periodmate.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.period.PeriodDatabase;
import app.periodmate.prefs.DialogCallback;

public class ConfirmRemoveListener implements DialogCallback
{
    public final RemoveTestListener owner;

    public ConfirmRemoveListener(RemoveTestListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onPositive()
    {
        TestFragment frag = owner.fragment;

        final SQLiteOpenHelper dbHelper = frag.dbHelper;
        final long dateMilis = frag.picker.getActiveDayInMili();

        String statementToBeExecuted;
        String statement = "UPDATE test SET ";
        String type = frag.testTitle;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlQuery = "SELECT * FROM " + PeriodDatabase.testTable + " WHERE Date = " + dateMilis;
        Cursor cursor = db.rawQuery(sqlQuery, null);

        // Only an existing row for the day is updated; with no row nothing is written, but the
        // display is still refreshed below.
        if (cursor.getCount() > 0)
        {
            switch (type)
            {
                case "pregnancy":
                    statement = "UPDATE test SET ";
                    statement = statement + "Pregnancy = 0 ";
                    break;
                case "ovulation":
                    statement = "UPDATE test SET ";
                    statement = statement + "Ovulation = 0 ";
                    break;
            }
            // The date in milliseconds from the picker is the row key, the same value
            // RecordTestListener uses when it writes the row.
            statementToBeExecuted = statement + " WHERE Date = " + dateMilis;
            cursor.close();
            db.execSQL(statementToBeExecuted);
        }
        else
        {
            cursor.close();
        }
        // Re-reads the active day through the fragment's date listener so both status views match
        // the database again.
        frag.datePickerListener.onDateChanged(frag.picker.getActiveDay());

    }

    @Override
    public void onNegative()
    {
    }
}
