package app.location.fused;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * The location service reached through its binder (Play Services' IGoogleLocationManagerService proxy): each
 * call is a transaction of a parcel that starts with the interface token.
 */
public final class LocationServiceProxy implements IInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private final IBinder remote;

    public LocationServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends the parcel without waiting for an answer. */
    public void transactOneway(int code, Parcel data) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    /** Sends the parcel and returns the answer, which the caller recycles. */
    public Parcel transactForResult(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public void registerLocationRequest(LocationCallbackRequest registration, LocationRequest request, StatusCallback callback) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, registration);
        ParcelHelper.writeParcelable(data, request);
        ParcelHelper.writeBinder(data, callback);
        transactOneway(88, data);
    }

    public void updateRegistration(LocationUpdateRequest request) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, request);
        transactOneway(59, data);
    }
}
