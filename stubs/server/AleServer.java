/*
 * Stand-in for the ALE server (Analytics and Location Engine) that the ALE screen talks to, on loopback:
 * its HTTPS REST side (a form login that hands out a session cookie; every other request needs that cookie
 * and is answered from the bodies the caller puts in `answers` under the request's path and query) and its
 * ZeroMQ publisher of nb_event messages (an XPUB socket: a PUB that also hands up the subscriptions, so
 * `publish` can wait until a subscriber of the topic has joined). Both ports are picked free at start.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public final class AleServer implements Closeable {
    /** Answer bodies by request path, with "?query" (decoded) when the request has one. */
    public final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /** Every request's path and query, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final int httpsPort;
    public final int zmqPort;

    private static SSLContext tls;
    private final String user;
    private final String password;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final HttpsServer https;
    private final ZContext context = new ZContext();
    private final ZMQ.Socket publisher;
    private final Set<String> subscriptions = new HashSet<>();

    public AleServer(String user, String password) throws Exception {
        this.user = user;
        this.password = password;
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::answer);
        https.start();
        httpsPort = https.getAddress().getPort();
        publisher = context.createSocket(SocketType.XPUB);
        zmqPort = publisher.bindToRandomPort("tcp://127.0.0.1");
    }

    /**
     * Sends [topic, event] once a subscriber of a prefix of the topic has joined (45 s at most). Now and then
     * jeromq 0.6.0 leaves a new connection without its handshake until the handshake interval (30 s) drops
     * it and the subscriber connects again, so the wait outlasts that interval.
     */
    public void publish(String topic, byte[] event) {
        publisher.setReceiveTimeOut(0);
        for (byte[] frame; (frame = publisher.recv()) != null; ) {
            subscription(frame);
        }
        publisher.setReceiveTimeOut(45000);
        while (subscriptions.stream().noneMatch(topic::startsWith)) {
            byte[] frame = publisher.recv();
            if (frame == null) {
                throw new IllegalStateException("no subscriber for " + topic);
            }
            subscription(frame);
        }
        publisher.sendMore(topic);
        publisher.send(event);
    }

    // a subscription frame: 1 (subscribe) or 0 (unsubscribe), then the topic prefix
    private void subscription(byte[] frame) {
        String topic = new String(frame, 1, frame.length - 1, StandardCharsets.UTF_8);
        if (frame[0] == 1) {
            subscriptions.add(topic);
        } else {
            subscriptions.remove(topic);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String path = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
        requests.add(path);
        byte[] body = null;
        int code = 200;
        if (path.equals("/api/v1/login")) {
            Map<String, String> form = form(exchange.getRequestBody());
            if (user.equals(form.get("username")) && password.equals(form.get("password"))) {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                code = 401;
            }
        } else if (!sessions.contains(session(exchange.getRequestHeaders().getFirst("Cookie")))) {
            code = 401;
        } else if ((body = answers.get(path)) == null) {
            code = 404;
        }
        exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
        if (code == 200) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String session(String cookies) {
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            if (cookie.trim().startsWith("session=")) {
                return cookie.trim().substring("session=".length());
            }
        }
        return "";
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // a self-signed certificate for "ale-server" (not this address: the app's hostname check decides), made once
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("ale", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-keysize", "2048", "-alias", "ale", "-dname", "CN=ale-server", "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret1").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "secret1".toCharArray());
            }
            store.delete();
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "secret1".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        }
        return tls;
    }

    @Override
    public void close() {
        https.stop(0);
        context.close();
    }
}
