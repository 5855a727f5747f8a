package fensavan;

import android.util.Log;

import app.fragments.Logger;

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

    private static volatile boolean reLoggingIn = false;  // true while a login started here is running

    @Override
    public void process(HttpResponse response, HttpContext context)  {

        String h = "";

        Header headers[] = response.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            h = headers[i].toString();

            if (h.contains("Set-Cookie")) {
                FensavanClient.sessionCookie = h;  // save it in this persistent class var

                if (FensavanClient.getCookieSecondsLeft(FensavanClient.sessionCookie) < 60) { // expired or about to expire
                    Log.w("HttpsCookieClient", "Fensavan cookie expired, TTL " + FensavanClient.getCookieSecondsLeft(FensavanClient.sessionCookie) + " sec " + FensavanClient.sessionCookie);
                    FensavanClient.loggedIn = false;
                    if (reLoggingIn) continue; // a login is already in progress
                    reLoggingIn = true;
                    try {
                        Thread.sleep(5000); // kill some time before attempting to login again
                    } catch (Exception ex) {
                        Logger.logException("Exception sleeping after zero-time cookie detected ", ex, "HttpsCookieClient");
                    }

                    try {
                        FensavanClient.login(MainActivity.fensavanUrl, MainActivity.fensavanUser, MainActivity.fensavanPassword);
                    } finally {
                        reLoggingIn = false;
                    }

                } else { // It's normal
                    FensavanClient.loggedIn = true;  // this is a persistent variable
                    Log.i("HttpsCookieClient", "Fensavan cookie TTL " + FensavanClient.getCookieSecondsLeft(FensavanClient.sessionCookie) + " sec " + FensavanClient.sessionCookie);
                }

            }
        }
    }

}
