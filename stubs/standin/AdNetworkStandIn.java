/*
 * Stand-in for the ad network and the ad SDK's error log under api.adsdk.example (an ad service,
 * not to be had), on ServiceStandIn's server:
 *   /v2/ads?zone=..  or ?id=..  one placeholder ad as JSON (id, expiryDelay, content: type, title,
 *                               url of its file); 401 without the SDK's developer-key header
 *   /v2/ads/creative            the placeholder ad's file: two seconds of a quiet tone (WAV), which
 *                               the ad activity plays
 *   /v2/sdk-error-log/          records a report (POST JSON: type, message) in errorReports
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdNetworkStandIn {
    /** How long a served ad stays good, in milliseconds. */
    public static final long EXPIRY_DELAY = 60 * 60 * 1000L;

    /** The zone (or id) of each ad served. */
    public final List<String> adRequests = new CopyOnWriteArrayList<>();
    /** The reports received: "type: message". */
    public final List<String> errorReports = new CopyOnWriteArrayList<>();

    public AdNetworkStandIn(HttpServer server) {
        server.createContext("/v2/ads", this::ad);
        server.createContext("/v2/ads/creative", this::creative);
        server.createContext("/v2/sdk-error-log/", this::errorLog);
    }

    void ad(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("developer-key");
        if (key == null || key.trim().isEmpty()) {
            ServiceStandIn.send(exchange, 401, "{\"message\":\"developer key required\"}");
            return;
        }
        Map<String, String> query = ServiceStandIn.params(exchange.getRequestURI().getRawQuery());
        String id = query.containsKey("id") ? query.get("id") : UUID.randomUUID().toString();
        adRequests.add(query.containsKey("zone") ? query.get("zone") : id);
        JsonObject content = new JsonObject();
        content.addProperty("type", 1);
        content.addProperty("title", "Placeholder ad");
        content.addProperty("url", "https://api.adsdk.example/v2/ads/creative?id=" + id);
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("expiryDelay", EXPIRY_DELAY);
        ad.add("content", content);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ServiceStandIn.send(exchange, 200, ad.toString());
    }

    /** 8 kHz 8-bit mono PCM: a 440 Hz tone at low volume. */
    void creative(HttpExchange exchange) throws IOException {
        int rate = 8000, samples = 2 * rate;
        byte[] wav = new byte[44 + samples];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) {
            for (int i = 0; i < 4; i++) {
                wav[at[t] + i] = (byte) tags[t].charAt(i);
            }
        }
        int[][] fields = {{4, 36 + samples, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, rate, 4}, {28, rate, 4}, {32, 1, 2}, {34, 8, 2}, {40, samples, 4}};
        for (int[] f : fields) {
            for (int i = 0; i < f[2]; i++) {
                wav[f[0] + i] = (byte) (f[1] >> (8 * i));
            }
        }
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav);
        }
    }

    void errorLog(HttpExchange exchange) throws IOException {
        JsonObject report;
        try {
            report = new JsonParser().parse(ServiceStandIn.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            report = new JsonObject();
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !report.has("message")) {
            ServiceStandIn.send(exchange, 400, "{\"message\":\"a report needs a message\"}");
            return;
        }
        String type = report.has("type") ? report.get("type").getAsString() : "error";
        errorReports.add(type + ": " + report.get("message").getAsString());
        ServiceStandIn.send(exchange, 200, "{}");
    }
}
