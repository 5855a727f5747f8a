package dispatch;

import java.net.InetSocketAddress;

import endpoint.Endpoint;

/**
 * A tcp endpoint address, "host:port" (JeroMQ's TcpAddress); in the fused-location copy R8 merged a settings
 * call carrying a request and a kind into the same class.
 */
public final class ClientTask extends Endpoint {
    public final Object request;
    public final int kind;
    private InetSocketAddress address;

    public ClientTask() {
        this(null, 0);
    }

    public ClientTask(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void open(String hostAndPort, boolean ipv4) {
        int colon = hostAndPort.lastIndexOf(':');
        String host = hostAndPort.substring(0, colon);
        int port = "*".equals(hostAndPort.substring(colon + 1)) ? 0 : Integer.parseInt(hostAndPort.substring(colon + 1));
        address = "*".equals(host) ? new InetSocketAddress(port) : new InetSocketAddress(host, port);
    }

    @Override
    public String toString() {
        return address == null ? "" : "tcp://" + address.getHostString() + ":" + address.getPort();
    }
}
