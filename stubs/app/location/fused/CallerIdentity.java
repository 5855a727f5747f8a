package app.location.fused;

import android.os.Parcelable;

import java.util.List;

/**
 * Who a location call is made for (Play Services' location ClientIdentity): ids, package, tags, the features
 * its client has, and the identity it acts for.
 */
public final class CallerIdentity {
    public static final Parcelable.Creator<CallerIdentity> CREATOR = new ParcelCreator(4);
    public final int uid;
    public final int pid;
    public final String packageName;
    public final String attributionTag;
    public final String listenerId;
    public final int clientSdkVersion;
    public final List features;
    public final CallerIdentity impersonator;

    public CallerIdentity(int uid, int pid, String packageName, String attributionTag, String listenerId, int clientSdkVersion,
            List features, CallerIdentity impersonator) {
        this.uid = uid;
        this.pid = pid;
        this.packageName = packageName;
        this.attributionTag = attributionTag;
        this.listenerId = listenerId;
        this.clientSdkVersion = clientSdkVersion;
        this.features = features;
        this.impersonator = impersonator;
    }
}
