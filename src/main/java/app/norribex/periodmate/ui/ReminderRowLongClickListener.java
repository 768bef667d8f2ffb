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
    // The tag must look like "sub_tab". For example, "3_1" gives subindex 3 and tabindex 1. Any
    // other shape throws here.
    int subindex = Integer.parseInt(view.getTag().toString().split("_")[0]);
    int tabindex = Integer.parseInt(view.getTag().toString().split("_")[1]);
    host.editSubIndex = subindex;
    host.editTabIndex = tabindex;
    // Returning false leaves the long click unconsumed, so other long-click handling still runs.
    return false;
  }
}
