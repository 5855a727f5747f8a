/*
 * Holds either a listener registration (type 0) or a connection endpoint (type 1), reusing the
 * same loosely typed fields with different meanings in each form. In the listener form, transport
 * is the FusedLocationClient, address the current f_2 value, scheme the ResultDispatcher that
 * performs removal, and flag the value handed to it. setResult, getResult, disconnect and accept
 * all lock on this object to read or swap these fields. In the endpoint form, scheme is a string
 * such as "tcp", address the target, and connect creates the transport that toString then prefers.
 */
package app.location.fused;

import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/** @noinspection ClassEscapesDefinedScope, unchecked, rawtypes */
public final class ConnectionHolder implements apicall.RemoteCall, ListenerSource {

    /**
     * 0 for the listener form, 1 for the endpoint form; toString relies on it.
     */
    public final int type;
    public Object transport;
    public boolean flag;
    public Object address;
    public final Object scheme;

    public ConnectionHolder(FusedLocationClient locationClient, androidx.emoji2.text.f_2 locationListenerRrn, ResultDispatcher unregisterer) {
        type = 0;
        transport = locationClient;
        flag = true;
        address = locationListenerRrn;
        scheme = unregisterer;
    }

    @Override
    public final synchronized void setResult(androidx.emoji2.text.f_2 locationListenerRrn) {
        androidx.emoji2.text.f_2 existing = (androidx.emoji2.text.f_2) address;

        // A different value replaces the old one only after a() is called on the old; passing the
        // current instance again changes nothing.
        if (existing != locationListenerRrn) {
            existing.a();
            address = locationListenerRrn;
        }
    }

    @Override
    public final synchronized androidx.emoji2.text.f_2 getResult() {
        return (androidx.emoji2.text.f_2) address;
    }

    public ConnectionHolder(SocketAddress socketAddress) {
        type = 1;
        InetSocketAddress socketAddressInet = (InetSocketAddress)socketAddress;
        StringBuilder sb = new StringBuilder().append(socketAddressInet.getAddress().getHostAddress()).append(":");
        sb.append(socketAddressInet.getPort());
        this.address = sb.toString();
        this.scheme = "tcp";
        this.transport = null;
        this.flag = !(socketAddressInet.getAddress() instanceof Inet6Address);
    }

    public void connect() {
        String scheme = (String) this.scheme;

        if (scheme.equals("tcp")) {
            dispatch.ClientTask connection = new dispatch.ClientTask();
            this.transport = connection;
            connection.open((String) this.address, this.flag);
        } else {
            if (scheme.equals("ipc")) {
                handlers.ClientOperation connection2 = new handlers.ClientOperation(16, false);
                transport = connection2;
                connection2.open((String) address, true);
            }
        }
    }

    @Override
    public void disconnect() {
        apicall.ListenerKey requestCallback;

        // Clearing flag under the lock means a later accept passes false to the dispatcher; the
        // unregister call runs after the lock is released.
        synchronized (this) {
            flag = false;
            requestCallback = (apicall.ListenerKey) ((androidx.emoji2.text.f_2)address).c;
        }

        if (requestCallback != null) {
            ((FusedLocationClient) transport).unregister(requestCallback, 2441);
        }
    }

    @Override
    public String toString() {
        // only the transport form carries a scheme and an address
        if (type != 1) {
            return super.toString();
        }
        final String cvi = (String) scheme;
        StringBuilder resv = null;
        if (cvi.equals("tcp")) {
            endpoint.Endpoint resolver = (endpoint.Endpoint) transport;
            if (resolver != null) {
                resv = new StringBuilder(resolver.toString());
            }
        }
        if (resv == null && cvi.equals("ipc")) {
            endpoint.Endpoint resolver = (endpoint.Endpoint) transport;
            if (resolver != null) {
                resv = new StringBuilder(resolver.toString());
            }
        }
        if (resv != null) {
            return resv.toString();
        }
        if (!cvi.isEmpty()) {
            if (!((String) address).isEmpty()) {
                return cvi + "://" + address;
            }
        }
        return "";
    }

    public ConnectionHolder(String name, String literal, boolean inet6) {
        type = 1;
        scheme = name;
        address = literal;
        flag = inet6;
        transport = null;
    }

    @Override
    public final void accept(Object client, Object taskCompletionSource) {
        LocationClient locationClient = (LocationClient) client;
        tasks.TaskSource listener = (tasks.TaskSource) taskCompletionSource;
        apicall.ListenerKey requestCallback;
        boolean flag;
        // The key and flag are read and a() is called in one locked step, and dispatch then runs
        // outside the lock. A null key completes the task with FALSE.
        synchronized (this) {
            requestCallback = (apicall.ListenerKey) ((androidx.emoji2.text.f_2)address).c;
            flag = this.flag;
            ((androidx.emoji2.text.f_2) address).a();
        }
        if (requestCallback == null) {
            listener.setResult(Boolean.FALSE);
        } else {
            ((ResultDispatcher) scheme).dispatch(locationClient, requestCallback, flag, listener);
        }
    }
}
