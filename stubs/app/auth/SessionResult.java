package app.auth;

import app.service.Session;
import app.survey.ErrorEvent;

/**
 * The answer to a sign-in request: its connection result and the session it opened (a sign-in SafeParcelable,
 * merged by R8).
 */
public class SessionResult {
    public final int version;
    public final ErrorEvent errorEvent;
    public final Session session;

    public SessionResult(int version, ErrorEvent errorEvent, Session session) {
        this.version = version;
        this.errorEvent = errorEvent;
        this.session = session;
    }
}
