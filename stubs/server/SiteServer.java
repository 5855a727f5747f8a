/* Stand-in for the site server (visual RF) that the site screen talks to: HTTPS on loopback. */
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Stand-in for the site server the site screen talks to (the visual RF server: POST /LOGIN with a session
 * cookie, /visualrf/site.xml, building.xml, location.xml and the floor images), answering from the site data
 * it is given. HTTPS on loopback with a self-signed certificate for 127.0.0.1 that the JDK's keytool makes at
 * start. {@code new SiteServer().start()} binds a free port; {@link #url()} is the address for the site
 * server URL setting.
 */
public final class SiteServer {
    /** A floor: its site id and names, size in its units ("m" for metres), building, totals, APs and image. */
    public static final class Site {
        public String id, name, campus, building, buildingId, units = "m", imagePath;
        public double width, height;
        public float bandwidth;
        public int clients;
        public byte[] image;
        public final List<Ap> aps = new ArrayList<>();
    }

    /** An AP on a floor with its radios. */
    public static final class Ap {
        public String id, model, name;
        public float x, y;
        public final List<Radio> radios = new ArrayList<>();
    }

    /** A radio: MAC, channel, power, utilisation, and the radios that hear it as {dBm, MAC, band "1"/"2"}. */
    public static final class Radio {
        public String mac, channel;
        public float dbm;
        public int clear, interference, rx, tx;
        public final List<String[]> heardBy = new ArrayList<>();
    }

    /** A building: its north heading and origin. */
    public static final class Building {
        public String id;
        public double northHeading, latitude, longitude;
    }

    /** A located device: its MAC, floor (site id, null when it is on none) and x, y on that floor. */
    public static final class Device {
        public String mac, siteId;
        public float x, y;
    }

    public final List<Site> sites = new ArrayList<>();
    public final List<Building> buildings = new ArrayList<>();
    public final List<Device> devices = new ArrayList<>();
    public String user = "admin", password = "secret";
    /** Seconds a login cookie lives; null: the login answers without a cookie. */
    public volatile Integer cookieSeconds = 3600;
    /** The logins answered so far. */
    public volatile int logins;

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private SSLServerSocket socket;

    public SiteServer start() throws Exception {
        char[] secret = UUID.randomUUID().toString().toCharArray();
        File keys = File.createTempFile("site", ".p12");
        keys.delete();
        keys.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-alias", "site", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", new String(secret)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, secret);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, secret);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    public String url() {
        return "https://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "SiteServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** One request on a connection (HTTP/1.1, closed after the answer). */
    private void serve(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                // A header line without a colon makes the substring call throw, and the catch
                // below closes the connection without any answer, where an HTTP server would reply
                // 400 Bad Request.
                headers.put(header.substring(0, header.indexOf(':')).trim().toLowerCase(Locale.US), header.substring(header.indexOf(':') + 1).trim());
            }
            // The body length comes only from Content-Length, so a form posted with chunked
            // transfer coding, which HTTP/1.1 servers must accept, is read as empty: such a login
            // finds no credentials and gets 403.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            StringBuilder head = new StringBuilder("HTTP/1.1 ");
            byte[] answer = answer(URI.create(request[1]), String.valueOf(headers.get("cookie")), body, head);
            OutputStream out = connection.getOutputStream();
            out.write((head + "Content-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n' && b != -1; b = in.read()) {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    /** The answer's body; its status line and headers go to head. */
    private byte[] answer(URI uri, String cookie, byte[] body, StringBuilder head) {
        String path = uri.getPath();
        Map<String, String> query = form(uri.getRawQuery());
        if (path.equals("/LOGIN")) {
            Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
            Integer seconds = cookieSeconds;
            logins++;
            if (!user.equals(fields.get("credential_0")) || !password.equals(fields.get("credential_1"))) {
                return send(head, 403, "text/plain", "bad credentials".getBytes(StandardCharsets.UTF_8));
            }
            byte[] answer = send(head, 200, "text/xml", "<user_info/>".getBytes(StandardCharsets.UTF_8));
            if (seconds != null) {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                head.append("Set-Cookie: SESSION=").append(session).append("; expires=")
                        .append(format.format(new Date(System.currentTimeMillis() + seconds * 1000L))).append("; path=/\r\n");
            }
            return answer;
        }
        if (!cookie.contains("SESSION=") || !sessions.contains(cookie.substring(cookie.indexOf("SESSION=") + 8).split(";")[0])) {
            return send(head, 403, "text/plain", "log in first".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<visualrf>\n");
        if (path.equals("/visualrf/site.xml") && query.get("id") == null) {
            for (Site site : sites) {
                xml.append("<site").append(attrs("id", site.id, "name", site.name, "campus_name", site.campus,
                        "building_name", site.building)).append("/>\n");
            }
        } else if (path.equals("/visualrf/site.xml") && query.containsKey("clients")) {
            xml.append("<site").append(attrs("id", query.get("id"))).append(">\n");
            for (Device device : devices) {
                if (query.get("id").equals(device.siteId)) {
                    xml.append("<client").append(attrs("mac", device.mac)).append(">\n<x>").append(device.x)
                            .append("</x>\n<y>").append(device.y).append("</y>\n</client>\n");
                }
            }
            xml.append("</site>\n");
        } else if (path.equals("/visualrf/site.xml") && site(query.get("id")) != null) {
            Site site = site(query.get("id"));
            xml.append("<site").append(attrs("id", site.id, "width", site.width, "height", site.height, "name", site.name,
                    "building_name", site.building, "building_id", site.buildingId, "campus_name", site.campus,
                    "units", site.units)).append(">\n");
            if (site.imagePath != null) {
                xml.append("<image type=\"background\">\n<relative-url>").append(site.imagePath).append("</relative-url>\n</image>\n");
            }
            xml.append("<total-bandwidth>").append(site.bandwidth).append("</total-bandwidth>\n<total-clients>")
                    .append(site.clients).append("</total-clients>\n");
            for (Ap ap : site.aps) {
                xml.append("<ap").append(attrs("id", ap.id, "model", ap.model, "name", ap.name, "x", ap.x, "y", ap.y)).append(">\n");
                for (Radio radio : ap.radios) {
                    xml.append("<radio").append(attrs("channelAp", radio.channel, "enabled", "true", "mac", radio.mac,
                            "xmit-dbm", radio.dbm)).append(">\n<utilization").append(attrs("clear", radio.clear,
                            "interference", radio.interference, "rx", radio.rx, "tx", radio.tx)).append("/>\n");
                    for (String[] heard : radio.heardBy) {
                        xml.append("<discovering-radio").append(attrs("dBm", heard[0], "id", heard[1], "index", heard[2])).append("/>\n");
                    }
                    xml.append("</radio>\n");
                }
                xml.append("</ap>\n");
            }
            xml.append("</site>\n");
        } else if (path.equals("/visualrf/building.xml")) {
            for (Building building : buildings) {
                if (building.id.equals(query.get("id"))) {
                    xml.append("<building").append(attrs("id", building.id, "north_heading", building.northHeading,
                            "origin_latitude", building.latitude, "origin_longitude", building.longitude)).append("/>\n");
                }
            }
        } else if (path.equals("/visualrf/location.xml")) {
            for (Device device : devices) {
                if (device.mac.equalsIgnoreCase(query.get("mac"))) {
                    xml.append("<device").append(attrs("mac", device.mac, "site_id", device.siteId)).append(">\n<x>")
                            .append(device.x).append("</x>\n<y>").append(device.y).append("</y>\n</device>\n");
                }
            }
        } else {
            for (Site site : sites) {
                if (path.substring(1).equals(site.imagePath)) {
                    return send(head, 200, "image/png", site.image);
                }
            }
            return send(head, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return send(head, 200, "text/xml", xml.append("</visualrf>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    private Site site(String id) {
        for (Site site : sites) {
            if (site.id.equals(id)) {
                return site;
            }
        }
        return null;
    }

    /** name="value" pairs, leaving out the names whose value is null. */
    private static String attrs(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                sb.append(' ').append(pairs[i]).append("=\"").append(pairs[i + 1]).append('"');
            }
        }
        return sb.toString();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static byte[] send(StringBuilder head, int status, String type, byte[] body) {
        head.append(status).append(status == 200 ? " OK" : status == 403 ? " Forbidden" : " Not Found")
                .append("\r\nContent-Type: ").append(type).append("\r\n");
        return body;
    }
}
