package common;

/**
 * The key a Play Services API's client is found under (Play Services' Api.ClientKey).
 */
public final class ClientToken {
}
