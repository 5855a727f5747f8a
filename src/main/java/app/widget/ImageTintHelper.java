/*
 * Holds tint state for an ImageView and applies it. loadAttributes reads styled attributes at
 * inflation: it loads a drawable by resource id when the view has none and sets the tint list and
 * mode. applyTint reapplies the stored TintInfo to the current drawable using the view's drawable
 * state. view and tintInfo are typed Object and cast on use, so both methods need an instance
 * built with an ImageView and a TintInfo.
 */
package app.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.emoji2.text.f_2;
import androidx.fragment.app.t_2;

import app.styleable.StyleableIds;
import drawer.DrawerPeekRunnable;
import parcel.ImageViewTints;
import styling.ButtonBinding;
import viewsupport.ViewAttributes;

public final class ImageTintHelper {

    public final Object view;
    public Object tintInfo;
    /**
     * TintedImageView saves a new drawable's level here and sets it back after the drawable is
     * installed, unless the level is locked.
     */
    public int drawableLevel;

    public ImageTintHelper(DrawerPeekRunnable peekRunnable, f_2 emojiSource, int level) {
        this.tintInfo = peekRunnable;
        this.view = emojiSource;
        drawableLevel = level;
    }

    /**
     * tintInfo starts null and is filled only when TintedImageView sets a tint list or mode, so
     * until then applyTint only prepares the drawable.
     */
    public ImageTintHelper(ImageView imageView) {
        this.drawableLevel = 0;
        this.view = imageView;
    }

    public void applyTint() {
        ImageView imageView = (ImageView) this.view;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null)
            DrawableUtils.prepare(drawable);
        if (drawable != null) {
            TintInfo mImageTintInfo = (TintInfo) this.tintInfo;
                if (mImageTintInfo != null)
                    DrawableTinter.tint(drawable, mImageTintInfo, imageView.getDrawableState());
        }
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        Drawable drawable;
        ImageView view = (ImageView) this.view;
        ButtonBinding binding = ButtonBinding.obtain(view.getContext(), attrs, StyleableIds.attrsFrame, defStyleAttr);
        ViewAttributes.saveAttributeData(view, view.getContext(), StyleableIds.attrsFrame, attrs, (TypedArray) binding.typedArray, defStyleAttr);
        try {
            drawable = view.getDrawable();
            TypedArray styledAttributes = (TypedArray) binding.typedArray;
            if (drawable == null) {
                // Attribute index 1 is read as a drawable resource id and used only when the view
                // has no drawable yet; -1 means the attribute is absent.
                int outValue = styledAttributes.getResourceId(1, -1);
                if (outValue != -1) {
                    drawable = t_2.J(view.getContext(), outValue);
                    if (drawable != null)
                        view.setImageDrawable(drawable);
                }
            }
            if (drawable != null)
                DrawableUtils.prepare(drawable);
            // Index 2 supplies the tint list and index 3 the tint mode. The finally block recycles
            // the binding even when a read throws.
            if (styledAttributes.hasValue(2))
                ImageViewTints.setTintList(view, binding.getColorStateList(2));
            if (styledAttributes.hasValue(3))
                ImageViewTints.setTintMode(view, DrawableUtils.parseTintMode(styledAttributes.getInt(3, -1), null));
        } finally {
            binding.recycle();
        }
    }
}
