/*
 * Parcelable update request that LocationClient sends on its older service path, with type 1 to
 * add a registration and 2 to remove one. The constructor turns each raw binder into a typed
 * interface and writeToParcel turns them back with asBinder, so a null binder stays null in both
 * directions. ParcelCreator type 2 reads the same field numbers and passes them to this
 * constructor.
 */
package app.location.fused;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

import com.google.android.gms.location.zzq;
import com.google.android.gms.location.zzr;
import com.google.android.gms.location.zzt;
import com.google.android.gms.location.zzu;

import parcel.ParcelableBase;

public final class LocationUpdateRequest extends ParcelableBase {
    public static final Parcelable.Creator<LocationUpdateRequest> CREATOR = new ParcelCreator(2);
    public final int requestType;
    public final LocationRequestInternal request;
    public final zzu locationCallback;
    public final zzr locationResultCallback;
    public final FusedProviderCallback fusedCallback;
    public final PendingIntent pendingIntent;
    public final String clientTag;

    public LocationUpdateRequest(int i, LocationRequestInternal locationRequestInternal, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, IBinder iBinder3, String str) {
        FusedProviderCallback callback = null;
        this.requestType = i;
        this.request = locationRequestInternal;
        this.locationCallback = iBinder == null ? null : zzt.zzb(iBinder);
        this.pendingIntent = pendingIntent;
        this.locationResultCallback = iBinder2 == null ? null : zzq.zzb(iBinder2);
        if (iBinder3 != null) {
            // A binder from this process that already implements FusedProviderCallback is used as
            // is; a remote one is wrapped in FusedCallbackProxy with the same descriptor.
            IInterface queryLocalInterface = iBinder3.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (queryLocalInterface instanceof FusedProviderCallback) {
                callback = (FusedProviderCallback) queryLocalInterface;
            } else {
                callback = new FusedCallbackProxy(iBinder3, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            }
        }
        this.fusedCallback = callback;
        this.clientTag = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        IBinder fusedBinder;
        int start = t_2.p0(parcel, 20293);
        t_2.s0(parcel, 1, 4);
        parcel.writeInt(this.requestType);
        t_2.l0(parcel, 2, this.request, i);
        zzu callback = this.locationCallback;
        // Each typed callback is converted back to its binder for writing, with null kept as null.
        t_2.j0(parcel, 3, callback == null ? null : callback.asBinder());
        t_2.l0(parcel, 4, this.pendingIntent, i);
        zzr resultCallback = this.locationResultCallback;
        t_2.j0(parcel, 5, resultCallback == null ? null : resultCallback.asBinder());
        FusedProviderCallback fusedProvider = this.fusedCallback;
        if (fusedProvider == null) {
            fusedBinder = null;
        } else {
            fusedBinder = fusedProvider.asBinder();
        }
        t_2.j0(parcel, 6, fusedBinder);
        // Field 7 is never written and the client tag goes in field 8, matching ParcelCreator case
        // 2, which ignores 7.
        t_2.m0(parcel, 8, this.clientTag);
        t_2.q0(parcel, start);
    }
}
