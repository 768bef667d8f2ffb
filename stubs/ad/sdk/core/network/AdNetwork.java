/*
 * Stand-in for the ad SDK's client of its ad network (api.adsdk.example, which can't be had; the
 * setting periodmate.server points it at the stand-in server): GET requests that carry the SDK's
 * developer key.
 */
package ad.sdk.core.network;

import ad.core.Settings;
import ad.sdk.core.model.AdSpec;
import ad.sdk.core.storage.JsonSerializer;
import network.ApiClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdNetwork {
    public static final String BASE_URL = "https://api.adsdk.example/v2/";
    public static final OkHttpClient client = new OkHttpClient();

    /** The network's ad for query (zone=.. or id=..). */
    public static AdSpec fetchAd(String query) throws IOException {
        return JsonSerializer.getInstance().fromJson(new String(fetchBytes(BASE_URL + "ads?" + query), "UTF-8"), AdSpec.class);
    }

    /** The body of url; an IOException when the network answers with an error. */
    public static byte[] fetchBytes(String url) throws IOException {
        Request.Builder request = new Request.Builder().url(ApiClient.route(url));
        String key = Settings.getInstance().getValue("developer-key");
        if (key != null) {
            request.header("developer-key", key);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("ad network answered " + response.code());
            }
            return response.body().bytes();
        }
    }
}
