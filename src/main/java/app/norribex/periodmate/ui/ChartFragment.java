/*
 * Builds a screen with two line charts, temperature and weight, from database records in a
 * six-month window around today. onCreateView binds the views, opens PeriodDatabase and calls
 * loadCharts. loadCharts queries both record lists and, for each one, either fills its chart
 * through showChart or hides the chart and shows a no-data label wired to the shared click
 * listener. showChart picks which list to plot from the chart view's id, so the list for the other
 * chart may be passed as null.
 */
package app.norribex.periodmate.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;

import ads.AdManager;

import im.dacer.androidcharts.LineView;

import java.util.ArrayList;
import java.util.Calendar;

public class ChartFragment extends ScreenTrackingFragment {
    public PeriodDatabase db;

    public LineView temperatureChart,
        bmiChart;

    public TextView temperatureNoData,
                    bmiNoData;

    public View.OnClickListener noDataClickListener = new NoDataClickListener(this);

    /**
     * Turns one record list into the single series and x-axis labels that LineView expects. The
     * branch is chosen by lv's id, so the list matching that id must be non-null; an id matching
     * neither chart leaves both lists empty. Each record adds one formatted date label and one
     * value at the same index, which keeps labels and points aligned in list order.
     */
    public final void showChart(ArrayList<PeriodDatabase.TemperatureRecord> tempList,
                           ArrayList<PeriodDatabase.BmiRecord> bmiList,
                           LineView lv) {
        ArrayList<Float> dataList = new ArrayList<>();
        ArrayList<String> bList = new ArrayList<>();

        if (lv.getId() == R.id.temperatureChart) {
            for (int i = 0 ; i < tempList.size() ; i++) {
                bList.add(AppContext.formatDate(tempList.get(i).date));
                dataList.add(tempList.get(i).temperature);
            }
        }
        // Show BMI chart
        else if (lv.getId() == R.id.weightChart){
                for (int i = 0 ; i < bmiList.size() ; i++) {
                    bList.add(AppContext.formatDate(bmiList.get(i).date));
                    dataList.add(bmiList.get(i).weight);
                }
        }

        lv.setBottomTextList(bList);

        // One colour entry, for the one data series added to fList below.
        int[] color = {Color.parseColor("#7589ea")};
        lv.setColorArray(color);
        lv.setDrawDotLine(false);
        lv.setShowPopup(3);

        ArrayList<ArrayList<Float>> fList = new ArrayList<ArrayList<Float>>();
        fList.add(dataList);
        lv.setFloatDataList(fList);
    }

    /**
     * Load the records from three months back to three months ahead and show them in the line charts
     */
    public void loadCharts(){
        // Both bounds come from one Calendar: +3 months, then -6. Month arithmetic clamps the day,
        // so on Nov 30 the end is Feb 28 (non-leap year) and the start is Aug 28, not Aug 30.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 3);
        long date_to = cal.getTimeInMillis();

        cal.add(Calendar.MONTH, -6);
        long date_from = cal.getTimeInMillis();

        ArrayList<PeriodDatabase.TemperatureRecord> tempList = db.getTemperatureBetween(date_from, date_to, " DESC");
        ArrayList<PeriodDatabase.BmiRecord> bmiList = db.getBmiBetween(date_from, date_to, " DESC");

        // Show temperature chart
        if (tempList.size() > 0) {
            showChart(tempList, null, temperatureChart);
            temperatureChart.setVisibility(View.VISIBLE);
            temperatureNoData.setVisibility(View.GONE);
        }
        else {
            temperatureChart.setVisibility(View.GONE);
            temperatureNoData.setVisibility(View.VISIBLE);
            temperatureNoData.setOnClickListener(noDataClickListener);
        }

        // Show BMI chart
        if (bmiList.size() > 0) {
            showChart(null, bmiList, bmiChart);
            bmiChart.setVisibility(View.VISIBLE);
            bmiNoData.setVisibility(View.GONE);
        }
        else {
            bmiChart.setVisibility(View.GONE);
            bmiNoData.setVisibility(View.VISIBLE);
            bmiNoData.setOnClickListener(noDataClickListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);

        temperatureChart = (LineView)rootView.findViewById(R.id.temperatureChart);
        bmiChart = (LineView)rootView.findViewById(R.id.weightChart);

        temperatureNoData = (TextView) rootView.findViewById(R.id.temperatureNoData);
        bmiNoData = (TextView) rootView.findViewById(R.id.weightNoData);

        db = new PeriodDatabase(AppContext.context);

        loadCharts();

        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.nav_chart), 0, "chart", null);

        new AdManager(new AdBannerSetup(this, rootView));

        return rootView;
    }

}
