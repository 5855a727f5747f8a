package api;

import common.ClientToken;

/**
 * Names a Play Services API and how its client is built (Play Services' Api).
 */
public final class ApiDescriptor {
    public final String name;
    public final Object clientBuilder;
    public final ClientToken clientKey;

    public ApiDescriptor(String name, Object clientBuilder, ClientToken clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
