/*
 * Posts the form-encoded credentials, then scans the cookie store for a cookie whose domain equals
 * hostAddress to set cookieExpiry. The first attempt that gets through returns at once; otherwise
 * the status keeps the message of the last failure. The status string is written to httpStatus on
 * the UI thread.
 */
package app.proto;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import app.fragments.Logger;

/**
 * Logs in to the ALE server (POST /api/v1/login with userId and password); the session cookie lands
 * in FloorPlanFragment.cookieManager and its expiry in cookieExpiry. Tries retryCount more times on
 * failure.
 */
public final class AleLoginTask extends AsyncTask<String, Void, String> {
    public int timeoutMs = 20000;
    public int retryCount;

    @Override
    protected String doInBackground(String... params) {
        String status = null;
        // Attempts run from 0 to retryCount inclusive. retryCount 2 gives three tries, the default
        // 0 gives one, and a negative value gives none, leaving status null.
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                HttpsURLConnection con = AleRequestTask.open(FloorPlanFragment.hostPort, "/api/v1/login", timeoutMs);
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String form = "username=" + URLEncoder.encode(FloorPlanFragment.userId, "UTF-8")
                        + "&password=" + URLEncoder.encode(FloorPlanFragment.password, "UTF-8");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                AleRequestTask.read(con);
                for (HttpCookie cookie : FloorPlanFragment.cookieManager.getCookieStore().getCookies()) {
                    if (FloorPlanFragment.hostAddress.equals(cookie.getDomain())) {
                        // a cookie without max-age lasts the session
                        FloorPlanFragment.cookieExpiry = cookie.getMaxAge() < 0 ? Long.MAX_VALUE
                                : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
                    }
                }
                return "logged in as " + FloorPlanFragment.userId;
            } catch (Exception e) {
                Logger.logException("Exception logging in to ALE ", e, "FragmentAle");
                status = "login failed: " + e.getMessage();
            }
        }
        return status;
    }

    @Override
    protected void onPostExecute(String status) {
        FloorPlanFragment.httpStatus = status;
    }
}
