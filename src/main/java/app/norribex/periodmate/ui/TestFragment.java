package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;
import views.RailDatePicker;

/**
 * Screen for recording ovulation and pregnancy test results on the day chosen in the date rail.
 * Each test type shows one of three states: none, positive or negative.
 */
public class TestFragment extends ScreenTrackingFragment {
    public RailDatePicker picker;
    public TextView pregPos;
    public TextView pregNeg;
    public TextView ovPos;
    public TextView ovNeg;
    public ImageView removeOv;
    public ImageView removePreg;


    public PeriodDatabase dbHelper;
    public String testTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container,false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        picker = (RailDatePicker) v.findViewById(R.id.railDatePicker);
        pregNeg = (TextView) v.findViewById(R.id.pregnancyNegative);
        pregPos = (TextView) v.findViewById(R.id.pregnancyPositive);
        ovNeg = (TextView) v.findViewById(R.id.ovulationNegative);
        ovPos = (TextView) v.findViewById(R.id.ovulationPositive);
        removeOv = (ImageView) v.findViewById(R.id.removeOvulation);
        removePreg = (ImageView) v.findViewById(R.id.removePregnancy);


        pregPos.setOnClickListener(statusClickListener);
        pregNeg.setOnClickListener(statusClickListener);
        ovPos.setOnClickListener(statusClickListener);
        ovNeg.setOnClickListener(statusClickListener);
        removeOv.setOnClickListener(removeClickListener);
        removePreg.setOnClickListener(removeClickListener);

        // The database is created before the picker listener is registered and called, because the
        // listener reads stored tests from it.
        dbHelper = new PeriodDatabase(AppContext.context);

        picker.setOnDateChanged(datePickerListener);
        // Called once by hand so the buttons show the stored results for the initially active day
        // without waiting for a date change.
        datePickerListener.onDateChanged(picker.getActiveDay());
        ((MainActivity) g()).configureToolbar(s().getString(R.string.test), 0, "test", null);

        new AdManager(new ReminderAdCallback(TestFragment.this, v));
    }

    public RailDatePicker.DateChangeListener datePickerListener = new RailDatePicker.DateChangeListener() {
        @Override
        public void onDateChanged(Calendar date) {
            // Both displays are reset first, so a day with no stored test shows nothing selected
            // instead of keeping the previous day's state.
            showOvulationStatus(0);
            showPregnancyStatus(0);
            ArrayList<PeriodDatabase.Test> tests = dbHelper.getTestsFromDate(date);
            // If several rows share a name, the last one in the returned list decides what is
            // shown.
            for (PeriodDatabase.Test test : tests){
                if (test.name.equals("ovulation")) {
                    showOvulationStatus(test.status);
                }
                else if (test.name.equals("pregnancy")){
                    showPregnancyStatus(test.status);
                }
            }
            ((MainActivity) g()).visibleMonth = date.get(Calendar.MONTH);
        }
    };

    /**
     * The display is cleared before the stored test is deleted. Only the test of that name on the
     * active day is removed.
     */
    public View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.removeOvulation:
                    showOvulationStatus(0);
                    dbHelper.deleteTest(picker.getActiveDay(), "ovulation");
                    break;
                case R.id.removePregnancy:
                    showPregnancyStatus(0);
                    dbHelper.deleteTest(picker.getActiveDay(), "pregnancy");
                    break;
            }
        }
    };


    /**
     * Each button builds a new active, non-editable test for the active day's time, with status 1
     * for positive or -1 for negative. It updates the display, then stores the test.
     */
    public View.OnClickListener statusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ovulationPositive:
                    PeriodDatabase.Test ov = new PeriodDatabase.Test();
                    ov.active = true;
                    ov.status = 1;
                    ov.name = "ovulation";
                    ov.edit = false;
                    ov.date = picker.getActiveDay().getTimeInMillis();
                    showOvulationStatus(ov.status);
                    dbHelper.createTest(ov);
                    break;
                case R.id.ovulationNegative:
                    PeriodDatabase.Test ov1 = new PeriodDatabase.Test();
                    ov1.active = true;
                    ov1.status = -1;
                    ov1.name = "ovulation";
                    ov1.edit = false;
                    ov1.date = picker.getActiveDay().getTimeInMillis();
                    showOvulationStatus(ov1.status);
                    dbHelper.createTest(ov1);
                    break;
                case R.id.pregnancyPositive:
                    PeriodDatabase.Test preg = new PeriodDatabase.Test();
                    preg.active = true;
                    preg.status = 1;
                    preg.name = "pregnancy";
                    preg.edit = false;
                    preg.date = picker.getActiveDay().getTimeInMillis();
                    showPregnancyStatus(preg.status);
                    dbHelper.createTest(preg);
                    break;
                case R.id.pregnancyNegative:
                    PeriodDatabase.Test preg1 = new PeriodDatabase.Test();
                    preg1.active = true;
                    preg1.status = -1;
                    preg1.name = "pregnancy";
                    preg1.edit = false;
                    preg1.date = picker.getActiveDay().getTimeInMillis();
                    showPregnancyStatus(preg1.status);
                    dbHelper.createTest(preg1);
                    break;
            }
            ((MainActivity) g()).visibleMonth = picker.getActiveDay().get(Calendar.MONTH);
        }
    };

    // 0 clears the selection, 1 marks positive, -1 marks negative
    public final void showOvulationStatus(Integer status) {
        // Values other than 0, 1 and -1 change nothing. A null status throws when it is unboxed
        // for the comparison.
        if (status == 0){
            ovNeg.setBackground(null);
            ovNeg.setTextColor(s().getColor(R.color.black));
            ovPos.setBackground(null);
            ovPos.setTextColor(s().getColor(R.color.black));
        }
        else if (status == 1){
            ovNeg.setBackground(null);
            ovNeg.setTextColor(s().getColor(R.color.black));
            ovPos.setBackground(s().getDrawable(R.drawable.bg_selected_item));
            ovPos.setTextColor(s().getColor(R.color.labelColor));
        }
        else if(status == -1){
            ovNeg.setBackground(s().getDrawable(R.drawable.bg_selected_item));
            ovNeg.setTextColor(s().getColor(R.color.labelColor));
            ovPos.setBackground(null);
            ovPos.setTextColor(s().getColor(R.color.black));
        }
    }

    // 0 clears the selection, 1 marks positive, -1 marks negative
    public final void showPregnancyStatus(Integer status) {
        if (status == 0){
            pregNeg.setBackground(null);
            pregNeg.setTextColor(s().getColor(R.color.black));
            pregPos.setBackground(null);
            pregPos.setTextColor(s().getColor(R.color.black));
        }
        else if (status == 1){
            pregNeg.setBackground(null);
            pregNeg.setTextColor(s().getColor(R.color.black));
            pregPos.setBackground(s().getDrawable(R.drawable.bg_selected_item));
            pregPos.setTextColor(s().getColor(R.color.labelColor));
        }
        else if(status == -1){
            pregNeg.setBackground(s().getDrawable(R.drawable.bg_selected_item));
            pregNeg.setTextColor(s().getColor(R.color.labelColor));
            pregPos.setBackground(null);
            pregPos.setTextColor(s().getColor(R.color.black));
        }
    }

}
