/*
 * Shows a short toast asking the user to check their internet connection; it must run on the UI
 * thread, so PeriodLogLoader posts it there.
 */
package app.norribex.periodmate.ui;

import android.widget.Toast;

import app.period.AppContext;

public class NoInternetToast
  implements Runnable
{

  @Override
  public void run()
  {
    Toast.makeText(AppContext.context, app.norribex.periodmate.R.string.please_check_your_internet_connection, Toast.LENGTH_SHORT).show();
  }

  public NoInternetToast(LinkListLoader linklistloader)
  {
    super();
  }
}
