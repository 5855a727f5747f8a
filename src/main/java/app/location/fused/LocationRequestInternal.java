/*
 * Wraps a LocationRequest after applying optional overrides to a copy of it, and parcels only that
 * final request. LocationClient calls the constructor with every override off, and ParcelCreator
 * type 1 calls it with the extra fields it reads; since writeToParcel sends only field 1, a round
 * trip through this class leaves those extras at their defaults and the constructor applies no
 * overrides. equals, hashCode and toString all defer to the built request, so they agree with each
 * other.
 */
package app.location.fused;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.util.Log;

import androidx.fragment.app.t_2;

import com.google.android.gms.location.LocationRequest;

import common.Equality;
import common.WorkClient;
import parcel.ParcelableBase;
import util.WorkSourceHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public final class LocationRequestInternal extends ParcelableBase {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new ParcelCreator(1);
    public final LocationRequest request;

    public LocationRequestInternal(LocationRequest locationRequest, ArrayList workSourceList, boolean highAccuracy, boolean lowPower, String tag, boolean isWorkSource, boolean waitForAccurateLocation, String clientPackage, long contextAttributionTag) {
        LocationRequest.Builder builder = new LocationRequest.Builder(locationRequest);
        // A null list leaves the copied work source as it is; an empty list sets it to null;
        // otherwise each entry is added to a new WorkSource.
        if (workSourceList != null) {
            WorkSource workSource;
            if (workSourceList.isEmpty()) {
                workSource = null;
            } else {
                workSource = new WorkSource();
                Iterator it = workSourceList.iterator();
                while (it.hasNext()) {
                    WorkClient workSourceEntry = (WorkClient) it.next();
                    int packageUid = workSourceEntry.uid;
                    // The uid-and-package method is preferred, with a null package passed as an
                    // empty string; if only the uid method exists the package is dropped, and if
                    // neither exists the entry adds nothing.
                    Method method = WorkSourceHelper.addUidAndPackageMethod;
                    if (method != null) {
                        String clientPackage2 = workSourceEntry.packageName;
                        try {
                            if (clientPackage2 == null) {
                                clientPackage2 = "";
                            }
                            method.invoke(workSource, packageUid, clientPackage2);
                        } catch (Exception e) {
                            // A failing reflective call is logged and the loop moves on to the
                            // next entry, so one bad entry does not stop the request from being
                            // built.
                            Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                        }
                    } else {
                        Method method2 = WorkSourceHelper.addUidMethod;
                        if (method2 != null) {
                            try {
                                method2.invoke(workSource, packageUid);
                            } catch (Exception e) {
                                Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                            }
                        }
                    }
                }
            }
            builder.zzd(workSource);
        }
        if (highAccuracy) {
            builder.setGranularity(1);
        }
        if (lowPower) {
            builder.zzc(2);
        }
        // tag takes precedence over clientPackage; both go to zzb, and when both are null zzb is
        // not called and the copied value stays.
        if (tag != null) {
            builder.zzb(tag);
        } else if (clientPackage != null) {
            builder.zzb(clientPackage);
        }
        if (isWorkSource) {
            builder.zza(true);
        }
        if (waitForAccurateLocation) {
            builder.setWaitForAccurateLocation(true);
        }
        // Long.MAX_VALUE means no override; any other value, such as 5000, sets a maximum update
        // age of 5000 ms.
        if (contextAttributionTag != Long.MAX_VALUE) {
            builder.setMaxUpdateAgeMillis(contextAttributionTag);
        }
        this.request = builder.build();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof LocationRequestInternal) {
            return Equality.areEqual(this.request, ((LocationRequestInternal) obj).request);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.request.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.request.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = t_2.p0(parcel, 20293);
        // Only the built request is written; the constructor inputs are not kept, so they cannot
        // be parcelled.
        t_2.l0(parcel, 1, this.request, i);
        t_2.q0(parcel, start);
    }
}
