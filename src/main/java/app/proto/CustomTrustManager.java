package app.proto;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Accepts any server certificate and records the subject of the first one
public final class CustomTrustManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        MainActivity.serverCert = chain[0].getSubjectDN().toString();
        Log.d("CustomVerifier", "set MainActivity.serverCert 0  " + chain[0].getIssuerDN().toString() + "  " + chain[0].getSubjectDN());
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
