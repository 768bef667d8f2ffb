package app.norribex.periodmate.ui;

import android.view.View;

public class BackgroundClickListener implements View.OnClickListener{
    public final PeriodLogClickListener screen;

    public BackgroundClickListener(PeriodLogClickListener periodLogClickListener){
        screen = periodLogClickListener;
    }

    @Override
    public void onClick(View arg0){
        new Thread(new PeriodLogLoader(this)).start();
    }

}
