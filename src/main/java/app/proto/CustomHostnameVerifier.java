/*
 * Decides whether a TLS host name is acceptable by comparing it with MainActivity.aleTrustedCert
 * and, if that fails, with the text of its resolved addresses; any single match makes the result
 * true.
 */
package app.proto;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.net.InetAddress;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import app.fragments.Logger;

public final class CustomHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {

        Log.d("CustomVerifier", "verify hostname " + hostname);
        boolean final_result = false;
        Log.d("CustomVerifier", "aleTrustedCert " + MainActivity.aleTrustedCert);
        if(MainActivity.aleTrustedCert.contains(hostname)){
            Log.d("CustomVerifier", "verify hostname hit on full hostname");
            final_result = true;
        }
        // The suffix keeps its leading dot, so "host.site.lan" is checked as ".site.lan"; a name
        // without a dot skips this step.
        int ndx = hostname.indexOf(".");
        if(ndx >= 0) {
            String use_host = hostname.substring(ndx);
            if(MainActivity.aleTrustedCert.contains(use_host)){
                Log.d("CustomVerifier", "verify hostname hit on short hostname");
                final_result = true;
            }
        }

        if(!final_result) {
            try {
                // Runs only when neither text check matched; InetAddress.toString gives the host
                // name and literal address joined by a slash, and a hit in either containment
                // direction sets the result.
                InetAddress[] addrs = InetAddress.getAllByName(hostname);
                for(int loop=0;loop<addrs.length;loop++) {
                    String fqdn = addrs[loop].toString();
                    Log.d("CustomVerifier", "verify fqdn " + fqdn);
                    if(fqdn.contains(hostname) || hostname.contains(fqdn)) {
                        Log.d("CustomVerifier", "verify hostname hit on fqdn");
                        final_result = true;
                    }
                }
            } catch (Exception e) {
                // Lookup errors are only logged, leaving the result false.
                Logger.logException("Exception doing reverse DNS lookup ",e,"CustomVerifier");
            }
        }
        Log.d("CustomVerifier", "verify final result " + final_result);
        return final_result;
    }
}
