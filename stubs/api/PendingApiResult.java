package api;

/**
 * A Play Services call's result still to come (Play Services' PendingResult).
 */
public interface PendingApiResult {
}
