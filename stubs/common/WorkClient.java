package common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

/**
 * An app that work is done for: its uid and package (Play Services' ClientIdentity). It is parcelled as a
 * SafeParcel object with the uid as field 1 and the package as field 2.
 */
public final class WorkClient implements Parcelable {
    public static final Parcelable.Creator<WorkClient> CREATOR = new Parcelable.Creator<WorkClient>() {
        @Override
        public WorkClient createFromParcel(Parcel parcel) {
            int end = t_2.h0(parcel);
            int uid = 0;
            String packageName = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char) header == 1) {
                    uid = t_2.a0(parcel, header);
                } else if ((char) header == 2) {
                    packageName = t_2.u(parcel, header);
                } else {
                    t_2.g0(parcel, header);
                }
            }
            t_2.A(parcel, end);
            return new WorkClient(uid, packageName);
        }

        @Override
        public WorkClient[] newArray(int size) {
            return new WorkClient[size];
        }
    };

    public final int uid;
    public final String packageName;

    public WorkClient(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = t_2.p0(parcel, 20293);
        t_2.s0(parcel, 1, 4);
        parcel.writeInt(uid);
        t_2.m0(parcel, 2, packageName);
        t_2.q0(parcel, start);
    }
}
