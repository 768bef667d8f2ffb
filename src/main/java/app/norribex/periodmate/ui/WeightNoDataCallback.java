/*
 * After a weight value is saved from the no-data prompt, reloads the charts of the fragment that
 * owns the listener that opened the dialog.
 */
package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;

public class WeightNoDataCallback implements MainActivity.SaveCallback {
    public final NoDataClickListener parent;

    public WeightNoDataCallback(NoDataClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSaved() {
        parent.fragment.loadCharts();
    }
}
