/*
 * Spinner listener for the first-run screen that applies the selected item's toString() text as
 * the app language through AppContext.setLanguage; clearing the selection leaves the current
 * language as it is.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.AdapterView;

import app.norribex.periodmate.FirstRunActivity;

import app.period.AppContext;

public class FirstRunSpinnerListener implements AdapterView.OnItemSelectedListener {
    public FirstRunSpinnerListener(FirstRunActivity activity) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppContext.setLanguage(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }
}
