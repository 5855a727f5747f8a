package app.fragments;

import android.util.Log;

import ch.ethz.ssh2.KnownHosts;
import ch.ethz.ssh2.ServerHostKeyVerifier;

import com.valrorio.arubautilities.MainActivity;

import java.io.File;

/**
 * Checks an SSH server's host key against the app's known_hosts file. The key of a host met for
 * the first time is added to the file; a host whose key differs from the stored one is refused.
 */
public final class KnownHostsVerifier implements ServerHostKeyVerifier {

    @Override
    public final boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm, byte[] serverHostKey) throws Exception {
        synchronized (KnownHostsVerifier.class) {
            File file = new File(MainActivity.appContext.getFilesDir(), "known_hosts");
            KnownHosts knownHosts = file.exists() ? new KnownHosts(file) : new KnownHosts();
            int result = knownHosts.verifyHostkey(hostname, serverHostKeyAlgorithm, serverHostKey);
            if (result == KnownHosts.HOSTKEY_IS_NEW) {
                KnownHosts.addHostkeyToFile(file, new String[]{hostname}, serverHostKeyAlgorithm, serverHostKey);
            } else if (result == KnownHosts.HOSTKEY_HAS_CHANGED) {
                Log.e("KnownHostsVerifier", "host key of " + hostname + " has changed: " + KnownHosts.createHexFingerprint(serverHostKeyAlgorithm, serverHostKey));
            }
            return result != KnownHosts.HOSTKEY_HAS_CHANGED;
        }
    }
}
