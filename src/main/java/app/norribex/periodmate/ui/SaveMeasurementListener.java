/*
 * Saves a height and weight typed into the main activity's measurement dialog as the BMI record
 * for the day picked in that dialog. It updates the day's row if one exists and otherwise inserts
 * one. It then refreshes the BMI line and text, closes the dialog, runs the optional save callback
 * and logs an analytics event. Every input is read from public fields of the activity, so the
 * dialog's views must be set up before this listener is clicked.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;

public class SaveMeasurementListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PeriodDatabase dbHelper;
    public final MainActivity.SaveCallback saveListener;

    public SaveMeasurementListener(MainActivity activity, PeriodDatabase dbHelper, MainActivity.SaveCallback saveListener){
        this.activity = activity;
        this.dbHelper = dbHelper;
        this.saveListener = saveListener;
    }

    @Override
    public void onClick(View v) {
        // An empty height or weight only shows a toast; nothing is written and the dialog stays
        // open.
        if(activity.heightInput.getText().toString().equals("") || activity.weightInput.getText().toString().equals("")){
            Toast.makeText(activity, AppContext.context.getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
        }
        else{
            // The picked day in milliseconds is the row key used by both the lookup and the update
            // below.
            long date = (activity.datePicker.getActiveDay()).getTimeInMillis();
            float height = Float.parseFloat(activity.heightInput.getText().toString());
            float weight = Float.parseFloat(activity.weightInput.getText().toString());
            int weightUnit;
            int heightUnit;

            // Spinner position 0 stores weight unit code 1 and any other position stores 2. Height
            // uses 3 and 4 the same way, so the two sets of codes never overlap; for example, the
            // first weight entry and the second height entry give 1 and 4.
            if(activity.weightUnitSpinner.getSelectedItemPosition() == 0){
                weightUnit = 1;
            }
            else{
                weightUnit = 2;
            }

            if(activity.heightUnitSpinner.getSelectedItemPosition() == 0){
                heightUnit = 3;
            }
            else{
                heightUnit = 4;
            }



            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The row count decides update or insert, so saving the same day twice rewrites its
            // row rather than adding a second one.
            Cursor c = db.rawQuery("SELECT * FROM " + PeriodDatabase.bmiTable + " WHERE Date = " + date, null);
            if(c.getCount() > 0) {
                db.execSQL("UPDATE " + PeriodDatabase.bmiTable + " SET " + " Weight = " + weight
                        + ", WeightUnit = " + weightUnit + ", Height = " + height + ", HeightUnit = " + heightUnit
                        + " WHERE Date = " + date);
            }
            else{
                ContentValues contentValues = new ContentValues();
                contentValues.put("Date", Long.valueOf(date));
                contentValues.put("Weight", Float.valueOf(weight));
                contentValues.put("WeightUnit", Integer.valueOf(weightUnit));
                contentValues.put("Height", Float.valueOf(height));
                contentValues.put("HeightUnit", Integer.valueOf(heightUnit));
                db.insert(PeriodDatabase.bmiTable, null, contentValues);
            }
            // Only the cursor's count was needed, so it is closed without reading any row.
            c.close();

            // The BMI line is recomputed from the raw values and their unit codes, and its integer
            // value is shown.
            activity.bmiLine.updateFromUnits(weight, height, weightUnit, heightUnit);
            activity.bmiText.setText(Integer.toString(activity.bmiLine.getValue()));
            Toast.makeText(AppContext.context, activity.getResources().getString(R.string.data_successfully_saved), Toast.LENGTH_SHORT).show();
            activity.dialog.cancel();
            // The callback runs only after the dialog is cancelled; a null callback is skipped.
            if(saveListener != null){
                saveListener.onSaved();
            }

            Analytics.logEvent(AnalyticsEventV2.AddWeight, AnalyticsEvent.AddWeight, 1L);
        }
    }
}
