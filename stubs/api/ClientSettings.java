package api;

/**
 * How a Play Services API client runs its calls (Play Services' GoogleApi.Settings).
 */
public interface ClientSettings {
}
