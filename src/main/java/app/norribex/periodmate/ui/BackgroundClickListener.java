package app.norribex.periodmate.ui;

import android.view.View;

public class BackgroundClickListener implements View.OnClickListener{
    public final DailyScheduleDialogFragment screen;

    public BackgroundClickListener(DailyScheduleDialogFragment dailyScheduleDialogFragment){
        screen = dailyScheduleDialogFragment;
    }

    @Override
    public void onClick(View arg0){
        new Thread(new PeriodLogLoader(this)).start();
    }

}
