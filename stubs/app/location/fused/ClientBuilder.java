package app.location.fused;

/**
 * How a Play Services API's client is built (Play Services' Api.AbstractClientBuilder); kind tells which API it
 * builds for: 0 activity recognition, 1 fused location.
 */
public final class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
