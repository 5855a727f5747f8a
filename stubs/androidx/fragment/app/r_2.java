/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment): the host callbacks a fragment is attached through
 * (FragmentHostCallback), under the R8 name r_2.
 */
package androidx.fragment.app;

import android.content.Context;

import activity.ActivityHost;

public class r_2 {
    /** mContext. */
    public final Context n;
    /** The host activity. */
    public final ActivityHost q;

    public r_2(ActivityHost activity) {
        this.n = activity;
        this.q = activity;
    }
}
