/*
 * Records one day's intercourse entry. A date rail picks the day, two switches and three tappable
 * labels describe the entry, and the result is stored in the intercourse table. onViewCreated
 * binds the views, attaches listener objects that call back into the static helpers here, applies
 * any pending day handed over by MainActivity, then fires the date listener once so the controls
 * load that day. saveIntercourse encodes the controls as numbers, treating a label as selected
 * when it has a background, and then inserts, updates or deletes the row for that date.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;
import views.RailDatePicker;

public class IntercourseFragment extends ScreenTrackingFragment {

    public LinearLayout orgasmLayout;
    public LinearLayout protectedLayout;
    public TextView orgasmLabel, protectedLabel, unprotectedLabel;
    public Switch haveSexSwitch, highDriveSexSwitch;
    public RailDatePicker datePicker;
    public PeriodDatabase calendarDbHelper;
    /**
     * While this is true, saveIntercourse returns at once, so control changes made during that
     * window are not stored.
     */
    public boolean suppressUpdates;

    public TextView pregnantCautionLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intercourse, container, false);
    }

    /**
     * The listener fields are created with the fragment and hold this instance; they read the view
     * fields only when called, which happens after onViewCreated assigns them.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new VisibilityToggleListener(this);

    public RailDatePicker.DateChangeListener dateChangeListener = new DayDateChangeListener(this);

    public View.OnClickListener clickListener = new ProtectionToggleListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // A new database helper is created on each view creation; updateCautionVisibility and
        // saveIntercourse both read through it.
        calendarDbHelper = new PeriodDatabase(AppContext.context);
        suppressUpdates = false;

        datePicker =  view.findViewById(R.id.railDatePicker);
        orgasmLabel =  view.findViewById(R.id.lblOrgasm);
        protectedLabel =  view.findViewById(R.id.lblProtected);
        unprotectedLabel =  view.findViewById(R.id.lblUnProtected);
        haveSexSwitch =  view.findViewById(R.id.haveSex);
        highDriveSexSwitch =  view.findViewById(R.id.highDriveSex);
        orgasmLayout =  view.findViewById(R.id.llOrgasm);
        protectedLayout =  view.findViewById(R.id.llProtected);
        pregnantCautionLabel =  view.findViewById(R.id.pregnantCaution);

        haveSexSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // A positive pendingActiveDay is a one-shot handoff: the picker jumps to that day, the
        // value is reset to 0 so it is not applied again, and pendingFragment is set to a
        // HomeFragment.
        if (((MainActivity) AppContext.activity).pendingActiveDay > 0) {
            datePicker.setActiveDay(((MainActivity) AppContext.activity).pendingActiveDay);
            ((MainActivity) AppContext.activity).pendingActiveDay = 0;
            ((MainActivity) AppContext.activity).pendingFragment = new HomeFragment();
        }

        // The listener is attached after any pending day is applied, and is then called directly
        // so the controls show the current day even though no change event fired.
        datePicker.setOnDateChanged(dateChangeListener);
        dateChangeListener.onDateChanged(datePicker.getActiveDay());
        protectedLabel.setOnClickListener(clickListener);
        unprotectedLabel.setOnClickListener(clickListener);
        highDriveSexSwitch.setOnCheckedChangeListener(new CheckChangeListener(this));
        orgasmLabel.setOnClickListener(new BackgroundToggleListener(this));

        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.intercourse),0,"intercourse",null);

        //load the ad banner
        new AdManager(new DayAdBannerLoader(this, view));

    }

    /**
     * The caution shows only when the unprotected label is selected and the active day lies in the
     * returned period's fertile window, bounds included; for example, fertileStart 1000,
     * fertileEnd 5000 and an active day of 5000 counts as in range.
     */
    public static void updateCautionVisibility(IntercourseFragment _this) {

        PeriodDatabase.PeriodRecord periodRecord = _this.calendarDbHelper.getPeriod(_this.datePicker.getActiveDay());
        boolean isInFartileRange = periodRecord.fertileStart <= _this.datePicker.getActiveDayInMili() && periodRecord.fertileEnd >= _this.datePicker.getActiveDayInMili();

        if (_this.unprotectedLabel.getBackground() != null && isInFartileRange) { //Unprotected sex in fertile range
            _this.pregnantCautionLabel.setVisibility(View.VISIBLE);
        } else {
            _this.pregnantCautionLabel.setVisibility(View.GONE);
        }
    }

    public static void saveIntercourse(IntercourseFragment _this) {

        if (_this.suppressUpdates)
            return;

        // The encoding is: orgasm selected gives 100, high drive gives 101, have sex gives 200,
        // and protected gives 1, otherwise unprotected gives -1, otherwise 0. Protected wins when
        // both labels have backgrounds.
        int HaveOrgasm = _this.orgasmLabel.getBackground() != null ? 100 : 0;
        int ProtectType = _this.protectedLabel.getBackground() != null ? 1 : (_this.unprotectedLabel.getBackground() != null) ? -1 : 0;
        int HighDriveSex =  _this.highDriveSexSwitch.isChecked() ? 101 : 0;
        int HaveSex = _this.haveSexSwitch.isChecked() ? 200 : 0;

        long Date = _this.datePicker.getActiveDay().getTimeInMillis();
        SQLiteOpenHelper dbHelper = _this.calendarDbHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        StringBuilder selectQueryBuilder = new StringBuilder();
        // Rows are keyed by the active day's timestamp, which is a long appended straight into the
        // SQL text.
        selectQueryBuilder.append("SELECT * FROM ").append(PeriodDatabase.intercourseTable).append(" WHERE Date = ").append(Date);
        Cursor cursor = db.rawQuery(selectQueryBuilder.toString(), null);

        if (cursor.getCount() > 0) {
            StringBuilder updateQueryBuilder = new StringBuilder();
            updateQueryBuilder.append("UPDATE ").append(PeriodDatabase.intercourseTable).append(" SET ");

            String query;
            cursor.moveToFirst();
            // When both switches are off, an existing row is deleted instead of updated, so orgasm
            // and protection choices alone never keep a row; HaveSex 0, HighDriveSex 0 and
            // ProtectType 1 removes it.
            if (HaveSex == 0 && HighDriveSex == 0){
                StringBuilder deleteQueryBuilder = new StringBuilder();
                deleteQueryBuilder.append("DELETE FROM ").
                        append(PeriodDatabase.intercourseTable)
                        .append(" WHERE Date = ")
                        .append(Date);

                dbHelper.getWritableDatabase().execSQL(deleteQueryBuilder.toString());
            }else {
                query = (updateQueryBuilder.toString() +
                        "  ProtectType = " + ProtectType + " " +
                        ",HighDriveSex = " + HighDriveSex + " " +
                        ",HaveSex = " + HaveSex + " " +
                        ",HaveOrgasm = " + HaveOrgasm +
                        "  WHERE Date = " + Date);
                db.execSQL(query);
            }
        } else {
            // When there is no row yet, all five columns are inserted even if every value is 0, so
            // an all-off save on a new date still creates a row.
            ContentValues values = new ContentValues();
            values.put("Date", Date);
            values.put("HaveOrgasm", HaveOrgasm);
            values.put("HaveSex", HaveSex);
            values.put("HighDriveSex", HighDriveSex);
            values.put("ProtectType", ProtectType);
            db.insert(PeriodDatabase.intercourseTable, null, values);
        }

        cursor.close();

        // The event is logged on every save that gets past the suppress check, deletes included.
        Analytics.logEvent(AnalyticsEventV2.AddIntercourse,AnalyticsEvent.AddIntercourse,1L);


    }

    /**
     * It returns the value it set so that callers can use the call inline.
     */
    public static boolean setSuppressUpdates(IntercourseFragment _this, boolean b) {
        _this.suppressUpdates = b;
        return b;
    }

    /**
     * These static accessors let the separate listener classes reach the fragment's views.
     */
    public static LinearLayout getOrgasmLayout(IntercourseFragment _this) {return _this.orgasmLayout;}

    public static LinearLayout getProtectedLayout(IntercourseFragment _this){return _this.protectedLayout;}

    public static TextView getOrgasmLabel(IntercourseFragment _this){return _this.orgasmLabel;}

    public static TextView getProtectedLabel(IntercourseFragment _this){return _this.protectedLabel;}

    public static TextView getUnprotectedLabel(IntercourseFragment _this){return _this.unprotectedLabel;}

    public static Switch getHighDriveSexSwitch(IntercourseFragment _this){return _this.highDriveSexSwitch;}

    public static Switch getHaveSexSwitch(IntercourseFragment _this){return _this.haveSexSwitch;}

}
