package fensavan;

import android.util.Log;

import app.logging.LogUtil;

import com.valrorio.arubautilities.MainActivity;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * intercept HTTP 'Response' headers and copy any session cookie set by the server,
 * logging in again when the cookie has expired
 */
public final class FensavanCookieInterceptor implements HttpResponseInterceptor {

    @Override
    public void process(HttpResponse response, HttpContext context)  {

        String h = "";

        Header headers[] = response.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            h = headers[i].toString();

            if (h.contains("Set-Cookie")) {
                HttpsCookieClient.sessionCookie = h;  // save it in this persistent class var

                if (h.contains("00:00:00") || HttpsCookieClient.getCookieSecondsLeft(HttpsCookieClient.sessionCookie) < 60) { // expired or about to expire
                    Log.w("HttpsCookieClient", "Fensavan cookie expired, TTL " + HttpsCookieClient.getCookieSecondsLeft(HttpsCookieClient.sessionCookie) + " sec " + HttpsCookieClient.sessionCookie);
                    HttpsCookieClient.loggedIn = false;
                    try {
                        Thread.sleep(5000); // kill some time before attempting to login again
                    } catch (Exception ex) {
                        LogUtil.logException("Exception sleeping after zero-time cookie detected ", ex, "HttpsCookieClient");
                    }

                    HttpsCookieClient.login(MainActivity.fensavanAddr, MainActivity.fensavanUsername, MainActivity.fensavanPassword);

                } else { // It's normal
                    HttpsCookieClient.loggedIn = true;  // this is a persistent variable
                    Log.i("HttpsCookieClient", "Fensavan cookie TTL " + HttpsCookieClient.getCookieSecondsLeft(HttpsCookieClient.sessionCookie) + " sec " + HttpsCookieClient.sessionCookie);
                }

            }
        }
    }

}
