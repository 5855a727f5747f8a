package api;

/**
 * The options a Play Services API is used with (Play Services' Api.ApiOptions).
 */
public interface ClientOptions {
}
