/*
 * Application-wide activity callbacks that keep z_2's started count a and resumed count b in step.
 * Pauses and stops lower the counts here, while starts and resumes are counted by the per-activity
 * y_2$a registered just before each activity is created.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class y_2 extends e {

    final z_2 owner;

    public y_2(z_2 owner) {
        this.owner = owner;
    }

    @Override // androidx.lifecycle.e, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // onActivityPreCreated exists only from API 29, so below that the fragment tagged by
        // LifecycleDispatcher receives owner.h instead.
        if (Build.VERSION.SDK_INT < 29) {
            int i = A_2.b;
            A_2 fragment = (A_2) activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragment.a = this.owner.h;
        }
    }

    @Override // androidx.lifecycle.e, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.registerActivityLifecycleCallbacks(new y_2$a(this));
    }

    @Override // androidx.lifecycle.e, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        z_2 owner = this.owner;
        int i = owner.b - 1;
        owner.b = i;
        if (i == 0) {
            // The last resume gone does not act at once: g runs after 700 ms unless z_2.b()
            // removes it first, so a quick pause and resume sends nothing.
            owner.e.postDelayed(owner.g, 700L);
        }
    }

    @Override // androidx.lifecycle.e, android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        z_2 owner = this.owner;
        int i = owner.a - 1;
        owner.a = i;
        // On the 1→0 step and only while c is set, ON_STOP goes to f and d is set, so the next
        // first start hands on ON_START again.
        if (i == 0 && owner.c) {
            owner.f.d(k_2.ON_STOP);
            owner.d = true;
        }
    }
}
