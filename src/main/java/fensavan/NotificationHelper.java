/*
 * Sets a notification action builder's semantic action to none.
 */
package fensavan;

import android.app.Notification;

abstract public class NotificationHelper {

    public static void applyDefaultSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}
