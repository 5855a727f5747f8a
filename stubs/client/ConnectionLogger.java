package client;

/**
 * A connected Play Services API client (Play Services' Api.Client) as the connection code holds it.
 */
public interface ConnectionLogger {
    void disconnect(String reason);
}
