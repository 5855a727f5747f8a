package endpoint;

/**
 * A ZeroMQ endpoint address that resolves itself (JeroMQ's Address.IZAddress): open() resolves the address
 * text, toString() gives it back with its scheme.
 */
public abstract class Endpoint {
    public abstract void open(String address, boolean ipv4);
}
