package parcel;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * An image view's image tint (AndroidX's ImageViewCompat).
 */
public final class ImageViewTints {
    private ImageViewTints() {
    }

    /**
     * Unlike ImageViewCompat, this stub does no API 21 drawable refresh.
     */
    public static void setTintList(ImageView view, ColorStateList tint) {
        view.setImageTintList(tint);
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }
}
