package handlers;

import android.app.PendingIntent;

import endpoint.Endpoint;

/**
 * An ipc endpoint address (JeroMQ's IpcAddress); in the fused-location copy R8 merged the activity and geofence
 * calls, a request or client with its kind and pending intent, into the same class.
 */
public final class ClientOperation extends Endpoint {
    public final Object request;
    public final int kind;
    public final PendingIntent pendingIntent;
    public final Object extra;
    private String path;

    public ClientOperation(Object request, int kind, PendingIntent pendingIntent) {
        this.request = request;
        this.kind = kind;
        this.pendingIntent = pendingIntent;
        this.extra = null;
    }

    public ClientOperation(Object client, PendingIntent pendingIntent, Object request) {
        this.request = request;
        this.kind = 0;
        this.pendingIntent = pendingIntent;
        this.extra = client;
    }

    public ClientOperation(int kind, boolean unused) {
        this(null, kind, null);
    }

    @Override
    public void open(String path, boolean ipv4) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path == null ? "" : "ipc://" + path;
    }
}
