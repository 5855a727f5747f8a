package api;

/**
 * The result of a Play Services API call (Play Services' Result).
 */
public interface ApiResult {
}
