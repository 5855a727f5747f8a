/*
 * Binds BluconsoleFragment to BluetoothLeService: on connection it stores the service in the
 * fragment, makes sure the service has a BluetoothManager and a BluetoothAdapter, then starts a
 * connection to the fragment's target. A failure only logs, leaving bluetoothService set but
 * unconnected; a disconnect clears the reference.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.valrorio.fragmentbluconsole.BluetoothLeService;

public final class BluetoothServiceConnection implements ServiceConnection {

    public final BluconsoleFragment fragment;

    public BluetoothServiceConnection(BluconsoleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the binder to be a LocalBinder, which gives direct access to the
        // service object.
        LocalBinder localBinder = (LocalBinder) iBinder;
        fragment.bluetoothService = localBinder.service;
        BluetoothLeService bluetoothLeService = fragment.bluetoothService;
        // The manager is fetched only when none is cached; a null result takes the error path.
        if (bluetoothLeService.bluetoothManager == null && (bluetoothLeService.bluetoothManager = (BluetoothManager) bluetoothLeService.getSystemService("bluetooth")) == null) {
            Log.e("BluetoothLeService", "Unable to initialize BluetoothManager.");
        } else {
            bluetoothLeService.bluetoothAdapter = bluetoothLeService.bluetoothManager.getAdapter();
            BluetoothAdapter bluetoothAdapter = bluetoothLeService.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                // Discovery is stopped before connecting to the target.
                bluetoothAdapter.cancelDiscovery();
                fragment.bluetoothService.connectToBeacon(fragment.target);
                return;
            }
            Log.e("BluetoothLeService", "Unable to obtain a BluetoothAdapter.");
        }
        // Reached from both failure paths, since success returns early.
        Log.e("FragmentBluconsole", "Unable to initialize Bluetooth");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        fragment.bluetoothService = null;
    }
}
