/*
 * Supplies the TLS trust check for server connections, sharing state with MainActivity through two
 * static fields: each handshake writes serverCert, then compares it with aleTrustedCert.
 */
package app.proto;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Records the subject and SHA-256 fingerprint of the server's certificate and accepts only the one the user trusted
public final class CustomTrustManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // The digest covers the DER encoding of the leaf certificate; %064x pads back the
            // leading zeros BigInteger drops, so a digest starting with byte 00 still gives 64 hex
            // digits.
            MainActivity.serverCert = chain[0].getSubjectDN() + "\nSHA-256 " + String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded())));
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
        Log.d("CustomVerifier", "set MainActivity.serverCert 0  " + chain[0].getIssuerDN().toString() + "  " + chain[0].getSubjectDN());
        // Exact string equality, so aleTrustedCert must hold the same subject, newline and hex
        // text; serverCert stays set even when this throws.
        if (!MainActivity.serverCert.equals(MainActivity.aleTrustedCert)) {
            throw new CertificateException("server certificate not trusted: " + MainActivity.serverCert);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
