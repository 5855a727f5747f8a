/*
 * One Parcelable.Creator serves six parcelable types, chosen by the type given to the constructor:
 * 0 LocationCallbackRequest, 1 LocationRequestInternal, 2 LocationUpdateRequest, 3 GeofenceRecord,
 * 4 CallerIdentity, and any other value StatusResult. For each type createFromParcel reads field
 * headers in a loop while dataPosition is below the value h0 returned, stores each value by its
 * field number and then calls that type's constructor; newArray returns an array of the same
 * class. The field numbers here must match the ones each type's writeToParcel uses.
 */
package app.location.fused;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import common.WorkClient;
import feature.ApiFeature;

import java.util.ArrayList;
import java.util.List;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both methods; only 0 to 4 are matched, and every other value means
     * StatusResult.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                int end = t_2.h0(parcel);
                // Fields absent from the parcel keep these defaults, so a parcel without field 1
                // gives code 0.
                int i = 0;
                IBinder iBinder = null;
                IBinder iBinder2 = null;
                PendingIntent pendingIntent = null;
                String str = null;
                String str2 = null;
                // The loop ends only once dataPosition reaches the end value, so every branch
                // depends on its read moving the position forward.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header as the field number,
                    // so a header of 65539 selects field 3.
                    switch ((char) readInt) {
                        case 1:
                            i = t_2.a0(parcel, readInt);
                            break;
                        case 2:
                            iBinder = t_2.Z(parcel, readInt);
                            break;
                        case 3:
                            iBinder2 = t_2.Z(parcel, readInt);
                            break;
                        case 4:
                            pendingIntent = (PendingIntent) t_2.t(parcel, readInt, PendingIntent.CREATOR);
                            break;
                        case 5:
                            str = t_2.u(parcel, readInt);
                            break;
                        case 6:
                            str2 = t_2.u(parcel, readInt);
                            break;
                        // Field numbers not matched here go to the default branch and nothing is
                        // stored for them.
                        default:
                            t_2.g0(parcel, readInt);
                            break;
                    }
                }
                t_2.A(parcel, end);
                // The constructor's API level check still applies, so on level 30 and above field
                // 5 is dropped after reading.
                return new LocationCallbackRequest(i, iBinder, iBinder2, pendingIntent, str, str2);
            case 1:
                int end2 = t_2.h0(parcel);
                LocationRequest locationRequest = null;
                ArrayList arrayList = null;
                String str3 = null;
                String str4 = null;
                // Long.MAX_VALUE is the no-override value LocationRequestInternal checks, so a
                // missing field 14 sets no maximum update age.
                long j = Long.MAX_VALUE;
                boolean z = false;
                boolean z2 = false;
                boolean z3 = false;
                boolean z4 = false;
                while (parcel.dataPosition() < end2) {
                    int readInt2 = parcel.readInt();
                    char c = (char) readInt2;
                    // Field 1 is the request and 5 the work source list; 8 is the high-accuracy
                    // flag, 9 low power, 10 tag, 11 the work-source flag, 12 wait-for-accurate, 13
                    // client package and 14 the long, while 2 to 4, 6 and 7 are not stored.
                    if (c != 1) {
                        if (c != 5) {
                            switch (c) {
                                case '\b':
                                    z3 = t_2.Y(parcel, readInt2);
                                    break;
                                case '\t':
                                    z2 = t_2.Y(parcel, readInt2);
                                    break;
                                case '\n':
                                    str3 = t_2.u(parcel, readInt2);
                                    break;
                                case 11:
                                    z = t_2.Y(parcel, readInt2);
                                    break;
                                case '\f':
                                    z4 = t_2.Y(parcel, readInt2);
                                    break;
                                case '\r':
                                    str4 = t_2.u(parcel, readInt2);
                                    break;
                                case 14:
                                    j = t_2.c0(parcel, readInt2);
                                    break;
                                default:
                                    t_2.g0(parcel, readInt2);
                                    break;
                            }
                        } else {
                            arrayList = t_2.w(parcel, readInt2, WorkClient.CREATOR);
                        }
                    } else {
                        locationRequest = (LocationRequest) t_2.t(parcel, readInt2, LocationRequest.CREATOR);
                    }
                }
                t_2.A(parcel, end2);
                // Argument order here follows the constructor, not field order, so z3 from field 8
                // comes before z2 from field 9.
                return new LocationRequestInternal(locationRequest, arrayList, z3, z2, str3, z, z4, str4, j);
            case 2:
                int end3 = t_2.h0(parcel);
                LocationRequestInternal locationRequestInternal = null;
                IBinder iBinder3 = null;
                IBinder iBinder4 = null;
                PendingIntent pendingIntent2 = null;
                IBinder iBinder5 = null;
                String str5 = null;
                // A parcel without field 1 gives request type 1.
                int i2 = 1;
                while (parcel.dataPosition() < end3) {
                    int readInt3 = parcel.readInt();
                    switch ((char) readInt3) {
                        case 1:
                            i2 = t_2.a0(parcel, readInt3);
                            break;
                        case 2:
                            locationRequestInternal = (LocationRequestInternal) t_2.t(parcel, readInt3, LocationRequestInternal.CREATOR);
                            break;
                        case 3:
                            iBinder3 = t_2.Z(parcel, readInt3);
                            break;
                        case 4:
                            pendingIntent2 = (PendingIntent) t_2.t(parcel, readInt3, PendingIntent.CREATOR);
                            break;
                        case 5:
                            iBinder4 = t_2.Z(parcel, readInt3);
                            break;
                        case 6:
                            iBinder5 = t_2.Z(parcel, readInt3);
                            break;
                        // Field 7 falls into the default branch and is not stored, matching
                        // LocationUpdateRequest, which never writes it.
                        case 7:
                        default:
                            t_2.g0(parcel, readInt3);
                            break;
                        // Field 8 is the client tag.
                        case 8:
                            str5 = t_2.u(parcel, readInt3);
                            break;
                    }
                }
                t_2.A(parcel, end3);
                return new LocationUpdateRequest(i2, locationRequestInternal, iBinder3, iBinder4, pendingIntent2, iBinder5, str5);
            case 3:
                int end4 = t_2.h0(parcel);
                short s = 0;
                int i3 = 0;
                // Field 9 defaults to -1, while the other numeric fields default to 0.
                int i4 = -1;
                double d = 0.0d;
                double d2 = 0.0d;
                float f = 0.0f;
                long j2 = 0;
                String str6 = null;
                int i5 = 0;
                while (parcel.dataPosition() < end4) {
                    int readInt4 = parcel.readInt();
                    switch ((char) readInt4) {
                        case 1:
                            str6 = t_2.u(parcel, readInt4);
                            break;
                        case 2:
                            j2 = t_2.c0(parcel, readInt4);
                            break;
                        case 3:
                            t_2.r0(parcel, readInt4, 4);
                            // The int is narrowed to a short, keeping its low 16 bits, so 65537
                            // becomes 1.
                            s = (short) parcel.readInt();
                            break;
                        case 4:
                            t_2.r0(parcel, readInt4, 8);
                            d = parcel.readDouble();
                            break;
                        case 5:
                            t_2.r0(parcel, readInt4, 8);
                            d2 = parcel.readDouble();
                            break;
                        case 6:
                            t_2.r0(parcel, readInt4, 4);
                            f = parcel.readFloat();
                            break;
                        case 7:
                            i5 = t_2.a0(parcel, readInt4);
                            break;
                        case 8:
                            i3 = t_2.a0(parcel, readInt4);
                            break;
                        case 9:
                            i4 = t_2.a0(parcel, readInt4);
                            break;
                        default:
                            t_2.g0(parcel, readInt4);
                            break;
                    }
                }
                t_2.A(parcel, end4);
                // Argument order differs from field order: field 7 comes second and field 3 third,
                // and field 2 follows the doubles and the float.
                return new GeofenceRecord(str6, i5, s, d, d2, f, j2, i3, i4);
            case 4:
                int end5 = t_2.h0(parcel);
                EmptyIterator emptyIterator = ListSupport.EMPTY_ITERATOR;
                // A missing field 8 yields the shared empty list rather than null.
                ImmutableArrayList emptyList = ImmutableArrayList.EMPTY;
                int i6 = 0;
                int i7 = 0;
                int i8 = 0;
                String str7 = null;
                String str8 = null;
                String str9 = null;
                CallerIdentity identity = null;
                List list = emptyList;
                while (parcel.dataPosition() < end5) {
                    int readInt5 = parcel.readInt();
                    switch ((char) readInt5) {
                        case 1:
                            i6 = t_2.a0(parcel, readInt5);
                            break;
                        case 2:
                            i7 = t_2.a0(parcel, readInt5);
                            break;
                        case 3:
                            str7 = t_2.u(parcel, readInt5);
                            break;
                        case 4:
                            str8 = t_2.u(parcel, readInt5);
                            break;
                        case 5:
                            i8 = t_2.a0(parcel, readInt5);
                            break;
                        case 6:
                            str9 = t_2.u(parcel, readInt5);
                            break;
                        case 7:
                            // Field 7 holds a nested CallerIdentity, read with
                            // CallerIdentity.CREATOR.
                            identity = (CallerIdentity) t_2.t(parcel, readInt5, CallerIdentity.CREATOR);
                            break;
                        case 8:
                            list = t_2.w(parcel, readInt5, ApiFeature.CREATOR);
                            break;
                        default:
                            t_2.g0(parcel, readInt5);
                            break;
                    }
                }
                t_2.A(parcel, end5);
                // Field 6 is passed before field 5, and field 8 before field 7.
                return new CallerIdentity(i6, i7, str7, str8, str9, i8, list, identity);
            default:
                int end6 = t_2.h0(parcel);
                Status status = null;
                while (parcel.dataPosition() < end6) {
                    int readInt6 = parcel.readInt();
                    if (((char) readInt6) != 1) {
                        t_2.g0(parcel, readInt6);
                    } else {
                        // Only field 1, a Status, is kept; a parcel without it gives a
                        // StatusResult with a null status.
                        status = (Status) t_2.t(parcel, readInt6, Status.CREATOR);
                    }
                }
                t_2.A(parcel, end6);
                return new StatusResult(status);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Each type gets an array of the same class that createFromParcel returns for it, and the
        // default branch again covers every unmatched value.
        switch (this.type) {
            case 0:
                return new LocationCallbackRequest[i];
            case 1:
                return new LocationRequestInternal[i];
            case 2:
                return new LocationUpdateRequest[i];
            case 3:
                return new GeofenceRecord[i];
            case 4:
                return new CallerIdentity[i];
            default:
                return new StatusResult[i];
        }
    }
}
