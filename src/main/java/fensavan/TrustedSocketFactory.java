/*
 * Apache SSLSocketFactory whose sockets come from its own TLS SSLContext initialised with the
 * client's FensavanTrustManager, so server certificates are judged by that trust manager rather
 * than the key store passed to the superclass.
 */
package fensavan;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustedSocketFactory extends SSLSocketFactory {
    /**
     * Field initialisers run after super(keyStore) returns, so the context exists before the
     * constructor body initialises it.
     */
    public final SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustedSocketFactory(FensavanClient loginClient, KeyStore keyStore) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);
        // Null key managers mean no client certificate is offered during the handshake.
        sslContext.init(null, new TrustManager[]{loginClient.trustManager}, new SecureRandom());
    }

    @Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already connected socket in TLS using this context instead of the superclass's
        // own.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
	public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
