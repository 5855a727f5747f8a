package app.auth;

import android.content.Intent;

/**
 * A Play Services result that carries an intent (a sign-in SafeParcelable, merged by R8).
 */
public class IntentResult {
    public final int version;
    public final int code;
    public final Intent intent;

    public IntentResult(int version, int code, Intent intent) {
        this.version = version;
        this.code = code;
        this.intent = intent;
    }
}
