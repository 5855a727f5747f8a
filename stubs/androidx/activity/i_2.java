/*
 * Stand-in for AndroidX Activity's ComponentActivity back-press fallback (androidx.activity), under its R8 name:
 * d(activity) is what the platform's back press does when nothing else takes it, finishing the activity.
 */
package androidx.activity;

import activity.ActivityHost;

public final class i_2 {
    private i_2() {
    }

    public static void d(ActivityHost activity) {
        activity.finishAfterTransition();
    }
}
