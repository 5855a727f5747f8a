/*
 * Holds a server certificate chain and the trust manager that rejected it, and when run on its own
 * thread posts a RunnableDispatcher built from this thread with code 5 to the main activity's UI
 * thread.
 */
package fensavan;

import com.valrorio.arubautilities.MainActivity;

import java.security.cert.X509Certificate;

import app.fragments.RunnableDispatcher;

public final class CertPromptThread extends Thread {
    public final X509Certificate[] certificates;
    public final FensavanTrustManager trustManager;

    public CertPromptThread(FensavanTrustManager tm, X509Certificate [] certs) {
        this.trustManager = tm;
        this.certificates = certs;
    }
    @Override
    public final void run() {
        MainActivity.instance.runOnUiThread(new RunnableDispatcher(this, 5));
    }
}
