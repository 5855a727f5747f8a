/*
 * Stand-in for AppCompat (androidx.appcompat): the ActionBarDrawerToggle.Delegate used without a delegate
 * provider (R8 name D.e); with no activity it has no action bar to show anything on.
 */
package D;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class e implements d.a_2 {
    private final Object owner;

    public e(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public Context q() {
        return owner instanceof Context ? (Context) owner : null;
    }

    @Override
    public Drawable i() {
        return null;
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public void d(Drawable upDrawable, int contentDescriptionRes) {
    }
}
