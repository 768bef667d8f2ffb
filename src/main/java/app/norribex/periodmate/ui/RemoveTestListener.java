/*
 * Click listener for the two remove buttons: it stores which test to clear in the fragment's
 * testTitle, then shows a confirmation dialog whose callback, ConfirmRemoveListener, reads that
 * field.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;
import app.periodmate.prefs.Analytics;

public class RemoveTestListener implements View.OnClickListener
{
    public final TestFragment fragment;

    public RemoveTestListener(TestFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        // Any other id leaves testTitle at its previous value, so the confirmation would act on
        // the last chosen test.
        switch (id)
        {
            case R.id.removeOvulation:
                this.fragment.testTitle = "ovulation";
                break;
            case R.id.removePregnancy:
                this.fragment.testTitle = "pregnancy";
                break;
        }

        Analytics.showConfirmDialog(this.fragment.getResources().getString(R.string.are_you_sure_to_delete),
                new ConfirmRemoveListener(RemoveTestListener.this));
    }

}
