/*
 * Click handler for the certificate trust prompt. Button 0 stores the first certificate's text in
 * MainActivity.fensavanTrustedCert, which the trust manager checks on the next handshake, rebuilds
 * httpClient and clears loggedIn; any other button only rebuilds the client.
 */
package fensavan;

import android.content.DialogInterface;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import app.fragments.RunnableDispatcher;

public final class TrustDialogListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final RunnableDispatcher source;

    public TrustDialogListener(RunnableDispatcher source, int buttonIndex ) {
        this.buttonIndex = buttonIndex;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The choice comes from buttonIndex fixed at construction; the which argument is not used.
        switch (buttonIndex) {
            case 0:
                RunnableDispatcher dispatcher = source;
                // The cast requires the dispatcher's target to be the CertPromptThread that posted
                // it.
                MainActivity.fensavanTrustedCert = ((CertPromptThread) dispatcher.target).certificates[0].toString();
                Log.i("HttpsTrustManager", "509 new fensavan trusted cert ");
                //reinitialise to use the new cert
                ((CertPromptThread) dispatcher.target).trustManager.loginClient.initHttpClients();
                FensavanClient.loggedIn = false;
                break;
            default:
                Log.i("HttpsTrustManager", "509 not trusting new cert");
                //reinitialise without trusting the new cert
                ((CertPromptThread) source.target).trustManager.loginClient.initHttpClients();
        }
    }
}
