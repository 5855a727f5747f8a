/*
 * Extends the default redirect check so that each X-BISCOTTI response header value is copied into
 * the static FensavanClient.biscottiCookie before the redirect decision is left unchanged to the
 * parent handler.
 */
package fensavan;

import android.util.Log;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/*
Saves any X-BISCOTTI header value found while checking for a redirect
 */

public final class FensavanRedirectHandler extends DefaultRedirectHandler {

    @Override
    public boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {

        String h = "";

        // With several such headers each one overwrites the last, so the final value wins; with
        // none, the stored value stays.
        HeaderIterator headers = response.headerIterator("X-BISCOTTI");
        while (headers.hasNext()) {
            Header biscottiHeader = headers.nextHeader();
            h = biscottiHeader.getValue();

            FensavanClient.biscottiCookie = h;  // save it in this persistent class var
            Log.v("HttpsCookieClient", "found a Biscotti in the fensavan http redirect " + FensavanClient.biscottiCookie);
        }
        return super.isRedirectRequested(response, context);
    }

}
