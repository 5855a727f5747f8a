package app.service;

import android.os.IBinder;
import android.os.Parcelable;

import app.survey.ErrorEvent;
import parcel.ParcelableCreator;

/**
 * A Play Services service session: its account binder, connection result and two flags (basement's
 * ResolveAccountResponse, merged by R8).
 */
public class Session {
    public static final Parcelable.Creator<Session> CREATOR = new ParcelableCreator(21);
    public final int version;
    public final IBinder binder;
    public final ErrorEvent errorEvent;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public Session(int version, IBinder binder, ErrorEvent errorEvent, boolean firstFlag, boolean secondFlag) {
        this.version = version;
        this.binder = binder;
        this.errorEvent = errorEvent;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
