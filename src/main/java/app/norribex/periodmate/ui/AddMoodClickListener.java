/*
 * Handles a tap on a mood icon in MoodFragment, whose view tag holds the mood index. A mood
 * already in the selected-mood container only raises a toast. Otherwise the mood is added to the
 * container and stored for the date picker's active day, unless a row for that mood and day
 * already exists, and the tap is logged to analytics.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;

public class AddMoodClickListener implements View.OnClickListener {
    public final MoodFragment host;

    @Override
    public void onClick(View v) {

        int i, moodIndex = (int) v.getTag();
        for (i = 0; i < MoodFragment.getSelectedMoodContainer(host).getChildCount(); i++)
            if (MoodFragment.getSelectedMoodContainer(host).getChildAt(i).getTag().equals(moodIndex)) {
                // Cancelling the previous toast keeps repeated taps on added moods from stacking
                // messages.
                if (host.currentToast != null)
                    host.currentToast.cancel();
                host.currentToast = Toast.makeText(AppContext.context, R.string.youve_already_added_this, Toast.LENGTH_LONG);
                host.currentToast.show();

                return;

            }

        host.addSelectedMood(moodIndex);

        long date = MoodFragment.getDatePicker(host).getActiveDay().getTimeInMillis();
        // The stored mood is the resource entry name of the id at this index in row 1 of the mood
        // table, not the index itself.
        String mood = host.getResources().getResourceEntryName(MoodFragment.getMoodTable(host)[1][moodIndex]);
        SQLiteDatabase db = host.database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + PeriodDatabase.moodTable + " WHERE Mood = ? AND Date = " + date,
                new String[]{mood});
        if (cursor.getCount() == 0) {

            ContentValues cv = new ContentValues();
            cv.put("Date", date);
            cv.put("Mood", mood);
            cv.put("IsStandard", 1);
            db.insert(PeriodDatabase.moodTable, null, cv);
        }
        cursor.close();
        Analytics.logEvent(AnalyticsEventV2.AddMood, AnalyticsEvent.AddMood, 1L);
    }

    public AddMoodClickListener(MoodFragment host) {
        this.host = host;
    }
}
