package fensavan;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

/**
 * Class is FensavanTrustManager.  Allows a certificate accepted by the user to be trusted for fensavan. Defers to the default trust manager first, so other certs still work
 */
public final class FensavanTrustManager implements X509TrustManager {
    public FensavanClient loginClient;
    public X509TrustManager defaultTrustManager;

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        Log.i("HttpsTrustManager", "509 checkClientTrusted ");
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        Log.i("HttpsTrustManager", "509 starting checkServerTrusted");
        Log.i("HttpsTrustManager", "509 chain length " + certificates.length);
        for (int i = 0; i < certificates.length; i++) {
            Log.i("HttpsTrustManager", "509 CERTIFICATE INDEX " + i);
            Log.i("HttpsTrustManager", "509 ISSUER     " + certificates[i].getIssuerDN());
            Log.i("HttpsTrustManager", "509 SUBJECT    " + certificates[i].getSubjectDN());
            Log.i("HttpsTrustManager", "509 PRINCIPAL  " + certificates[i].getIssuerX500Principal());
            Log.i("HttpsTrustManager", "509 VALID      " + certificates[i].getNotBefore() + "  TO " + certificates[i].getNotAfter());
            Log.i("HttpsTrustManager", "509 SIGNATURE  " + Arrays.toString(certificates[i].getSignature()));
        }
        try {
            defaultTrustManager.checkServerTrusted(certificates, authType);
            Log.i("HttpsTrustManager", "509 default trust manager passed");
        } catch (CertificateException e) {
            Log.i("HttpsTrustManager", "509 certificate exception in default trust manager ");
        if(! MainActivity.fensavanTrustedCert.contains(certificates[0].toString())) {
            //Ask user to trust specific cert.
            Log.i("HttpsTrustManager", "509 cert NO matches fensavanTrustedCert ");
            CertPromptThread certPrompt = new CertPromptThread(this, certificates);
            certPrompt.start();
            //Once the user responds the httpClient is reinitialised.
            //Throw an exception to stop verification and the processing of this cert.
            throw new CertificateException("509 displayed dialog to trust cert and threw exception to stop verification");
        }
        Log.i("HttpsTrustManager", "509 cert YES matches fensavanTrustedCert ");
        }
    }
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Log.i("HttpsTrustManager", "509 getAcceptedIssuers ");
		return new X509Certificate[0];
    }
}
