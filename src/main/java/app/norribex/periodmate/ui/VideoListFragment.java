/*
 * The layout is inflated first; onViewCreated then sets the toolbar with a back icon and starts
 * the loader thread, which reads itemContainer and linkClickListener from this fragment. Every
 * link shares one listener and reads its URL from its own tag.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.ScreenTrackingFragment;

/**
 * The video tutorials: LinkListLoader fetches the list off the UI thread and adds one link per
 * entry to itemContainer; a link opens the URL in its tag.
 */
public class VideoListFragment extends ScreenTrackingFragment {

    public LinearLayout itemContainer;

    /**
     * The tag must be a String holding a URI; another tag type fails the cast.
     */
    public View.OnClickListener linkClickListener = view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // itemContainer is set before the loader thread starts, so the loader never sees it unset.
        itemContainer = view.findViewById(R.id.itemContainer);
        ((MainActivity) AppContext.activity).configureToolbar(getString(R.string.video_tutorials), R.drawable.back_icon, "", new NavigateClickListener(this));
        // A new thread starts each time the view is created, so recreating the view loads the list
        // again.
        new Thread(new LinkListLoader(this)).start();
    }

    public static View.OnClickListener getLinkClickListener(VideoListFragment fragment) {
        return fragment.linkClickListener;
    }
}
