/*
 * Long-press handler for the selected-mood icons. It removes icons from the selected strip whose
 * tag matches the pressed one, and deletes that mood's row for the active date from the mood
 * table.
 */
package app.norribex.periodmate.ui;

import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.period.PeriodDatabase;

public class MoodDeleteListener implements View.OnLongClickListener {
    public final MoodFragment moodFragment;

    public MoodDeleteListener(MoodFragment moodFragment){
        this.moodFragment = moodFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        View child;
        int moodIndex;
        for (int i = 0; i < MoodFragment.getSelectedMoodContainer(moodFragment).getChildCount(); i++) {
            child = MoodFragment.getSelectedMoodContainer(moodFragment).getChildAt(i);
            // Tags hold the mood's column index in the mood table, so matching is by mood rather
            // than by view identity.
            if (child.getTag().equals(v.getTag())) {
                moodIndex = (Integer) child.getTag();
                MoodFragment.getSelectedMoodContainer(moodFragment).removeView(child);
                SQLiteOpenHelper sqLiteOpenHelper = moodFragment.database;
                // Moods are stored by the icon's resource entry name; for example, index 0
                // resolves to happy_icon.
                String mood = moodFragment.getResources().getResourceEntryName(MoodFragment.getMoodTable(moodFragment)[1][moodIndex]);
                long date = MoodFragment.getDatePicker(moodFragment).getActiveDay().getTimeInMillis();
                sqLiteOpenHelper.getWritableDatabase().execSQL("DELETE FROM " + PeriodDatabase.moodTable + " WHERE Date = " + date + " AND Mood = '" + mood + "'");
            }
        }
        // Returning true consumes the long press, so no click is delivered afterwards.
        return true;
    }
}
