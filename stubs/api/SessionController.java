package api;

/**
 * Hears a Play Services client connect or fail to (Play Services' connection callbacks).
 */
public interface SessionController {
}
