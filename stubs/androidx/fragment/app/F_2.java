/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment): the fragment manager under its R8 name F_2.
 */
package androidx.fragment.app;

import activity.ActivityHost;

public class F_2 extends FragmentManager {
    public F_2(ActivityHost host) {
        super(host, null);
    }

    F_2(Fragment parent) {
        super(null, parent);
    }
}
