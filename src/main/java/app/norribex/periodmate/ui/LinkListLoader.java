/*
 * Fetches the tutorial list from the API client and turns each entry of its "arr" array into a
 * padded, link-coloured TextView that shows the title, carries the url as its tag and uses the
 * video list fragment's click listener. Each view is built inside run() but handed to the UI
 * thread through a ViewAdder, and a null response posts a NoInternetToast instead. A JSONException
 * ends the loop, and links posted before it stay posted.
 */
package app.norribex.periodmate.ui;

import android.view.Gravity;
import android.widget.TextView;

import app.norribex.periodmate.R;
import app.period.AppContext;
import network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkListLoader implements Runnable {
    public final VideoListFragment fragment;

    public LinkListLoader(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        JSONObject list = client.fetchTutorialList();
        if (list == null) {
            AppContext.activity.runOnUiThread(new NoInternetToast(this));
            return;
        }

        try {
            JSONArray arr = list.getJSONArray("arr");
            for (int i = 0; i < arr.length(); i++) {
                final String url = ((JSONObject) arr.get(i)).getString("url");
                final String title = ((JSONObject) arr.get(i)).getString("title");
                TextView link = new TextView(AppContext.context);
                link.setTextColor(AppContext.context.getResources().getColor(R.color.linkColor));
                link.setGravity(Gravity.START);
                link.setPadding(
                        (int)AppContext.context.getResources().getDimension(R.dimen.Box_Normal_Padding2),
                        (int)AppContext.context.getResources().getDimension(R.dimen.Box_Normal_Padding2),
                        (int)AppContext.context.getResources().getDimension(R.dimen.Box_Normal_Padding2),
                        (int)AppContext.context.getResources().getDimension(R.dimen.Box_Normal_Padding2));
                link.setTypeface(AppContext.getRegularTypeface());
                link.setText(title);
                // The url is kept on the view itself, so the one listener returned by
                // getLinkClickListener is shared by every link.
                link.setTag(url);
                link.setOnClickListener(VideoListFragment.getLinkClickListener(fragment));
                // One UI-thread post per link, so the links are added in array order.
                AppContext.activity.runOnUiThread(new ViewAdder(this, link));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
