/*
 * Runs ALE REST calls on a background thread. With a non-zero mode it sends one gwlLogging request
 * that turns logging on or off for the listed MACs and returns nothing. With mode 0 it fetches the
 * Location_result list for one MAC or for all devices. The static open, read and results helpers
 * are shared: FloorPlanFetchTask uses open and read for floor images.
 * MainActivity.aleRequestActive is true only while doInBackground runs, and the FloorPlanFragment
 * pending flags are raised before a location fetch and cleared in onPostExecute, which passes each
 * position to EventSink.addPosition.
 */
package app.proto;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrorio.arubautilities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.events.EventSink;
import app.fragments.Logger;

/**
 * REST requests to the ALE server. Made with no list: the positions of one device (params: its
 * MAC, and whether it is this device) or, with no params, of all devices. Made with a list: GWL
 * logging for those MACs on (mode 1) or off (mode 2).
 */
public final class AleRequestTask extends AsyncTask<String, Void, JsonArray> {
    /**
     * MACs sent as sta_eth_mac parameters in a logging request; not read when mode is 0.
     */
    public final List<String> addresses;
    /**
     * 0 asks for locations, 1 sends enable=true, 2 sends enable=false; any other non-zero value
     * also sends enable=false, because only 1 maps to true.
     */
    public final int mode;
    /**
     * mac and allDevices are set in doInBackground and read in onPostExecute to word the status
     * text.
     */
    public String mac;
    public boolean allDevices;

    public AleRequestTask() {
        // The no-argument form is a location request: an empty list and mode 0.
        this(Collections.emptyList(), 0);
    }

    public AleRequestTask(List<String> addresses, int mode) {
        this.addresses = addresses;
        this.mode = mode;
    }

    @Override
    protected JsonArray doInBackground(String... params) {
        // Set before any work and cleared in the finally block, so it is false again even when the
        // request throws.
        MainActivity.aleRequestActive = true;
        try {
            if (mode != 0) {
                // Example: mode 1 with one MAC gives
                // /webapp/maintenance/gwlLogging?enable=true&sta_eth_mac=<encoded MAC>; mode 2
                // from startGwlTask has an empty list and sends only enable=false.
                StringBuilder path = new StringBuilder("/webapp/maintenance/gwlLogging?enable=" + (mode == 1));
                for (String address : addresses) {
                    // Each address is URL-encoded as UTF-8, so a MAC such as aa:bb goes out as
                    // aa%3Abb.
                    path.append("&sta_eth_mac=").append(URLEncoder.encode(address, "UTF-8"));
                }
                HttpsURLConnection con = open(FloorPlanFragment.hostPort, path.toString(), 20000);
                try {
                    // getResponseCode is what sends the request here; the body is never read, and
                    // the null return makes onPostExecute only clear the pending flags.
                    Log.v("FragmentAle", "GWL logging " + (mode == 1) + " rc " + con.getResponseCode());
                } finally {
                    con.disconnect();
                }
                return null;
            }
            // Any param at all means a single-device query; only params[0] is used, so the extra
            // "true" passed by initializeZmq is ignored.
            allDevices = params.length == 0;
            mac = allDevices ? null : params[0];
            if (allDevices) {
                // The pending flag raised follows allDevices; onPostExecute clears both either
                // way.
                FloorPlanFragment.locationRequestPending = true;
            } else {
                FloorPlanFragment.stationRequestPending = true;
            }
            String path = allDevices ? "/api/v1/location" : "/api/v1/location?sta_eth_mac=" + URLEncoder.encode(mac, "UTF-8");
            // A non-200 answer throws from read and lands in the catch below with the HTTP code in
            // httpStatusDetail; a body without Location_result yields an empty array, not null.
            return results(read(open(FloorPlanFragment.hostPort, path, 20000)), "Location_result");
        } catch (Exception e) {
            FloorPlanFragment.httpStatusDetail = "request failed " + e;
            Logger.logException("Exception in ALE request ", e, "FragmentAle");
            return null;
        } finally {
            MainActivity.aleRequestActive = false;
        }
    }

    @Override
    protected void onPostExecute(JsonArray locations) {
        // Both flags are cleared first, whether the request succeeded, failed with null or was a
        // logging request.
        FloorPlanFragment.locationRequestPending = false;
        FloorPlanFragment.stationRequestPending = false;
        if (locations == null) {
            return;
        }
        try {
            for (JsonElement element : locations) {
                JsonObject location = element.getAsJsonObject().getAsJsonObject("msg");
                String staMac = EventSink.macText(location.getAsJsonObject("sta_eth_mac").get("addr").getAsString());
                // Keys the position by hashed_sta_eth_mac when the answer has it, falling back to
                // the formatted MAC.
                String key = location.has("hashed_sta_eth_mac") ? location.get("hashed_sta_eth_mac").getAsString() : staMac;
                EventSink.addPosition(key, staMac, location.get("floor_id").getAsString(),
                        location.get("sta_location_x").getAsFloat(), location.get("sta_location_y").getAsFloat(), true);
            }
            // Example: 3 entries for one MAC give "got 3 locations for <mac>", for all devices
            // "got 3 locations"; this line is reached only if every entry parsed.
            FloorPlanFragment.httpStatus = "got " + locations.size() + (allDevices ? " locations" : " locations for " + mac);
        } catch (Exception e) {
            Logger.logException("Exception reading ALE locations ", e, "FragmentAle");
            FloorPlanFragment.httpStatusDetail = "bad location answer " + e;
        }
    }

    /** Opens https://hostAddress:port/path with the ALE trust checks; the session cookie goes along. */
    public static HttpsURLConnection open(String port, String path, int timeoutMs) throws IOException {
        // The host always comes from FloorPlanFragment.hostAddress and only the port is a
        // parameter; a non-numeric port throws NumberFormatException, which both callers catch as
        // Exception.
        URL url = new URL("https", FloorPlanFragment.hostAddress, Integer.parseInt(port), path);
        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
        con.setHostnameVerifier(FloorPlanFragment.trustHelper);
        // The same timeout bounds connecting and each read; every caller shown passes 20000 ms.
        con.setConnectTimeout(timeoutMs);
        con.setReadTimeout(timeoutMs);
        return con;
    }

    /** The body of a 200 answer; any other answer throws. */
    public static byte[] read(HttpsURLConnection con) throws IOException {
        int rc = con.getResponseCode();
        if (rc != HttpsURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + rc + " " + con.getResponseMessage() + " for " + con.getURL().getPath());
        }
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The list of a query answer: {"Floor_result": [{"msg": {...}, "ts": ...}, ...]}. */
    public static JsonArray results(byte[] body, String name) {
        // The whole body is decoded as UTF-8 and must be a JSON object, or getAsJsonObject throws.
        JsonObject answer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        // A missing key gives an empty array, so callers loop over nothing rather than handle
        // null.
        return answer.has(name) ? answer.getAsJsonArray(name) : new JsonArray();
    }
}
