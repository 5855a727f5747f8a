/*
 * Runs a text console to one BLE device. While the fragment is started, it pauses the parent
 * scanner, listens for data and GATT status broadcasts, and asks the bound BluetoothLeService to
 * connect to the target beacon's MAC. onCreateView builds the views and binds the service, and
 * onDestroy unbinds it. The receiver that onStart registers is unregistered in onStop, so each
 * pair must keep that order. Typed commands go out through sendCommand as newline-terminated hex
 * chunks and feed a short history, and appendOutput queues console text onto the UI thread.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.F_2;
import androidx.fragment.app.Fragment;

import app.beacon.BeaconRecord;
import app.beacon.BluetoothScanFragment;
import app.fragments.Logger;
import compat.ReceiverCompat;
import activity.ActivityHost;

import com.valrorio.fragmentbluconsole.BluetoothLeService;
import com.valrorio.fragmentbluconsole.R;

import java.util.ArrayList;

public class BluconsoleFragment extends Fragment {

    public BluetoothLeService bluetoothService;
    public boolean connected = false;
    /**
     * These view fields are static, so all instances share them, and whichever fragment last ran
     * onCreateView owns them.
     */
    public static Button sendButton;
    public static Button menuButton;
    public static TextView titleView;
    public static EditText commandInput;
    public static ScrollView outputScroll;
    public BeaconRecord target;
    public static TextView promptView;
    public final CharSequence[] menuItems = new CharSequence[]{"cancel", "show about", "show clock", "show ?", "help"};

    public BluetoothScanFragment scanner;
    /**
     * Holds the most recent command first, with no duplicates or empty strings; sendCommand trims
     * it to ten entries even though the initial capacity is twelve.
     */
    public final ArrayList commandHistory = new ArrayList(12);
    public final CharSequence[] keyLabels = new CharSequence[]{"cancel", "esc", "tab", "ctrl-C", "ctrl-D", "ctrl-K", "ctrl-Z"};
    /**
     * Holds seven hex strings, the same count as keyLabels, paired by index; for example, label
     * "esc" at index 1 sits beside "1B".
     */
    public final String[] keyCodes = new String[]{"00", "1B", "09", "03", "04", "0B", "1A"};
    public int updateCount = 0;

    /**
     * The four button listeners share one class and differ only by the integer passed with this
     * fragment; onCreateView attaches 0 to send, 1 to ctrl, 2 to esc and 3 to the menu button.
     */
    public final ButtonClickListener sendClickListener = new ButtonClickListener(this, 0);
    public final EditorActionListener editorActionListener = new EditorActionListener(this, 0);
    public final ButtonClickListener ctrlKeyListener = new ButtonClickListener(this, 1);
    public final ButtonClickListener escKeyListener = new ButtonClickListener(this, 2);
    public final ButtonClickListener helpClickListener = new ButtonClickListener(this, 3);
    public final BluetoothServiceConnection serviceConnection = new BluetoothServiceConnection(this);
    /**
     * Registered in onStart for the two GATT broadcast actions and unregistered in onStop, which
     * expects the registration to have happened.
     */
    public final StatusReceiver gattReceiver = new StatusReceiver(this, 0);


    /**
     * The text is wrapped in a ConsoleUpdateTask with mode 0 and run through runOnUiThread, so it
     * may appear after this method has returned.
     */
    public static void appendOutput(BluconsoleFragment fragment, String text) {
        fragment.l().runOnUiThread(new ConsoleUpdateTask(fragment, text, 0));
        // Counts calls, not displayed updates, because it is bumped on the calling thread right
        // after the task is queued.
        fragment.updateCount++;
    }

    @Override
    public final void onStart() {
        boolean result = true;
        E = true;
        Log.v("FragmentBluconsole", "onStart bluconsole fragment");

        // Stops a pending scan tick and clears the scanning flag; a null scanner throws here and
        // is only logged, so onStart carries on.
        try {
            BluetoothScanFragment scanFragment = this.scanner;
            if (scanFragment.scanning) {
                scanFragment.handler.removeCallbacks(scanFragment.scanCallbackRunnable);
                scanFragment.scanning = false;
            }
        } catch (Exception ex) {
            Logger.logException("Exception removing parent callbacks in bluconsole onStart ", ex, "FragmentBluconsole");
        }

        int sdk = Build.VERSION.SDK_INT;
        StatusReceiver gattReceiver = this.gattReceiver;
        // From API 26 the registration goes through ReceiverCompat; both branches register the
        // same two actions on the same receiver.
        if (sdk >= 26) {
            ActivityHost host = l();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_DATA_AVAILABLE");
            filter.addAction("ACTION_GATT_STATUS_UPDATE");
            ReceiverCompat.registerReceiver(host, gattReceiver, filter);
        } else {
            Context context = l();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_DATA_AVAILABLE");
            filter.addAction("ACTION_GATT_STATUS_UPDATE");
            context.registerReceiver(gattReceiver, filter);
        }

        BluetoothLeService service = this.bluetoothService;
        if (service != null) {
            BeaconRecord target = this.target;
            // Returning here also skips the final scan-handler removal at the end of this method.
            if (target == null) {
                Log.e("FragmentBluconsole", "onStart target beacon is null ");
                return;
            }

            if (!this.connected) {
                String mac = target.mac;
                // result starts true and turns false only when the adapter or MAC is missing or
                // getRemoteDevice returns null.
                if (service.bluetoothAdapter == null || mac == null) {
                    Log.w("BluetoothLeService", "BluetoothAdapter not initialized or unspecified address.");
                    result = false;
                } else {
                    String deviceAddress = service.deviceAddress;
                    // The same MAC with an existing GATT reuses it through connect(). Otherwise
                    // connectGatt opens a new link with autoConnect false, records the GATT and
                    // MAC on the service, and leaves result true.
                    if (deviceAddress != null && mac.equals(deviceAddress) && service.bluetoothGatt != null) {
                        Log.d("BluetoothLeService", "Trying to use an existing mBluetoothGatt for connection.");
                        result = service.bluetoothGatt.connect();
                    } else {
                        BluetoothDevice remoteDevice = service.bluetoothAdapter.getRemoteDevice(mac);
                        if (remoteDevice != null) {
                            BluetoothGatt connectGatt = remoteDevice.connectGatt(service, false, service.gattCallback);
                            service.bluetoothGatt = connectGatt;
                            service.deviceAddress = mac;
                        } else {
                            Log.w("BluetoothLeService", "Device not found.  Unable to connect.");
                            result = false;
                        }
                    }
                }
                Log.v("FragmentBluconsole", "onStart connect request result=" + result);
            } else {
                Log.v("FragmentBluconsole", "onStart connection was already true");
            }
        } else {
            Log.w("FragmentBluconsole", "onStart 2 mBluetoothLeService was null");
        }

        // Runs whether or not scanning was set, and leaves the scanning flag as it is.
        try {
            BluetoothScanFragment scanFragment = this.scanner;
            scanFragment.handler.removeCallbacks(scanFragment.scanCallbackRunnable);
            Log.v("FragmentBluconsole", "removed scan interval handler ");
        } catch (Exception ex) {
            Logger.logException("onStart Exception removing scan interval handler ", ex, "FragmentBluconsole");
        }
    }

    @Override
    public final void onStop() {
        E = true;
        Log.v("FragmentBluconsole", "onStop bluconsole fragment");
        l().unregisterReceiver(this.gattReceiver);
        BluetoothScanFragment scanner = this.scanner;
        // Restarts scanning by running the scan runnable directly, but only when the scanner is
        // not marked as scanning, which is the state onStart leaves after clearing the flag.
        if (scanner != null && !scanner.scanning) {
            scanner.scanCallbackRunnable.run();
        }
    }

    /**
     * Needs a bound service and a built commandInput, because a null bluetoothService throws on
     * the next lines.
     */
    public final void sendCommand() {
        String command = BluconsoleFragment.commandInput.getText().toString();
        BluetoothGatt gatt = this.bluetoothService.bluetoothGatt;
        BluetoothGattCharacteristic characteristic = BluetoothLeService.readCharacteristic;
        // A newline is always appended, so an empty input still sends a single line break but is
        // not added to the history.
        BluetoothLeService.writeStringAsHexChunks(gatt, characteristic, command + "\n");
        // For example, with ten saved commands, a new one goes to index 0, the size becomes 11,
        // and the oldest at index 10 is dropped. Resending a saved command leaves the order
        // unchanged.
        if (command.length() > 0 && !this.commandHistory.contains(command)) {
            this.commandHistory.add(0, command);
            if (this.commandHistory.size() > 10) {
                this.commandHistory.remove(this.commandHistory.size() - 1);
            }
        }
        BluconsoleFragment.sendButton.setBackgroundResource(R.drawable.button_filtering);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.E = true;
        Log.v("FragmentBluconsole", "onConfigurationChanged");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_bluconsole, group, false);

        // The title shows the target's MAC only if target was set before the view is built;
        // otherwise it keeps the layout's text.
        BluconsoleFragment.titleView = view.findViewById(R.id.text_title);
        BeaconRecord target = this.target;
        if (target != null) {
            BluconsoleFragment.titleView.setText(target.mac);
        }

        ((Button) view.findViewById(R.id.button_esc)).setOnClickListener(this.escKeyListener);
        ((Button) view.findViewById(R.id.button_ctrl)).setOnClickListener(this.ctrlKeyListener);

        BluconsoleFragment.commandInput = view.findViewById(R.id.input_command);
        BluconsoleFragment.commandInput.setOnEditorActionListener(this.editorActionListener);

        BluconsoleFragment.sendButton = view.findViewById(R.id.button_send);
        BluconsoleFragment.sendButton.setOnClickListener(this.sendClickListener);

        BluconsoleFragment.outputScroll = view.findViewById(R.id.scroll_output);
        BluconsoleFragment.promptView = view.findViewById(R.id.text_prompt);
        BluconsoleFragment.promptView.setText(">>");

        BluconsoleFragment.menuButton = view.findViewById(R.id.button_menu);
        BluconsoleFragment.menuButton.setOnClickListener(this.helpClickListener);

        // Bound here and unbound in onDestroy. The flag value 65 is passed as it stands, and the
        // bind result is only logged.
        Intent intent = new Intent(l(), BluetoothLeService.class);
        boolean result = l().bindService(intent, this.serviceConnection, 65);
        Log.d("FragmentBluconsole", "binding service result " + result);

        return view;
    }

    @Override
    public final void onDestroy() {
        E = true;
        Log.v("FragmentBluconsole", "onDestroy bluconsole fragment");
        // Resets the shared static prompt before the service is unbound.
        promptView.setText(">>");
        l().unbindService(this.serviceConnection);
        // Any exception in this block, such as one from a null scanner, is logged and swallowed,
        // so onDestroy still completes.
        try {
            // Make the parent scan fragment visible to the user again
            Fragment scanFragment = this.scanner;
            if (!scanFragment.I && scanFragment.a < 5 && scanFragment.s != null && scanFragment.r() && scanFragment.L) {
                F_2 manager = scanFragment.s;
                manager.J(manager.f(scanFragment));
            }
            scanFragment.I = true;
            scanFragment.H = false;
            if (scanFragment.b != null) {
                scanFragment.e_2 = Boolean.TRUE;
            }
        } catch (Exception ex) {
            Log.e("FragmentBluconsole", "Exception passing user visible hint to parent fragment ");
        }
    }
}
