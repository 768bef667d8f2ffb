/*
 * Saves the note field's text for the active day as an upsert. A row with that exact date value is
 * updated; otherwise a new row is inserted. It then logs an add-note event and shows a short
 * confirmation.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import app.norribex.periodmate.R;

public class NoteSaveListener implements View.OnClickListener {
    public final NoteFragment noteFragment;

    public NoteSaveListener(NoteFragment noteFragment) {
        this.noteFragment = noteFragment;
    }

    @Override
    public void onClick(View v) {
        String note = noteFragment.noteField.getText().toString();
        long date = noteFragment.datePicker.getActiveDay().getTimeInMillis();
        SQLiteDatabase db = noteFragment.database.getWritableDatabase();
        // Only the row count is used here; any count above zero takes the update path, which
        // rewrites every row with that date.
        Cursor c = db.rawQuery("SELECT * FROM " + PeriodDatabase.noteTable + " WHERE Date = " + date, null);
        if (c.getCount() > 0) {
            // The note text is bound as a parameter, so quotes in it do not break the statement.
            db.execSQL("UPDATE " + PeriodDatabase.noteTable + " SET Note = ?" + " WHERE Date = " + date, new Object[]{note});
        } else {
            ContentValues values = new ContentValues();
            values.put("Date", date);
            values.put("Note", note);
            db.insert(PeriodDatabase.noteTable, null, values);
        }
        c.close();

        Analytics.logEvent(AnalyticsEventV2.AddNote, AnalyticsEvent.AddNote, 1);

        Toast.makeText(AppContext.context, noteFragment.getResources().getString(R.string.data_successfully_saved), Toast.LENGTH_SHORT).show();
    }
}
