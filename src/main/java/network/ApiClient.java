package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.period.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The app's client for its own backend under api.service.example. Each call blocks, so callers run
 * it off the UI thread. When the system property periodmate.server is set (for example
 * http://127.0.0.1:8089), requests to hosts under .example go to that base instead.
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "periodmate.server";
    public static final String TUTORIAL_LIST_URL = "https://api.service.example/api/webtools/GetTutorials";
    public static final String FEEDBACK_URL = "https://api.service.example/api/webtools/SendFeedback";

    /**
     * The result of a background request, read on the UI thread: 1 success, 0 failure.
     */
    public class Holder {
        public int value;

        public static void setValue(Holder holder, int value) {
            holder.value = value;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GETs url and returns the body, or "" when the request fails.
     */
    public String fetchUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            return read(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The tutorial list ({"arr":[{"Id","title","url"}, ...]}), or null with no connection or no
     * valid answer.
     */
    public JSONObject fetchTutorialList() {
        if (!isNetworkAvailable()) {
            return null;
        }
        try {
            return new JSONObject(fetchUrl(TUTORIAL_LIST_URL));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * POSTs the review text and its rating (1-5).
     */
    public void sendFeedback(String text, int rating) {
        HttpURLConnection connection = null;
        try {
            byte[] body = ("text=" + URLEncoder.encode(text, "UTF-8") + "&rate=" + rating).getBytes(StandardCharsets.UTF_8);
            connection = open(FEEDBACK_URL);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * url, or the same path and query under periodmate.server when that is set and the host is
     * under .example.
     */
    public static String route(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        try {
            URL u = new URL(url);
            if (!u.getHost().endsWith(".example")) {
                return url;
            }
            return base.replaceAll("/+$", "") + u.getFile();
        } catch (IOException e) {
            return url;
        }
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setUseCaches(false);
        return connection;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
