/*
 * When the rail date picker moves to a day, loads that day's stored moods and rebuilds the
 * selected-mood container, mapping each stored mood name back to its icon index.
 */
package app.norribex.periodmate.ui;

import app.period.PeriodDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import views.RailDatePicker;

public class MoodDateChangeListener implements RailDatePicker.DateChangeListener {
    public final MoodFragment host;

    public MoodDateChangeListener(MoodFragment host) {
        this.host = host;
    }

    @Override
    public void onDateChanged(Calendar on) {
        long date = on.getTimeInMillis();
        ArrayList<PeriodDatabase.MoodRecord> records = host.database.getMoodOn(date);
        MoodFragment.getSelectedMoodContainer(host).removeAllViewsInLayout();
        for (PeriodDatabase.MoodRecord record : records) {
            int moodIndex = MoodFragment.findIconIndex(host, record.mood);
            host.addSelectedMood(moodIndex);
        }
    }
}
