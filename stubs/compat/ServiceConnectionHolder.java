package compat;

/**
 * A callback object of compiled library code that holds its controller and a kind telling which callback it is
 * (R8-merged): kind 18 is the process lifecycle's initialization listener.
 */
public final class ServiceConnectionHolder {
    public final Object controller;
    public final int kind;

    public ServiceConnectionHolder(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
