package app.location.fused;

import android.app.PendingIntent;

/**
 * A removal call of the activity and geofence client, by the pending intent its updates went to; kind tells which
 * updates (0 sleep, 2 geofences, 3 transitions, 4 activity).
 */
public final class PendingIntentCall {
    public final int kind;
    public final PendingIntent pendingIntent;

    public PendingIntentCall(int kind, PendingIntent pendingIntent) {
        this.kind = kind;
        this.pendingIntent = pendingIntent;
    }
}
