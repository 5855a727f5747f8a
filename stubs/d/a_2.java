/* Stand-in for AppCompat (androidx.appcompat): ActionBarDrawerToggle.Delegate, R8 name a_2. */
package d;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface a_2 {
    /** getActionBarThemedContext(). */
    Context q();

    /** getThemeUpIndicator(). */
    Drawable i();

    /** isNavigationVisible(). */
    boolean g();

    /** setActionBarUpIndicator(drawable, contentDescriptionRes). */
    void d(Drawable upDrawable, int contentDescriptionRes);
}
