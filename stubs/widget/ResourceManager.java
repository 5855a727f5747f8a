package widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Loads the app's drawables and makes the colour filters that tint them (AppCompat's
 * ResourceManagerInternal).
 */
public class ResourceManager {

    public Drawable getDrawable(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
