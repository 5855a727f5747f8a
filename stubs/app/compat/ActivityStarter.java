/*
 * Stand-in for AndroidX Core's ContextCompat.startActivity (androidx.core.content), under the name the app
 * calls: starts the activity of the intent from the given context, with the options bundle when there is one.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
