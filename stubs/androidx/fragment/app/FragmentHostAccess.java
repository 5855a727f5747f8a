/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment): the host side of the fragment manager
 * (FragmentController), through which the activity stand-in drives its fragments.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

public final class FragmentHostAccess {
    private FragmentHostAccess() {
    }

    public static void dispatchCreate(FragmentManager m, Bundle saved) { m.dispatchCreate(saved); }
    public static void dispatchStart(FragmentManager m) { m.dispatchStart(); }
    public static void dispatchResume(FragmentManager m) { m.dispatchResume(); }
    public static void dispatchPause(FragmentManager m) { m.dispatchPause(); }
    public static void dispatchStop(FragmentManager m) { m.dispatchStop(); }
    public static void dispatchDestroy(FragmentManager m) { m.dispatchDestroy(); }
    public static void saveAll(FragmentManager m, Bundle out) { m.saveAll(out); }

    public static void dispatchConfigurationChanged(FragmentManager m, Configuration c) {
        m.dispatchConfigurationChanged(c);
    }

    public static boolean dispatchOptionsItemSelected(FragmentManager m, MenuItem item) {
        return m.dispatchOptionsItemSelected(item);
    }

    /**
     * Returns nothing, unlike FragmentController, whose dispatchContextItemSelected reports
     * whether a fragment handled the item.
     */
    public static void dispatchContextItemSelected(FragmentManager m, MenuItem item) {
        m.dispatchContextItemSelected(item);
    }

    public static View inflateFragment(FragmentManager m, View parent, Context context, AttributeSet attrs) {
        return m.inflateFragment(parent, context, attrs);
    }
}
