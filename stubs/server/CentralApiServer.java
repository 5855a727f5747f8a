/* Stand-in for the cloud network-management API that the cloud API screen talks to: HTTPS on loopback. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud network-management API that the cloud API screen (app.api.CentralFragment) talks to,
 * which can't be had here. HTTPS on loopback (an SSL server socket answering one HTTP/1.1 request per connection,
 * header names as written: the screen looks for "Set-Cookie"), with a key pair and a self-signed certificate for
 * 127.0.0.1 that the JDK's keytool makes when it starts. It serves the OAuth steps the screen runs (login with the csrftoken and
 * session cookies, authorization code, access token and its refresh) and the two command paths its jobs use:
 * GET /monitoring/v1/bssids and POST /device_management/v1/device/{serial}/action/blink_led_on|off. It answers
 * from what it is given: the account, the token lifetime and the APs added to it; commands need the current
 * access token as the access_token query parameter.
 */
public final class CentralApiServer {
    private static final String LOGIN = "/oauth2/authorize/central/api/login";
    private static final String AUTHORIZE = "/oauth2/authorize/central/api";
    private static final String TOKEN = "/oauth2/token";
    private static final String BLINK = "/device_management/v1/device/";

    private final String username, password, customerId, clientId, clientSecret;
    private final int expiresIn;
    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    /** The certificate the server presents, for the client to trust. */
    public final X509Certificate certificate;
    /** The APs by serial, each as the BSSID list gives it. */
    private final Map<String, JSONObject> aps = new HashMap<>();
    /** The serials of the APs whose LEDs blink. */
    public final Set<String> blinking = new HashSet<>();
    private String csrfToken, session, authCode, refreshToken;
    /** The access token issued last, and when it expires. */
    public String accessToken;
    private long accessTokenExpiry;

    public CentralApiServer(String username, String password, String customerId, String clientId,
                            String clientSecret, int expiresIn) throws Exception {
        this.username = username;
        this.password = password;
        this.customerId = customerId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.expiresIn = expiresIn;
        File store = File.createTempFile("central", ".p12");
        store.delete();
        char[] pass = Long.toHexString(random.nextLong()).toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(pass)).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        store.delete();
        certificate = (X509Certificate) keys.getCertificate("server");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = tls.getServerSocketFactory().createServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "CentralApiServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers one HTTP/1.1 request per connection, until stopped. */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                String[] requestLine = readLine(in).split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
                // The body length comes only from Content-Length, so a body sent with chunked
                // transfer coding, which HTTP/1.1 servers must accept, is read as empty here: a
                // chunked login then fails to parse as JSON and gets 400 instead of being checked.
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                // A request target that URI.create rejects ends in the catch below, so the
                // connection closes with no answer at all, where an HTTP server would reply 400
                // Bad Request.
                handle(requestLine[0], URI.create(requestLine[1]), headers, new String(body, StandardCharsets.UTF_8),
                        socket.getOutputStream());
            } catch (Exception e) {
                // a connection that breaks off is dropped; the next is served
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The base URL, as the screen's API URL setting takes it. */
    public String url() {
        return "https://127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Adds an AP with one radio serving essid on the given BSSIDs. */
    public synchronized void addAp(String name, String serial, String essid, String... bssids) throws JSONException {
        JSONArray list = new JSONArray();
        for (String bssid : bssids) {
            list.put(new JSONObject().put("essid", essid).put("macaddr", bssid));
        }
        JSONObject radio = new JSONObject().put("bssids", list);
        aps.put(serial, new JSONObject().put("name", name).put("serial", serial)
                .put("radio_bssids", new JSONArray().put(radio)));
    }

    private synchronized void handle(String method, URI uri, Map<String, String> headers, String body, OutputStream out)
            throws IOException, JSONException {
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        String raw = uri.getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        boolean post = method.equals("POST");
        try {
            if (post && path.equals(LOGIN)) {
                JSONObject credentials = new JSONObject(body);
                if (!clientId.equals(query.get("client_id")) || !username.equals(credentials.optString("username"))
                        || !password.equals(credentials.optString("password"))) {
                    reply(out, 401, new JSONObject().put("message", "Invalid username or password"));
                    return;
                }
                csrfToken = newToken();
                session = newToken();
                reply(out, 200, new JSONObject().put("status", true), "Set-Cookie: csrftoken=" + csrfToken
                        + "; Path=/; Secure", "Set-Cookie: session=" + session + "; Path=/; Secure; HttpOnly");
            } else if (post && path.equals(AUTHORIZE)) {
                String cookie = headers.get("cookie");
                if (session == null || !clientId.equals(query.get("client_id")) || !"code".equals(query.get("response_type"))
                        || !csrfToken.equals(headers.get("x-csrf-token"))
                        || cookie == null || !cookie.contains("session=" + session)
                        || !customerId.equals(new JSONObject(body).optString("customer_id"))) {
                    reply(out, 401, new JSONObject().put("message", "Not logged in"));
                    return;
                }
                authCode = newToken();
                reply(out, 200, new JSONObject().put("auth_code", authCode).put("client_id", clientId));
            } else if (post && path.equals(TOKEN)) {
                String grant = query.get("grant_type");
                boolean valid = clientId.equals(query.get("client_id")) && clientSecret.equals(query.get("client_secret"))
                        && ("authorization_code".equals(grant) && authCode != null && authCode.equals(query.get("code"))
                        || "refresh_token".equals(grant) && refreshToken != null && refreshToken.equals(query.get("refresh_token")));
                if (!valid) {
                    reply(out, 400, new JSONObject().put("error", "invalid_grant"));
                    return;
                }
                authCode = null;
                accessToken = newToken();
                refreshToken = newToken();
                accessTokenExpiry = System.currentTimeMillis() + expiresIn * 1000L;
                reply(out, 200, new JSONObject().put("access_token", accessToken).put("refresh_token", refreshToken)
                        .put("expires_in", expiresIn).put("token_type", "bearer"));
            } else if (accessToken == null || !accessToken.equals(query.get("access_token"))
                    || System.currentTimeMillis() >= accessTokenExpiry) {
                reply(out, 401, new JSONObject().put("error", "invalid_token"));
            } else if (!post && path.equals("/monitoring/v1/bssids")) {
                JSONArray list = new JSONArray();
                for (JSONObject ap : aps.values()) {
                    list.put(ap);
                }
                reply(out, 200, new JSONObject().put("aps", list).put("count", list.length()));
            } else if (post && path.startsWith(BLINK) && path.matches(".*/action/blink_led_(on|off)")
                    && aps.containsKey(path.substring(BLINK.length(), path.indexOf("/action/")))) {
                String serial = path.substring(BLINK.length(), path.indexOf("/action/"));
                if (path.endsWith("_on")) {
                    blinking.add(serial);
                } else {
                    blinking.remove(serial);
                }
                reply(out, 200, new JSONObject().put("serial", serial)
                        .put("action", path.substring(path.lastIndexOf('/') + 1)).put("status", "Success"));
            } else {
                reply(out, 404, new JSONObject().put("error", "Not Found: " + path));
            }
        } catch (JSONException e) {
            reply(out, 400, new JSONObject().put("error", e.getMessage()));
        }
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static void reply(OutputStream out, int status, JSONObject json, String... headers) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 400
                ? " Bad Request" : status == 401 ? " Unauthorized" : " Not Found") + "\r\n");
        for (String header : headers) {
            head.append(header).append("\r\n");
        }
        head.append("Content-Type: application/json\r\nContent-Length: ").append(bytes.length)
                .append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
