/*
 * A stand-in for the vendor's web API (CognitoSettings.getAppWebDomain()), for tests and runs on this machine.
 * It serves each account's gateways (GET prod/account/register_remote, read from a gateways file) and keeps the
 * push tokens each account subscribed (POST prod/endpoint/subscribe and prod/endpoint/unsubscribe).
 * The caller is the account whose Cognito id token (issued by CognitoStub) comes in the Authorization header.
 * gateways file: {"<username>": [<gateway as models.Gateway reads it>, ...], ...}
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class VendorApiStub {
    private static HttpServer server;
    private static File gateways;
    private static final Map<String, Set<String>> subscriptions = new HashMap<>();

    /** Serves on 127.0.0.1:port; later calls do nothing. */
    public static synchronized void start(int port, File gatewaysFile) {
        if (server != null) return;
        try {
            gateways = gatewaysFile;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", VendorApiStub::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
    }

    /** The push tokens the account has subscribed and not unsubscribed. */
    public static synchronized Set<String> subscriptions(String username) {
        Set<String> tokens = subscriptions.get(username);
        return tokens == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(tokens);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        try {
            boolean known = route.equals("GET /prod/account/register_remote")
                    || route.equals("POST /prod/endpoint/subscribe") || route.equals("POST /prod/endpoint/unsubscribe");
            if (!known) {
                reply(ex, 404, envelope(404, "Not found", null));
                return;
            }
            String token = token(ex);
            String user = token == null ? null : CognitoStub.userOfToken(token);
            if (user == null) {
                reply(ex, 401, envelope(401, "Unauthorized", null));
            } else if (route.startsWith("GET")) {
                JsonObject all = JsonParser.parseString(
                        new String(Files.readAllBytes(gateways.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonArray list = all.has(user) ? all.getAsJsonArray(user) : new JsonArray();
                reply(ex, 200, envelope(200, "OK", list));
            } else {
                JsonElement pushToken = JsonParser.parseString(body(ex)).getAsJsonObject().get("token");
                if (pushToken == null || !pushToken.isJsonPrimitive() || pushToken.getAsString().isEmpty()) {
                    reply(ex, 400, envelope(400, "token is required", null));
                    return;
                }
                synchronized (VendorApiStub.class) {
                    if (!subscriptions.containsKey(user)) subscriptions.put(user, new LinkedHashSet<String>());
                    if (route.endsWith("/subscribe")) subscriptions.get(user).add(pushToken.getAsString());
                    else subscriptions.get(user).remove(pushToken.getAsString());
                }
                reply(ex, 200, envelope(200, "OK", null));
            }
        } catch (RuntimeException e) {
            reply(ex, 400, envelope(400, "Bad request: " + e.getMessage(), null));
        }
    }

    // Helpers shared with GatewayStub.

    /** The Authorization header's token, with or without the "Bearer " prefix; null when absent or empty. */
    static String token(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("Authorization");
        if (value == null) return null;
        value = value.trim();
        if (value.regionMatches(true, 0, "Bearer", 0, 6)) value = value.substring(6).trim();
        return value.isEmpty() ? null : value;
    }

    static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The app's reply envelope: {"status":..,"message":..,"data":..}; data left out when null. */
    static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static void reply(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
