/*
 * Stand-in for the AWS Cognito user pool (the app's sign-in service), for tests/runs on this machine.
 * It speaks the AWS SDK's JSON protocol (POST /, X-Amz-Target AWSCognitoIdentityProviderService.<Op>)
 * over HTTPS on 127.0.0.1, checks passwords with the SDK's SRP-6a exchange and issues signed JWTs.
 * Users come from a JSON file ([{"username","password","email","sub"}]); password changes stay in memory.
 * Reset codes are written to ${stubs.dir:-target/stubs}/reset-code-<username>.txt.
 * The pool id the app uses is read from the system property stubs.cognito.poolId (default YOUR_USER_POOL_ID).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class CognitoStub {
    // SRP group used by the SDK (RFC 3526, 3072 bits), g = 2, k = H(N || g)
    private static final BigInteger N = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
            + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
            + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
            + "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
            + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
            + "15728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7"
            + "ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200C"
            + "BBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    private static final BigInteger G = BigInteger.valueOf(2);
    private static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));
    private static final SecureRandom RND = new SecureRandom();
    /** JWT signing key, random per process; kept in a system property so every class loader shares it. */
    private static final byte[] JWT_KEY = Base64.getDecoder().decode((String) System.getProperties()
            .computeIfAbsent("stubs.cognito.jwtKey", k -> Base64.getEncoder().encodeToString(random(32))));
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Srp> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>(); // refresh token -> username
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();   // username -> reset code
    private static HttpsServer server;

    private static final class User { String username, email, sub; volatile String password; transient BigInteger salt; }

    /** SRP state of one sign-in, kept per Session. */
    private static final class Srp { User user; BigInteger a, b, bigB, v; String secretBlock; }

    private static final class Fail extends Exception {
        final String type;
        Fail(String type, String message) { super(message); this.type = type; }
    }

    /** Starts the stand-in on 127.0.0.1:port with the PKCS12 keystore; does nothing if already started. */
    public static synchronized void start(int port, File keystore, char[] keystorePassword, File usersFile) {
        if (server != null) return;
        try {
            for (User u : new Gson().fromJson(new String(Files.readAllBytes(usersFile.toPath()), UTF_8), User[].class)) {
                u.salt = new BigInteger(128, RND);
                USERS.put(u.username, u);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, keystorePassword);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, keystorePassword);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", CognitoStub::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cognito-stub");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("Cognito stand-in could not start on port " + port, e);
        }
    }

    /** The username if jwt is an unexpired id or access token issued by this stand-in, else null. */
    public static String userOfToken(String jwt) {
        JsonObject c = claims(jwt);
        if (c == null) return null;
        String use = c.get("token_use").getAsString();
        return "id".equals(use) ? c.get("cognito:username").getAsString()
                : "access".equals(use) ? c.get("username").getAsString() : null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String target = String.valueOf(ex.getRequestHeaders().getFirst("X-Amz-Target"));
            JsonObject in = JsonParser.parseString(new String(readAll(ex.getRequestBody()), UTF_8)).getAsJsonObject();
            switch (target.substring(target.indexOf('.') + 1)) {
                case "InitiateAuth": out = initiateAuth(in); break;
                case "RespondToAuthChallenge": out = respondToAuthChallenge(in); break;
                case "GetUser": out = getUser(in); break;
                case "ForgotPassword": out = forgotPassword(in); break;
                case "ConfirmForgotPassword": out = confirmForgotPassword(in); break;
                case "ChangePassword": out = changePassword(in); break;
                // Only these six operations are served; any other, for example SignUp, which the
                // Cognito API offers, is refused here with InvalidParameterException.
                default: throw new Fail("InvalidParameterException", "Unsupported operation " + target);
            }
        } catch (Fail f) {
            status = 400;
            out = obj("__type", f.type, "message", f.getMessage());
        } catch (RuntimeException e) { // missing or malformed parameters
            status = 400;
            out = obj("__type", "InvalidParameterException", "message", String.valueOf(e));
        } catch (IOException e) {
            status = 500;
            out = obj("__type", "InternalErrorException", "message", String.valueOf(e));
        }
        byte[] body = out.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JsonObject initiateAuth(JsonObject in) throws Fail {
        String flow = str(in, "AuthFlow");
        JsonObject p = in.getAsJsonObject("AuthParameters");
        if ("REFRESH_TOKEN_AUTH".equals(flow)) {
            String name = REFRESH.get(str(p, "REFRESH_TOKEN"));
            if (name == null) throw new Fail("NotAuthorizedException", "Invalid Refresh Token");
            return authResult(user(name), null);
        }
        if (!"USER_SRP_AUTH".equals(flow)) throw new Fail("InvalidParameterException", "Unsupported AuthFlow " + flow);
        Srp s = new Srp();
        s.user = user(str(p, "USERNAME"));
        s.a = new BigInteger(str(p, "SRP_A"), 16);
        if (s.a.mod(N).signum() == 0) throw new Fail("NotAuthorizedException", "Invalid SRP_A");
        BigInteger x = new BigInteger(1, sha256(s.user.salt.toByteArray(),
                sha256((poolName() + s.user.username + ":" + s.user.password).getBytes(UTF_8))));
        s.v = G.modPow(x, N);
        do {
            s.b = new BigInteger(1024, RND).mod(N);
            s.bigB = K.multiply(s.v).add(G.modPow(s.b, N)).mod(N);
        } while (s.bigB.signum() == 0);
        s.secretBlock = Base64.getEncoder().encodeToString(random(64));
        String session = randomToken();
        // A session stays stored until it is answered, with no time limit, whereas Cognito
        // sessions expire after a few minutes.
        SESSIONS.put(session, s);
        return obj("ChallengeName", "PASSWORD_VERIFIER", "Session", session, "ChallengeParameters",
                obj("SALT", s.user.salt.toString(16), "SECRET_BLOCK", s.secretBlock, "SRP_B", s.bigB.toString(16),
                        "USERNAME", s.user.username, "USER_ID_FOR_SRP", s.user.username));
    }

    private static JsonObject respondToAuthChallenge(JsonObject in) throws Fail {
        Srp s = SESSIONS.remove(str(in, "Session"));
        if (s == null || !"PASSWORD_VERIFIER".equals(str(in, "ChallengeName")))
            throw new Fail("NotAuthorizedException", "Invalid session for the user.");
        JsonObject cr = in.getAsJsonObject("ChallengeResponses");
        BigInteger u = new BigInteger(1, sha256(s.a.toByteArray(), s.bigB.toByteArray()));
        BigInteger secret = s.a.multiply(s.v.modPow(u, N)).modPow(s.b, N);
        byte[] prk = hmac(u.toByteArray(), secret.toByteArray()); // HKDF-SHA256, salt u, ikm S
        byte[] key = Arrays.copyOf(hmac(prk, "Caldera Derived Key".getBytes(UTF_8), new byte[]{1}), 16);
        byte[] expected = hmac(key, poolName().getBytes(UTF_8), s.user.username.getBytes(UTF_8),
                Base64.getDecoder().decode(s.secretBlock), str(cr, "TIMESTAMP").getBytes(UTF_8));
        if (!s.secretBlock.equals(str(cr, "PASSWORD_CLAIM_SECRET_BLOCK"))
                || !MessageDigest.isEqual(expected, Base64.getDecoder().decode(str(cr, "PASSWORD_CLAIM_SIGNATURE"))))
            throw new Fail("NotAuthorizedException", "Incorrect username or password.");
        String refresh = randomToken();
        // Refresh tokens here are random strings kept in memory that never expire, whereas a
        // Cognito pool's refresh tokens expire after the pool's configured validity.
        REFRESH.put(refresh, s.user.username);
        return authResult(s.user, refresh);
    }

    private static JsonObject getUser(JsonObject in) throws Fail {
        User u = byAccessToken(in);
        JsonArray attrs = new JsonArray();
        // Only sub and email are returned; Cognito's GetUser returns every readable attribute the
        // user has, such as email_verified.
        attrs.add(obj("Name", "sub", "Value", u.sub));
        attrs.add(obj("Name", "email", "Value", u.email));
        return obj("Username", u.username, "UserAttributes", attrs);
    }

    private static JsonObject forgotPassword(JsonObject in) throws Fail, IOException {
        User u = user(str(in, "Username"));
        String code = String.format("%06d", RND.nextInt(1000000));
        CODES.put(u.username, code);
        File dir = new File(System.getProperty("stubs.dir", "target/stubs"));
        dir.mkdirs();
        Files.write(new File(dir, "reset-code-" + u.username + ".txt").toPath(), code.getBytes(UTF_8));
        int at = u.email.indexOf('@');
        return obj("CodeDeliveryDetails", obj("Destination", u.email.charAt(0) + "***" + u.email.substring(Math.max(at, 0)),
                "DeliveryMedium", "EMAIL", "AttributeName", "email"));
    }

    private static JsonObject confirmForgotPassword(JsonObject in) throws Fail {
        User u = user(str(in, "Username"));
        String code = CODES.get(u.username);
        // Reset codes here never expire, unlike Cognito's.
        if (code == null || !code.equals(str(in, "ConfirmationCode")))
            throw new Fail("CodeMismatchException", "Invalid verification code provided, please try again.");
        setPassword(u, str(in, "Password"));
        CODES.remove(u.username);
        return new JsonObject();
    }

    private static JsonObject changePassword(JsonObject in) throws Fail {
        User u = byAccessToken(in);
        if (!u.password.equals(str(in, "PreviousPassword")))
            throw new Fail("NotAuthorizedException", "Incorrect username or password.");
        setPassword(u, str(in, "ProposedPassword"));
        return new JsonObject();
    }

    private static void setPassword(User u, String password) throws Fail {
        // Only length is checked; a Cognito pool applies its configured password policy, which may
        // also require digits, symbols or mixed case.
        if (password.length() < 8)
            throw new Fail("InvalidPasswordException", "Password does not conform to policy: Password not long enough");
        u.password = password;
    }

    private static JsonObject authResult(User u, String refreshToken) {
        return obj("AuthenticationResult", obj("AccessToken", jwt(u, "access"), "IdToken", jwt(u, "id"),
                "RefreshToken", refreshToken, "ExpiresIn", 3600, "TokenType", "Bearer"));
    }

    private static String jwt(User u, String use) {
        long now = System.currentTimeMillis() / 1000;
        // Neither token carries iss, and they lack the aud (id) and client_id (access) claims that
        // Cognito tokens hold.
        JsonObject c = "id".equals(use)
                ? obj("sub", u.sub, "token_use", use, "email", u.email, "cognito:username", u.username)
                : obj("sub", u.sub, "token_use", use, "username", u.username);
        c.addProperty("iat", now);
        c.addProperty("exp", now + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // Signed with HS256 under a per-process secret, whereas Cognito signs with RS256 and
        // publishes its public keys, so a check against Cognito's keys rejects these tokens.
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8))
                + "." + b64.encodeToString(c.toString().getBytes(UTF_8));
        return signed + "." + b64.encodeToString(hmac(JWT_KEY, signed.getBytes(UTF_8)));
    }

    /** The claims of a valid, unexpired token issued here, else null. */
    private static JsonObject claims(String jwt) {
        try {
            String[] p = jwt.split("\\.");
            if (p.length != 3 || !MessageDigest.isEqual(hmac(JWT_KEY, (p[0] + "." + p[1]).getBytes(UTF_8)),
                    Base64.getUrlDecoder().decode(p[2]))) return null;
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), UTF_8)).getAsJsonObject();
            return c.get("exp").getAsLong() * 1000 > System.currentTimeMillis() ? c : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static User byAccessToken(JsonObject in) throws Fail {
        JsonObject c = claims(str(in, "AccessToken"));
        if (c == null || !"access".equals(c.get("token_use").getAsString()))
            throw new Fail("NotAuthorizedException", "Invalid Access Token");
        return user(c.get("username").getAsString());
    }

    private static User user(String name) throws Fail {
        User u = name == null ? null : USERS.get(name);
        if (u == null) throw new Fail("UserNotFoundException", "User does not exist.");
        return u;
    }

    /** Pool name as the SDK derives it from the pool id: the part after the first '_', else the whole id. */
    private static String poolName() {
        String id = System.getProperty("stubs.cognito.poolId", "YOUR_USER_POOL_ID");
        return id.contains("_") ? id.split("_", 2)[1] : id;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A JSON object from name/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) md.update(p);
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] p : parts) mac.update(p);
            return mac.doFinal();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RND.nextBytes(b);
        return b;
    }

    private static String randomToken() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random(48));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
