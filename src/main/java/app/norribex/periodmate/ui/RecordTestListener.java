/*
 * Confirmation callback that records a pregnancy or ovulation test result for the day active in
 * the test fragment's picker. The clicked view's id picks the test and sets its result to 1 or -1;
 * the result is shown at once and then written, updating an existing row for that day or inserting
 * a new one. The clicked view's resource name is then logged as an analytics event, and a negative
 * answer does nothing.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.norribex.periodmate.R;
import app.period.PeriodDatabase;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;
import app.periodmate.prefs.DialogCallback;

public class RecordTestListener implements DialogCallback
{
    public final AddTestListener owner;
    public final View view;

    public RecordTestListener(AddTestListener owner, View view)
    {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onNegative()
    {
    }

    @Override
    public void onPositive()
    {
        final long miliDate = this.owner.fragment.picker.getActiveDayInMili();
        int ovulation = 0, pregnancy = 0;
        int id = view.getId();
        // For the four known ids exactly one of ovulation or pregnancy becomes nonzero; any other
        // id leaves both at 0.
        switch (id)
        {
            case R.id.ovulationPositive:
                ovulation = 1;
                TestFragment.showOvulationStatus(this.owner.fragment, 1);
                break;
            case R.id.pregnancyPositive:
                pregnancy = 1;
                TestFragment.showPregnancyStatus(this.owner.fragment, 1);
                break;
            case R.id.ovulationNegative:
                TestFragment.showOvulationStatus(this.owner.fragment, -1);
                ovulation = -1;
                break;
            case R.id.pregnancyNegative:
                pregnancy = -1;
                TestFragment.showPregnancyStatus(this.owner.fragment, -1);
                break;
        }

        SQLiteDatabase db = this.owner.fragment.dbHelper.getWritableDatabase();
        String sqlQuery = "SELECT * FROM " + PeriodDatabase.testTable + " WHERE Date = " + miliDate;
        Cursor cursor = db.rawQuery(sqlQuery, null);

        if (cursor.getCount() > 0)
        {
            /**
             * If the date is already in DB, then just update the other
             * attributes
             */
            String updateStr = "UPDATE " + PeriodDatabase.testTable + " SET ";

            // Only the nonzero column goes into the UPDATE, so the other test stored for the day
            // keeps its value; e.g. pregnancyPositive on a row with Ovulation -1 sets Pregnancy to
            // 1 and leaves Ovulation at -1.
            if (ovulation != 0)
            {
                updateStr += "Ovulation = " + ovulation;
            }
            if (pregnancy != 0)
            {
                updateStr += "Pregnancy = " + pregnancy;
            }
            updateStr += " WHERE Date = " + miliDate;
            db.execSQL(updateStr);
        }
        else
        {
            /** insert in DB */
            ContentValues values = new ContentValues();
            // A new row stores 0 for the test not chosen, the same value DateSelectionListener
            // shows for a day with no row.
            values.put("Date", miliDate);
            values.put("Ovulation", ovulation);
            values.put("Pregnancy", pregnancy);

            db.insert(PeriodDatabase.testTable, null, values);
        }

        // The cursor serves only for its row count and is closed after either branch.
        cursor.close();

        // getResourceName gives the full package:type/entry name of the clicked id, which becomes
        // the event label.
        String analyticsEventLabel = this.owner.fragment.getResources().getResourceName(id);

        Analytics.logEvent(AnalyticsEventV2.AddTest, AnalyticsEvent.AddTest, analyticsEventLabel);
    }
}
