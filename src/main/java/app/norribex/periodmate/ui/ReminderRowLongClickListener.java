package app.norribex.periodmate.ui;

import android.view.View;

public class ReminderRowLongClickListener
  implements android.view.View.OnLongClickListener
{

  public final ReminderFragment host;

  public ReminderRowLongClickListener(ReminderFragment reminderfragment)
  {
    host = reminderfragment;
  }

  @Override
  public boolean onLongClick(View view)
  {
    // The tag must look like "reminderId_type". For example, "3_1" gives reminder 3 of type 1. Any
    // other shape throws here.
    int reminderId = Integer.parseInt(view.getTag().toString().split("_")[0]);
    int type = Integer.parseInt(view.getTag().toString().split("_")[1]);
    host.editReminderId = reminderId;
    host.editReminderType = type;
    // Returning false leaves the long click unconsumed, so other long-click handling still runs.
    return false;
  }
}
