package api;

/**
 * A connection to Play Services that API calls are made through (Play Services' GoogleApiClient).
 */
public interface ApiClientHandle {
}
