/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment): a fragment transaction (BackStackRecord) under its
 * R8 name a_2, with the R8 names of replace (h), addToBackStack (c) and commit (e).
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    final FragmentManager manager;
    final List<Object[]> replacements = new ArrayList<>();
    boolean addToBackStack;
    boolean committed;

    public a_2(FragmentManager manager) {
        this.manager = manager;
    }

    /** replace(containerViewId, fragment). */
    public a_2 h(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        replacements.add(new Object[] {containerViewId, fragment});
        return this;
    }

    /** addToBackStack(null). */
    public a_2 c() {
        addToBackStack = true;
        return this;
    }

    /** commit(): the transaction runs on the main thread's next turn, or at the manager's w(). */
    public int e(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return 0;
    }
}
