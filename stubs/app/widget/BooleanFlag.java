package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcel.ParcelableCreator;

/**
 * The saved state of a view that keeps one flag (an AppCompat view's SavedState, merged by R8).
 */
public class BooleanFlag extends View.BaseSavedState {
    public static final Parcelable.Creator<BooleanFlag> CREATOR = new ParcelableCreator(11);
    public boolean value;

    public BooleanFlag(Parcel source) {
        super(source);
    }

    public BooleanFlag(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (value ? 1 : 0));
    }
}
