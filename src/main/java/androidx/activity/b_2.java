/*
 * The app's R8-merged runnable class (androidx.activity, R8 name b_2) that holds app lambdas by kind:
 * kind 4 stops the beacon scan of app.beacon.BluetoothScanFragment 6 s after it started, shows the cycle's devices and
 * starts the next cycle on a new list; kind 6 scrolls the cell screen's (app.screens.scan.SignalFragment) scroll view
 * to its end.
 */
package androidx.activity;

import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

import app.beacon.BluetoothScanFragment;
import app.screens.scan.SignalFragment;

public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                BluetoothScanFragment fragment = (BluetoothScanFragment) target;
                fragment.scanning = false;
                BluetoothScanFragment.bluetoothLeScanner.stopScan(fragment.runnableScanCallback);
                fragment.updateDeviceList();
                BluetoothScanFragment.foundDevices = new ArrayList<>();
                return;
            }
            case 6: {
                SignalFragment fragment = (SignalFragment) target;
                if (fragment.binding != null) {
                    ((HorizontalScrollView) fragment.binding.scroll).fullScroll(View.FOCUS_RIGHT);
                }
                return;
            }
            default:
                return;
        }
    }
}
