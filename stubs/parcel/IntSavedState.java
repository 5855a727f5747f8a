package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The saved state of a view that keeps one int (an AndroidX view's SavedState, merged by R8).
 */
public class IntSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<IntSavedState> CREATOR = new ParcelableCreator(0);
    public int value;

    public IntSavedState(Parcel source) {
        super(source);
    }

    public IntSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(value);
    }
}
