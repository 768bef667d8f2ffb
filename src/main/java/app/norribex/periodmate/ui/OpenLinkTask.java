/*
 * Opens one entry of the tutorial list with an ACTION_VIEW intent. The entry is picked from the
 * shared JSON array by index, and the activity is reached through the loader that created this
 * task.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenLinkTask
  implements Runnable
{

  public final int index;
  public final PeriodLogLoader parent;
  public final JSONArray urls;

  public OpenLinkTask(PeriodLogLoader periodloglist, JSONArray jsonarray, int i)
  {
    parent = periodloglist;
    urls = jsonarray;
    index = i;
  }

  @Override
  public void run()
  {
    JSONObject temp;
    String link = null;
    try
    {
      // A missing "url" key or other JSON error is only logged, and link then stays null.
      temp = (JSONObject)urls.get(index);
      link = temp.getString("url");
    }
    catch(JSONException e)
    {
       e.printStackTrace();
    }
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
    // Goes through parent.host.screen.owner, so that fragment must still be attached when this
    // runs.
    parent.host.screen.owner.startActivity(intent);
  }
}
