/*
 * Screen for writing one note per day. It finds the note field, save button and date rail in its
 * layout. The date listener loads the note for the picked day, and the save listener writes the
 * field back for that same active day.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;

import views.RailDatePicker;

public class NoteFragment extends ScreenTrackingFragment {

    /**
     * Created along with the fragment, but usable only after onViewCreated, because it reads
     * database and noteField.
     */
    public RailDatePicker.DateChangeListener dateChangeListener = new NoteDateChangeListener(this);

    public PeriodDatabase database;
    public RailDatePicker datePicker;
    public EditText noteField;
    public Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        database = new PeriodDatabase(AppContext.context);

        saveButton = view.findViewById(R.id.save);
        noteField = view.findViewById(R.id.txtNote);
        datePicker = view.findViewById(R.id.railDatePicker);

        saveButton.setOnClickListener(new NoteSaveListener(this));

        datePicker.setOnDateChanged(dateChangeListener);
        // Called once by hand so the field shows the active day's note as soon as the screen
        // opens.
        dateChangeListener.onDateChanged(datePicker.getActiveDay());

        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.note), 0, "note", null);
    }
}
