/*
 * A click starts a new background thread that runs PeriodLogLoader with this listener, so the work
 * stays off the UI thread.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class TutorialLinkClickListener implements View.OnClickListener{
    public final PeriodLogClickListener screen;

    public TutorialLinkClickListener(PeriodLogClickListener periodLogClickListener){
        screen = periodLogClickListener;
    }

    @Override
    public void onClick(View arg0){
        new Thread(new PeriodLogLoader(this)).start();
    }

}
