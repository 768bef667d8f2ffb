/*
 * Fills the note field with the stored note for each day picked on the date rail, or empties it
 * when that day has none, so the previous day's text never lingers.
 */
package app.norribex.periodmate.ui;

import java.util.Calendar;

import app.period.PeriodDatabase;
import views.RailDatePicker;

public class NoteDateChangeListener implements RailDatePicker.DateChangeListener {
    public final NoteFragment noteFragment;

    public NoteDateChangeListener(NoteFragment noteFragment){
        this.noteFragment = noteFragment;
    }
    @Override
    public void onDateChanged(Calendar day) {
        PeriodDatabase.NoteRecord record = noteFragment.database.getNoteOn(day.getTimeInMillis());
        if(record != null)
            noteFragment.noteField.setText(record.note);
        else
            noteFragment.noteField.setText("");
    }
}
