/*
 * Turns a tap on a chart's empty temperature or weight placeholder into the matching entry dialog
 * on the main activity. It passes a callback that reloads the chart fragment's charts after a
 * value is saved.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;

public class NoDataClickListener implements View.OnClickListener {
    public final ChartFragment fragment;

    public NoDataClickListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A view with any other id is ignored.
        if (v.getId() == R.id.temperatureNoData) {
            ((MainActivity) AppContext.activity).showTemperatureDialog(new TemperatureNoDataCallback(this));
        } else if (v.getId() == R.id.weightNoData) {
            ((MainActivity) AppContext.activity).showWeightDialog(new WeightNoDataCallback(this));
        }
    }
}
