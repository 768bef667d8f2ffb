/*
 * Stand-in for the servers the app calls under .example, which can't be had here: one small JDK
 * HTTP server on 127.0.0.1 that does their work from the requests it gets. The app's clients send
 * their .example requests to it when the system property periodmate.server is set, for example
 * -Dperiodmate.server=http://127.0.0.1:8089.
 * The app's backend (api.service.example):
 *   /api/webtools/GetServerTime   the server time, which a password reset must carry as its token
 *   /api/webtools/ForgetPassword  checks the encrypted password, email and token, then "mails" the
 *                                 PIN: the mail is recorded in sentMails
 *   /api/webtools/GetTutorials    the video tutorial list, the file tutorials.json beside this class
 *   /api/webtools/SendFeedback    records a review (POST text, rate) in feedback
 * The kill-switch flag (config.example/shutdown.txt): /shutdown.txt serves shutdownFlag.
 * The ad network and the ad SDK's error log (api.adsdk.example): see AdNetworkStandIn.
 * Start: java -cp <classes> standin.ServiceStandIn [port] from the project root (port 8089 if none).
 */
package standin;

import app.period.AesCipher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ServiceStandIn {
    public static final int DEFAULT_PORT = 8089;
    public static final String TUTORIALS_FILE = "stubs/standin/tutorials.json";
    /** How long a server time stays good as a reset token. */
    public static final long TOKEN_LIFETIME = 10 * 60 * 1000L;

    public final HttpServer server;
    /** Server times handed out and not used yet, with the moment each was issued. */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** The password mails sent: "email PIN". */
    public final List<String> sentMails = new CopyOnWriteArrayList<>();
    /** The reviews received: "rate text". */
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    /** The ad network's and the ad SDK's error log's routes. */
    public AdNetworkStandIn adNetwork;
    /** The kill-switch flag's text; empty, the app runs on. */
    public volatile String shutdownFlag = "";

    public ServiceStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port, see port()). */
    public static ServiceStandIn start(int port) throws IOException {
        ServiceStandIn s = new ServiceStandIn(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        s.server.createContext("/api/webtools/GetServerTime", s::serverTime);
        s.server.createContext("/api/webtools/ForgetPassword", s::forgetPassword);
        s.server.createContext("/api/webtools/GetTutorials", s::tutorials);
        s.server.createContext("/api/webtools/SendFeedback", s::sendFeedback);
        s.server.createContext("/shutdown.txt", e -> send(e, 200, s.shutdownFlag));
        s.adNetwork = new AdNetworkStandIn(s.server);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ServiceStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("ServiceStandIn: -D" + "periodmate.server=http://127.0.0.1:" + s.port());
    }

    void serverTime(HttpExchange exchange) throws IOException {
        String time = "\"" + System.currentTimeMillis() + "\"";
        tokens.put(time, System.currentTimeMillis());
        send(exchange, 200, time);
    }

    void forgetPassword(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String token = decrypt(query.get("token"));
        Long issued = token == null ? null : tokens.remove(token);
        String email = decrypt(query.get("email"));
        String pin = decrypt(query.get("password"));
        if (issued == null || System.currentTimeMillis() - issued > TOKEN_LIFETIME) {
            send(exchange, 403, "\"INVALID_TOKEN\"");
        } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            send(exchange, 400, "\"INVALID_EMAIL\"");
        } else if (pin == null || !pin.matches("\\d{4}")) {
            send(exchange, 400, "\"INVALID_PASSWORD\"");
        } else {
            sentMails.add(email + " " + pin);
            System.out.println("ServiceStandIn: PIN mailed to " + email);
            send(exchange, 200, "\"DONE\"");
        }
    }

    void tutorials(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new String(Files.readAllBytes(Paths.get(TUTORIALS_FILE)), StandardCharsets.UTF_8));
    }

    void sendFeedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "\"POST_ONLY\"");
            return;
        }
        Map<String, String> form = params(body(exchange));
        String text = form.get("text");
        String rate = form.get("rate");
        if (text == null || rate == null || !rate.matches("[1-5]")) {
            send(exchange, 400, "\"INVALID_FEEDBACK\"");
            return;
        }
        feedback.add(rate + " " + text);
        System.out.println("ServiceStandIn: feedback " + rate + " " + text);
        send(exchange, 200, "\"OK\"");
    }

    /** The app's AES (AesCipher's key, URL-safe base64) undone; null when value isn't one. */
    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesCipher.key, "AES"));
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The name=value pairs of a query or form body, decoded. */
    public static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
