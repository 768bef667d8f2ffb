/*
 * Fetches the tutorial list through ApiClient and posts the result to the UI thread. If nothing
 * comes back, it shows the no-connection toast; otherwise it opens the link of the first entry
 * whose Id is "periodLog". It passes itself to OpenLinkTask so the task can reach the fragment
 * through host.
 */
package app.norribex.periodmate.ui;

import app.period.AppContext;
import network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodLogLoader
  implements Runnable
{

	public final TutorialLinkClickListener host;

	public PeriodLogLoader(TutorialLinkClickListener tutorialLinkListener)
	{
		host = tutorialLinkListener;
	}

	@Override
	public void run()
	{
		ApiClient apiclient = new ApiClient();
		JSONObject jsonobject = apiclient.fetchTutorialList();
		// No list means no connection: say so on the UI thread.
		if (jsonobject == null)
		{
			AppContext.activity.runOnUiThread(new NoInternetToast(null));
			return;
		}
		try
		{
			// Expects an "arr" array of objects that each carry "Id". The scan stops at the first
			// match, and if nothing matches, nothing is shown.
			JSONArray jsonarray = jsonobject.getJSONArray("arr");
			for (int i = 0; i < jsonarray.length(); i++)
			{
				JSONObject temp = (JSONObject)jsonarray.get(i);
				String tempId = temp.getString("Id");
				if (tempId.equals("periodLog"))
				{
					AppContext.activity.runOnUiThread(new OpenLinkTask(this, jsonarray, i));
					return;
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
