/*
 * Click handler shared by several console buttons, with mode choosing the action: 0 sends the
 * typed command, 1 and 2 open pick lists, and any other value toggles the BLE link according to
 * the menu button's label. The fragment holds the state that every mode reads.
 */
package app.ble;

import com.valrorio.arubautilities.R;
import fensavan.FloorDialogListener;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.util.Log;
import android.view.View;

import app.fragments.Logger;

import com.valrorio.fragmentbluconsole.BluetoothLeService;

public final class ButtonClickListener implements View.OnClickListener {
    public final BluconsoleFragment fragment;
    public final int mode;
    public ButtonClickListener(BluconsoleFragment f, int n) {
        this.mode = n;
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Clicks while not connected are dropped without feedback.
                if (fragment.connected) {
                    fragment.sendCommand();
                    return;
                }

                return;
            }

            case 1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.l());
                builder.setTitle("Last 10 commands");
                // The list is menuItems followed by the history; with 3 menu items and 2 history
                // entries the array has 5 slots and the history fills slots 3 and 4.
                int i = fragment.menuItems.length;
                String[] items = new String[fragment.commandHistory.size() + i];
                System.arraycopy(fragment.menuItems, 0, items, 0, fragment.menuItems.length);
                System.arraycopy(fragment.commandHistory.toArray(), 0, items, fragment.menuItems.length, fragment.commandHistory.size());
                builder.setItems(items, new FloorDialogListener(items, 9));
                builder.show();
                return;
            }

            case 2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.l());
                builder.setTitle("Special keys");
                builder.setItems(fragment.keyLabels, new FloorDialogListener(this, 10));
                builder.show();
                return;
            }

            default: {
                // The label, not the fragment's connected flag, decides the direction, and it is
                // compared ignoring case.
                if (BluconsoleFragment.menuButton.getText().toString().equalsIgnoreCase("disconnect")) {
                    try {
                        BluetoothLeService service = fragment.bluetoothService;
                        // Both an adapter and an open GATT are needed; otherwise only a warning is
                        // logged.
                        if (service.bluetoothAdapter != null && service.bluetoothGatt != null) {
                            service.updateStatus("disconnected");
                            BluetoothGatt gatt = service.bluetoothGatt;
                            if (gatt != null) {
                                try {
                                    gatt.close();
                                } catch (Exception e) {
                                    Log.e("BluetoothLeService", "Exception closing mBluetoothGatt ");
                                }
                            }
                        } else {
                            Log.w("BluetoothLeService", "BluetoothAdapter not initialized");
                        }
                    } catch (Exception e) {
                        Logger.logException("buttonDisconnect Exception disconnect ", e, "FragmentBluconsole");
                    }
                    // The label flips to connect even when the disconnect failed or was skipped,
                    // so the next click tries to connect.
                    BluconsoleFragment.menuButton.setText("connect");
                    BluconsoleFragment.menuButton.setBackgroundResource(R.drawable.button_filtering);
                } else {
                    try {
                        // The label changes to disconnect at once, even if this call throws.
                        fragment.bluetoothService.connectToBeacon(fragment.target);
                    } catch (Exception e) {
                        Logger.logException("buttonDisconnect Exception login ", e, "FragmentBluconsole");
                    }
                    BluconsoleFragment.menuButton.setText("disconnect");
                    BluconsoleFragment.menuButton.setBackgroundResource(R.drawable.button_normal);
                }
                return;
            }
        }
    }
}
