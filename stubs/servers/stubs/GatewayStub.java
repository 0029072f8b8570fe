/*
 * A stand-in for a gateway (the device) and its web server, for tests and runs on this machine:
 * POST /api/dqsmart/command (reboot, request_log), GET /local/logs/<file>, GET /local/info.html, its page (GET /),
 * and the login flow LoginActivity uses (POST auth/login_flow, auth/login_flow/<flow_id>, auth/token).
 * users file: [{"username": "...", "password": "..."}, ...]
 * Logs are written to <system property stubs.dir, default target/stubs>/gateway-logs; each holds the requests seen so far.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GatewayStub {
    private static HttpServer server;
    private static File users;
    private static volatile boolean refusing;
    private static final Map<String, String> flows = new HashMap<>(); // flow_id -> client_id
    private static final Map<String, String> codes = new HashMap<>(); // unused code -> client_id
    private static final List<String> events = new ArrayList<>(); // dated lines of the requests seen
    private static final String NOT_FOUND = "<html><body>Not found</body></html>";

    /** Serves on 127.0.0.1:port; later calls do nothing. */
    public static synchronized void start(int port, File usersFile) {
        if (server != null) return;
        try {
            users = usersFile;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", GatewayStub::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
    }

    /** While true, every command is answered {"status":500,"message":"busy"}. */
    public static void setRefusing(boolean value) {
        refusing = value;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        log(method + " " + path);
        try {
            if (method.equals("GET")) get(ex, path);
            else if (method.equals("POST") && path.equals("/api/dqsmart/command")) command(ex);
            else if (method.equals("POST") && path.startsWith("/auth/")) auth(ex, path.substring(6));
            else html(ex, 404, NOT_FOUND);
        } catch (RuntimeException e) {
            VendorApiStub.reply(ex, 400, VendorApiStub.envelope(400, "Bad request: " + e.getMessage(), null));
        }
    }

    private static void get(HttpExchange ex, String path) throws IOException {
        String name = path.startsWith("/local/logs/") ? path.substring(12) : "";
        File log = new File(logDir(), name);
        if (path.equals("/")) {
            html(ex, 200, "<html><head><title>DQ Smart Gateway</title></head><body><h1>DQ Smart Gateway</h1></body></html>");
        } else if (path.equals("/local/info.html")) {
            html(ex, 200, "<html><head><title>Gateway info</title></head><body>IT WORKS</body></html>");
        } else if (name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") && log.isFile()) {
            VendorApiStub.send(ex, 200, "text/plain; charset=utf-8", Files.readAllBytes(log.toPath()));
        } else {
            html(ex, 404, NOT_FOUND);
        }
    }

    private static void command(HttpExchange ex) throws IOException {
        // This stub accepts any non-empty Authorization token and never checks it against the
        // access tokens that the token step hands out or against their expires_in, so an expired
        // or made-up token also passes. A server that keeps OAuth 2.0 bearer-token rules answers
        // such a token with 401.
        if (VendorApiStub.token(ex) == null) {
            VendorApiStub.reply(ex, 401, VendorApiStub.envelope(401, "Unauthorized", null));
            return;
        }
        if (refusing) {
            VendorApiStub.reply(ex, 500, VendorApiStub.envelope(500, "busy", null));
            return;
        }
        JsonElement cmd = JsonParser.parseString(VendorApiStub.body(ex)).getAsJsonObject().get("cmd");
        String name = cmd == null || !cmd.isJsonPrimitive() ? "" : cmd.getAsString();
        log("command " + name);
        if (name.equals("reboot")) {
            VendorApiStub.reply(ex, 200, VendorApiStub.envelope(200, "Rebooting", null));
        } else if (name.equals("request_log")) {
            File dir = logDir();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            String filename = "gateway-" + System.currentTimeMillis() + ".log";
            synchronized (events) {
                Files.write(new File(dir, filename).toPath(), events, StandardCharsets.UTF_8);
            }
            VendorApiStub.reply(ex, 200, VendorApiStub.envelope(200, "OK", obj("filename", filename)));
        } else {
            VendorApiStub.reply(ex, 400, VendorApiStub.envelope(400, "Unknown command: " + name, null));
        }
    }

    /** The login flow: login_flow -> flow_id; login_flow/<id> with credentials -> one-time code; token -> access token. */
    private static void auth(HttpExchange ex, String step) throws IOException {
        synchronized (flows) {
            if (step.equals("login_flow")) {
                JsonObject in = JsonParser.parseString(VendorApiStub.body(ex)).getAsJsonObject();
                String clientId = string(in, "client_id"), redirect = string(in, "redirect_uri");
                if (clientId.isEmpty() || !redirect.startsWith(clientId)) {
                    VendorApiStub.reply(ex, 400, obj("message", "Invalid client id or redirect url"));
                    return;
                }
                String flowId = UUID.randomUUID().toString().replace("-", "");
                flows.put(flowId, clientId);
                VendorApiStub.reply(ex, 200, form(flowId, null));
            } else if (step.startsWith("login_flow/")) {
                String flowId = step.substring(11), clientId = flows.get(flowId);
                JsonObject in = JsonParser.parseString(VendorApiStub.body(ex)).getAsJsonObject();
                if (clientId == null || !clientId.equals(string(in, "client_id"))) {
                    VendorApiStub.reply(ex, clientId == null ? 404 : 400,
                            obj("message", clientId == null ? "Invalid flow specified" : "Invalid client id"));
                } else if (!knownUser(string(in, "username"), string(in, "password"))) {
                    VendorApiStub.reply(ex, 200, form(flowId, "invalid_auth"));
                } else {
                    flows.remove(flowId);
                    String code = UUID.randomUUID().toString().replace("-", "");
                    codes.put(code, clientId);
                    VendorApiStub.reply(ex, 200, obj("version", 1, "type", "create_entry", "flow_id", flowId, "result", code));
                }
            } else if (step.equals("token")) {
                Map<String, String> in = multipart(ex);
                String clientId;
                // Only the authorization_code grant is taken here, so the refresh_token returned
                // below can never be used: a refresh_token grant gets unsupported_grant_type. An
                // OAuth 2.0 server that issues refresh tokens accepts that grant and returns a new
                // access token.
                if (!"authorization_code".equals(in.get("grant_type"))) {
                    VendorApiStub.reply(ex, 400, obj("error", "unsupported_grant_type"));
                } else if ((clientId = codes.remove(String.valueOf(in.get("code")))) == null
                        || !clientId.equals(in.get("client_id"))) {
                    VendorApiStub.reply(ex, 400, obj("error", "invalid_request", "error_description", "Invalid code"));
                } else {
                    VendorApiStub.reply(ex, 200, obj("access_token", UUID.randomUUID().toString(), "token_type", "Bearer",
                            "expires_in", 1800, "refresh_token", UUID.randomUUID().toString()));
                }
            } else {
                html(ex, 404, NOT_FOUND);
            }
        }
    }

    /** The flow's credentials form (username, password), with the error when there is one. */
    private static JsonObject form(String flowId, String error) {
        JsonObject form = obj("type", "form", "flow_id", flowId, "step_id", "init"), errors = new JsonObject();
        if (error != null) errors.addProperty("base", error);
        form.add("errors", errors);
        return form;
    }

    private static boolean knownUser(String username, String password) throws IOException {
        String text = new String(Files.readAllBytes(users.toPath()), StandardCharsets.UTF_8);
        for (JsonElement u : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject user = u.getAsJsonObject();
            if (string(user, "username").equals(username) && string(user, "password").equals(password)) return true;
        }
        return false;
    }

    private static Map<String, String> multipart(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body = VendorApiStub.body(ex);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        Map<String, String> fields = new HashMap<>();
        if (!type.startsWith("multipart/form-data") || !boundary.find()) return fields;
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String value = part.substring(split + 4);
            fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    /** A JSON object of the given name, value pairs (values are numbers or strings). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else o.addProperty((String) pairs[i], (String) pairs[i + 1]);
        }
        return o;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static void log(String line) {
        synchronized (events) {
            events.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line);
        }
    }

    private static File logDir() {
        return new File(System.getProperty("stubs.dir", "target/stubs"), "gateway-logs");
    }

    private static void html(HttpExchange ex, int code, String page) throws IOException {
        VendorApiStub.send(ex, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
