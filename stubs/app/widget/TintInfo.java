package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A tint a view applies to a drawable (AppCompat's TintInfo); the has* flags tell a tint set to null from none.
 */
public class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
}
