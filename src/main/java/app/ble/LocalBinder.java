/*
 * Binder that exposes the BluetoothLeService instance to clients bound in the same process.
 */
package app.ble;

import android.os.Binder;

import com.valrorio.fragmentbluconsole.BluetoothLeService;

public final class LocalBinder extends Binder {

    public final BluetoothLeService service;

    public LocalBinder(BluetoothLeService s) {
        service = s;
    }
}
