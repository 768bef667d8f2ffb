/*
 * Shows an HTML asset named after contentName in a WebView, picking the file for the current app
 * language and falling back to English. onViewCreated first checks for the localized file, then
 * reads the chosen file as UTF-8 into one string and loads it. It then sets a toolbar back button
 * that returns to backFragment and starts the ad banner. contentName and backFragment must be set
 * before the view is created.
 */
package app.norribex.periodmate.ui;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

import app.period.AppContext;
import app.period.ScreenTrackingFragment;

import ads.AdManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LongTextFragment extends ScreenTrackingFragment {
    public String contentName;
    public Fragment backFragment;

    public WebView wV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_long_text, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        wV = (WebView)view.findViewById(R.id.wv);

        // Check for locale language content
        String lang = AppContext.languages[1][AppContext.getLanguageIndex(null)];
        // For example, contentName "help" with language suffix "de" gives
        // large_string/help_de.html; if that cannot be opened, large_string/help_en.html is used
        // instead.
        String fName = "large_string/" + contentName + "_" + lang + ".html";
        AssetManager am = getResources().getAssets();
        InputStream is = null;

        try {
            is = am.open(fName);
        } catch (IOException e) {
            fName = "large_string/" + contentName + "_en.html";
        } finally {
            // This stream only tests that the file exists, so it is closed here; the chosen file
            // is opened again below for reading.
            if (is != null)
                try {
                    is.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
        }

        StringBuilder code = new StringBuilder();
        String saved = null;

        // If reading fails, saved stays null and is still passed to loadDataWithBaseURL.
        try {
            BufferedReader input = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(fName), "UTF-8"));
            String line = "";

            // readLine drops line terminators, so the lines are joined with no newline between
            // them.
            while ((line = input.readLine()) != null) {
                code.append(line);
            }
            input.close();
            saved = code.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        wV.getSettings().setDefaultTextEncodingName("utf-8");
        wV.loadDataWithBaseURL(null, saved, "text/html; charset=utf-8", "UTF-8", null);

        ((MainActivity) getActivity()).configureToolbar("", R.drawable.back_icon, "", new BackButtonListener(this));

        new AdManager(new LongTextAdCallback(this, view));
    }
}
