/*
 * ImageView that tints its background and its image through two helpers made in the constructor.
 * Every setter that changes the image or background notifies the matching helper afterward, and
 * drawableStateChanged reapplies both tints. While the ImageView super constructor runs, both
 * final fields are still null, so every override checks them. levelLocked records that
 * setImageLevel was called.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.fragment.app.t_2;

public class TintedImageView extends ImageView {

    public final BackgroundTintHelper backgroundHelper;
    public final ImageTintHelper imageHelper;
    public boolean levelLocked = false;

    public TintedImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Context and theme checks run before the helpers exist, so they cannot rely on tinting.
        TintContexts.check(context);
        ThemeChecks.verify(this, this.getContext());

        backgroundHelper = new BackgroundTintHelper(this);
        backgroundHelper.loadAttributes(attributeSet, defStyleAttr);

        // imageHelper is assigned before loadAttributes. When loadAttributes sets a drawable, the
        // setImageDrawable override below already sees a helper.
        imageHelper = new ImageTintHelper(this);
        imageHelper.loadAttributes(attributeSet, defStyleAttr);

    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (backgroundHelper != null) {
            backgroundHelper.applyTint();
        }

        if (imageHelper != null) {
            imageHelper.applyTint();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper background = backgroundHelper;
        if (background != null) {
            return background.getTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper background = backgroundHelper;
        if (background != null) {
            return background.getTintMode();
        }
        return null;
    }

    public ColorStateList getSupportImageTintList() {
        ColorStateList mTintList = null;
        ImageTintHelper helper = imageHelper;
        if (helper != null) {
            TintInfo mImageTintInfo = (TintInfo) helper.tintInfo;
            if (mImageTintInfo != null) {
                mTintList = mImageTintInfo.tintList;
            }
        }

        return mTintList;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        PorterDuff.Mode mTintMode = null;
        ImageTintHelper helper = imageHelper;
        if (helper != null) {
            TintInfo mImageTintInfo = (TintInfo) helper.tintInfo;
            if (mImageTintInfo != null) {
                mTintMode = mImageTintInfo.tintMode;
            }
        }

        return mTintMode;
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // A ripple background turns off overlapping-rendering optimisation. imageHelper.view is
        // this view.
        return ((ImageView) imageHelper.view).getBackground() instanceof RippleDrawable ? false : super.hasOverlappingRendering();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        BackgroundTintHelper helper = this.backgroundHelper;
        if (helper != null) {
            helper.onBackgroundDrawableSet();
        }
    }
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        BackgroundTintHelper helper = this.backgroundHelper;
        if (helper != null) {
            helper.onBackgroundResourceSet(resId);
        }
    }
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        ImageTintHelper helper = this.imageHelper;
        if (helper != null) {
            helper.applyTint();
        }
    }
    @Override
    public void setImageDrawable(Drawable drawable) {
        ImageTintHelper imageTint = imageHelper;
        // Check we actually have a drawable we can save the level for.
        if (imageTint != null  && drawable != null) {
            // grab the (new) Drawable's level and save it
            if (!levelLocked) {
                imageTint.drawableLevel = drawable.getLevel();
            }
        }

        super.setImageDrawable(drawable);
        ImageTintHelper helper = this.imageHelper;
        if (helper != null) {
            helper.applyTint();
            // Now if we have a Drawable and a saved drawable level, we apply the level now
            if (levelLocked) {
                return;
            }

            ImageView iv = (ImageView) helper.view;
            if (iv.getDrawable() == null)
                return;
            else
                iv.getDrawable().setLevel(helper.drawableLevel);
        }
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Nothing in this class clears the lock, so from now on new drawables keep whatever level
        // ImageView gives them.
        levelLocked = true;
    }

    @Override
    public void setImageResource(int resId) {
        // super is not called. The drawable is loaded through t_2.J and installed with
        // setImageDrawable on this view, so the override above also runs, and then the tint is
        // applied once more. A resId of 0 clears the image.
        ImageTintHelper helper = this.imageHelper;
        if (helper != null) {
            ImageView imageView = (ImageView) helper.view;
            if (resId != 0) {
                Drawable drawable = t_2.J(imageView.getContext(), resId);
                if (drawable != null) {
                    DrawableUtils.prepare(drawable);
                }
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setImageDrawable(null);
            }
            helper.applyTint();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        BackgroundTintHelper helper = this.backgroundHelper;
        if (helper != null) {
            helper.setTintList(colorStateList);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        BackgroundTintHelper helper = this.backgroundHelper;
        if (helper != null) {
            helper.setTintMode(mode);
        }
    }

    /**
     * TintInfo is created on first use. The hasTintList flag marks that a list was set explicitly,
     * even when strColor is null.
     */
    public void setSupportImageTintList(ColorStateList strColor) {
        ImageTintHelper helper = this.imageHelper;
        if (helper != null) {
            if ((TintInfo) helper.tintInfo == null)
                helper.tintInfo = new TintInfo();
            TintInfo t = (TintInfo) helper.tintInfo;
            t.tintList = strColor;
            t.hasTintList = true;
            helper.applyTint();
        }
    }

    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        ImageTintHelper helper = this.imageHelper;
        if (helper == null)
            return;

        // Same lazy creation as for the tint list. The hasTintMode flag records that a mode was
        // set, and the tint is reapplied at once.
        if ((TintInfo) helper.tintInfo == null)
            helper.tintInfo = new TintInfo();
        TintInfo t = (TintInfo) helper.tintInfo;
        t.tintMode = tintMode;
        t.hasTintMode = true;

        helper.applyTint();
    }
}
