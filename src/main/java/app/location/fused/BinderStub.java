/*
 * Receives binder calls: registers itself under a descriptor and forwards transactions to the
 * subclass after framework checks.
 */
package app.location.fused;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** @noinspection unchecked, rawtypes */
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
       attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
       return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
       // Framework codes above LAST_CALL_TRANSACTION go to Binder first; ones it does not handle
       // still reach the subclass.
       if (code > Binder.LAST_CALL_TRANSACTION) {
          if (super.onTransact(code, data, reply, flags)) {
             return true;
          }
       } else {
          // Application codes must carry the matching interface token, else enforceInterface
          // throws before the subclass runs.
          data.enforceInterface(getInterfaceDescriptor());
       }
       return onTransactInternal(code, data, reply, flags);
    }

    public abstract boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags);
}
