/*
 * Recomputes the BMI on the owning MainActivity through the static updateBmi whenever a spinner
 * selection changes; clearing the selection does nothing.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.AdapterView;

import app.norribex.periodmate.MainActivity;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener{
    public final MainActivity activity;

    public SpinnerSelectListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id){
        MainActivity.updateBmi(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0){
    }

}
