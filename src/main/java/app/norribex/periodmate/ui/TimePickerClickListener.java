package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.norribex.periodmate.R;

import java.util.Locale;

/**
 * Opens a time picker for the tapped time box of the reminder form. The picked time is written
 * into the box as "HH:mm", the form that SaveReminderClickListener stores and Alarm parses.
 */
public class TimePickerClickListener implements View.OnClickListener {
    public final ReminderSettingFragment form;

    public TimePickerClickListener(ReminderSettingFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        final TextView timeText = (TextView) ((LinearLayout) v).getChildAt(0);
        final TimePicker picker = new TimePicker(form.getActivity());
        picker.setIs24HourView(true);
        // A box that already holds a time opens at that time; a "??:??" box opens at now.
        String time = timeText.getText().toString();
        if (!time.contains("?")) {
            picker.setCurrentHour(Integer.parseInt(time.split(":")[0]));
            picker.setCurrentMinute(Integer.parseInt(time.split(":")[1]));
        }
        form.timePicker = picker;

        AlertDialog.Builder builder = new AlertDialog.Builder(form.getActivity());
        builder.setCancelable(true);
        builder.setView(picker);
        builder.setPositiveButton(form.getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeText.setText(String.format(Locale.US, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute()));
            }
        });
        builder.show();
    }
}
