/*
 * Stand-in for the ad SDK's JSON serializer (the SDK's class is missing here), on Gson.
 */
package ad.sdk.core.storage;

import com.google.gson.Gson;

public class JsonSerializer {
    public static final JsonSerializer instance = new JsonSerializer();
    public final Gson gson = new Gson();

    public static JsonSerializer getInstance() {
        return instance;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
