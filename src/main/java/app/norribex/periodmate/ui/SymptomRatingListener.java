/*
 * Saves a symptom rating for the day active in the SymptomFragment's date picker. It looks for an
 * existing row for that symptom and date, updates its Rate if one exists and inserts a new row
 * otherwise, so rating the same day again updates rather than adds rows. It then logs an analytics
 * event. It runs on every rating change, whether or not fromUser is set.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RatingBar;

import app.norribex.periodmate.R;

import app.period.PeriodDatabase;

import app.periodmate.prefs.Analytics;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;

public class SymptomRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final SymptomFragment symptomFragment;

    public SymptomRatingListener(SymptomFragment symptomFragment) {
        this.symptomFragment = symptomFragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The day is the picker's Calendar in milliseconds, used as is, so a stored row matches
        // only if the picker yields the same time value.
        long day = symptomFragment.datePicker.getActiveDay().getTimeInMillis();
        // The float rating is truncated; for example, 3.5 stars is stored as 3.
        int fRating = (int) rating;
        String symptom = symptomFragment.getResources().getResourceEntryName((Integer) ratingBar.getTag(R.string.symptom_tag_drawable));
        SQLiteDatabase db = symptomFragment.database.getWritableDatabase();

        // Check day
        String selectQuery = "SELECT * FROM " + PeriodDatabase.symptomTable + " WHERE " +
                "Symptom = " + "'" + symptom + "'" +
                " AND Date = " + day;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            // Update current day symptom rating
            String updateQuery = "UPDATE " + PeriodDatabase.symptomTable +
                    " SET " +
                    " Rate = " + fRating +
                    " WHERE Symptom = " + "'" + symptom + "'" +
                    " AND Date = " + day;

            db.execSQL(updateQuery);
        } else {
            ContentValues values = new ContentValues();
            values.put("Date", day);
            values.put("Symptom", symptom);
            values.put("Rate", fRating);
            values.put("IsStandard", 1);

            db.insert(PeriodDatabase.symptomTable, null, values);
        }
        cursor.close();

        Analytics.logEvent(AnalyticsEventV2.AddSymptom, AnalyticsEvent.AddSymptom, 1L);
    }
}
