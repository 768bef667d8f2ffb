/*
 * Shows and records ovulation and pregnancy test results for the day chosen on a rail date picker.
 * onViewCreated binds the views, attaches the shared listeners and creates the database helper. It
 * then calls the date listener once by hand, so the labels are set for the starting day without
 * waiting for a change. The positive and negative labels share one status listener, and the two
 * remove icons share another. Results are shown through showOvulationStatus and
 * showPregnancyStatus, which highlight one label of a pair and reset the other.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;
import views.RailDatePicker;

public class TestFragment extends ScreenTrackingFragment {
    public RailDatePicker picker;
    public TextView pregPos;
    public TextView pregNeg;
    public TextView ovPos;
    public TextView ovNeg;
    public ImageView removeOv;
    public ImageView removePreg;


    /**
     * This is null until onViewCreated creates it.
     */
    public PeriodDatabase dbHelper;
    public String testTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the fragment system.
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

        // The helper is created before the initial date callback below, so that call finds it set.
        dbHelper = new PeriodDatabase(AppContext.context);

        picker.setOnDateChanged(datePickerListener);
        // The listener is called by hand for the picker's current day, because setting it does not
        // report the day already shown.
        datePickerListener.onDateChanged(picker.getActiveDay());
        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.test), 0, "test", null);

        new AdManager(new TestAdBannerLoader(TestFragment.this, v));
    }

    /**
     * The listeners keep the day's results in the Test table, one row per day with its
     * Ovulation and Pregnancy columns; recording and removing each ask for confirmation first.
     */
    public RailDatePicker.DateChangeListener datePickerListener = new DateSelectionListener(this);

    /**
     * Field initializers run when the fragment is constructed, so both listeners exist before
     * onViewCreated attaches them to the views.
     */
    public View.OnClickListener removeClickListener = new RemoveTestListener(this);

    public View.OnClickListener statusClickListener = new AddTestListener(this);

    /**
     * These static forwarders let code that holds only the fragment reference call the instance
     * display methods.
     */
    public static void showOvulationStatus(TestFragment fragment, int status) {
        fragment.showOvulationStatus(status);
    }

    public static void showPregnancyStatus(TestFragment fragment, int status) {
        fragment.showPregnancyStatus(status);
    }

    // 0 clears the selection, 1 marks positive, -1 marks negative
    public final void showOvulationStatus(Integer status) {
        // The boxed status is unboxed for each comparison, so a null status throws
        // NullPointerException. Any value other than 0, 1 or -1 leaves both labels as they were.
        if (status == 0){
            ovNeg.setBackground(null);
            ovNeg.setTextColor(getResources().getColor(R.color.black));
            ovPos.setBackground(null);
            ovPos.setTextColor(getResources().getColor(R.color.black));
        }
        else if (status == 1){
            ovNeg.setBackground(null);
            ovNeg.setTextColor(getResources().getColor(R.color.black));
            // For example, status 1 gives the positive label the selected background and
            // labelColor text, while the negative label goes back to no background and black text.
            ovPos.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
            ovPos.setTextColor(getResources().getColor(R.color.labelColor));
        }
        else if(status == -1){
            ovNeg.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
            ovNeg.setTextColor(getResources().getColor(R.color.labelColor));
            ovPos.setBackground(null);
            ovPos.setTextColor(getResources().getColor(R.color.black));
        }
    }

    // 0 clears the selection, 1 marks positive, -1 marks negative
    public final void showPregnancyStatus(Integer status) {
        // These branches match the ovulation pair but act on the pregnancy labels, so the two
        // tests are shown independently.
        if (status == 0){
            pregNeg.setBackground(null);
            pregNeg.setTextColor(getResources().getColor(R.color.black));
            pregPos.setBackground(null);
            pregPos.setTextColor(getResources().getColor(R.color.black));
        }
        else if (status == 1){
            pregNeg.setBackground(null);
            pregNeg.setTextColor(getResources().getColor(R.color.black));
            pregPos.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
            pregPos.setTextColor(getResources().getColor(R.color.labelColor));
        }
        else if(status == -1){
            pregNeg.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
            pregNeg.setTextColor(getResources().getColor(R.color.labelColor));
            pregPos.setBackground(null);
            pregPos.setTextColor(getResources().getColor(R.color.black));
        }
    }

}
