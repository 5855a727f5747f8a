package styling;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * The styled attributes a widget reads while it is made (AppCompat's TintTypedArray); recycle() when done.
 */
public final class ButtonBinding {
    public final TypedArray typedArray;

    private ButtonBinding(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public static ButtonBinding obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new ButtonBinding(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    /**
     * Reads straight from the TypedArray, unlike AppCompat's TintTypedArray, which loads
     * referenced colour lists through AppCompatResources.
     */
    public ColorStateList getColorStateList(int index) {
        return typedArray.getColorStateList(index);
    }

    public void recycle() {
        typedArray.recycle();
    }
}
