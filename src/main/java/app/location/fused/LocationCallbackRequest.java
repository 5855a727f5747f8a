/*
 * Parcelable request holding an int code, two optional binders, an optional PendingIntent and two
 * strings, written as fields 1 to 6 and read back through ParcelCreator type 0, which calls this
 * same constructor. LocationClient builds it with code 2 both to register a listener binder,
 * passing the binder it replaces in the first slot, and to remove one.
 */
package app.location.fused;

import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

import parcel.ParcelableBase;

public final class LocationCallbackRequest extends ParcelableBase {
    public static final Parcelable.Creator<LocationCallbackRequest> CREATOR = new ParcelCreator(0);
    public final int requestCode;
    public final IBinder callbackBinder;
    public final IBinder listenerBinder;
    public final PendingIntent pendingIntent;
    public final String tag;
    public final String packageName;


    public LocationCallbackRequest(int i, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, String str, String str2) {
        this.requestCode = i;
        this.callbackBinder = iBinder;
        this.listenerBinder = iBinder2;
        this.pendingIntent = pendingIntent;
        // On API level 30 and above the tag argument is discarded, so the tag is null both for
        // direct construction and for objects read back from a parcel.
        if (Build.VERSION.SDK_INT >= 30) {
            str = null;
        }
        this.tag = str;
        this.packageName = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = t_2.p0(parcel, 20293);
        t_2.s0(parcel, 1, 4);
        parcel.writeInt(this.requestCode);
        t_2.j0(parcel, 2, this.callbackBinder);
        t_2.j0(parcel, 3, this.listenerBinder);
        t_2.l0(parcel, 4, this.pendingIntent, i);
        t_2.m0(parcel, 5, this.tag);
        // Field numbers 1 to 6 must stay in step with case 0 of ParcelCreator, which maps each
        // number back to a constructor argument.
        t_2.m0(parcel, 6, this.packageName);
        t_2.q0(parcel, start);
    }
}
