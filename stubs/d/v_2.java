/*
 * Stand-in for AppCompat (androidx.appcompat): the activity's AppCompatDelegate, R8 name v_2, over the platform
 * action bar; c() = invalidateOptionsMenu().
 */
package d;

import android.app.Activity;

public class v_2 {
    public final Activity activity;

    public v_2(Activity activity) {
        this.activity = activity;
    }

    /** invalidateOptionsMenu(). */
    public void c() {
        activity.invalidateOptionsMenu();
    }
}
