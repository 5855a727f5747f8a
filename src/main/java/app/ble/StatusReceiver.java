/*
 * Broadcast receiver whose mode picks the handler. Mode 0 serves the console fragment: status
 * broadcasts update the title on the UI thread and set the connected flag, data broadcasts append
 * console text, and other actions are ignored. Any other mode calls h() on the f_2 target.
 */
package app.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class StatusReceiver extends BroadcastReceiver {
    public final int mode;
    public final Object target;

    public StatusReceiver(Object o, int n) {
        this.mode = n;
        this.target = o;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch(this.mode) {
            case 0:
                String action = intent.getAction();
                if ("ACTION_GATT_STATUS_UPDATE".equals(action)) {
                    BluconsoleFragment fragment = (BluconsoleFragment)this.target;
                    String connectStr = intent.getStringExtra("EXTRAS_STATUS_TEXT");
                    Log.v("FragmentBluconsole", "updateConnectionState _" + connectStr + "_");
                    // ConsoleUpdateTask mode 1 shows the status in the title and echoes it to the
                    // output.
                    fragment.l().runOnUiThread(new ConsoleUpdateTask(fragment, connectStr, 1));
                    // The leading space matters: step 1 of 6 connected sets connected, while
                    // disconnected has no space before connected and falls through to the next
                    // test.
                    if (connectStr.contains(" connected")) {
                        fragment.connected = true;
                        return;
                    } else {
                        if (connectStr.contains("disconnected")) {
                            fragment.connected = false;
                            return;
                        }
                        return;
                    }
                }
                if ("ACTION_DATA_AVAILABLE".equals(action)) {
                    BluconsoleFragment fragment = (BluconsoleFragment)this.target;
                    String inbound = intent.getStringExtra("EXTRAS_CONSOLE_TEXT");
                    BluconsoleFragment.appendOutput(fragment, inbound);
                    return;
                }
                return;
            default:
                androidx.fragment.app.f_2 host = (androidx.fragment.app.f_2) target;
                host.h();
                return;
        }
    }
}
