/*
 * On click, shows a confirmation dialog asking whether to record the test, with a
 * RecordTestListener as the callback that saves the result on a positive answer.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;
import app.periodmate.prefs.Analytics;

public class AddTestListener implements View.OnClickListener
{
    public final TestFragment fragment;

    public AddTestListener(TestFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is handed to the callback so it can later tell from the view's id which
        // test and which result were chosen.
        Analytics.showConfirmDialog(this.fragment.getResources().getString(R.string.would_you_like_to_record_the_test),
                new RecordTestListener(this, v));
    }

}
