/*
 * Per-activity callbacks that feed the shared z_2 counters after the activity's own start and
 * resume steps have run.
 */
package androidx.lifecycle;

import android.app.Activity;

public class y_2$a extends e {

    final y_2 activityCallbacks;

    public y_2$a(y_2 activityCallbacks2) {
        this.activityCallbacks = activityCallbacks2;
    }

    @Override // androidx.lifecycle.e, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostResumed(Activity activity) {
        this.activityCallbacks.owner.b();
    }

    @Override // androidx.lifecycle.e, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostStarted(Activity activity) {
        z_2 owner = this.activityCallbacks.owner;
        int i = owner.a + 1;
        owner.a = i;
        // Only the 0→1 step while d is set hands ON_START on; clearing d keeps later first starts
        // silent until onActivityStopped sets d again.
        if (i == 1 && owner.d) {
            owner.f.d(k_2.ON_START);
            owner.d = false;
        }
    }
}
