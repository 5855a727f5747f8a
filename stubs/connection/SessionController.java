package connection;

import client.ConnectionLogger;

/**
 * Keeps one Play Services API client's connection (Play Services' per-API connection manager).
 */
public class SessionController {
    public final ConnectionLogger client;
    public boolean connected;

    public SessionController(ConnectionLogger client) {
        this.client = client;
    }

    public void connect() {
        connected = true;
    }
}
