/*
 * Routes clicks from several screens through one listener, where kind decides how target is cast
 * and handled. Kind 0 cycles the scan filter, 1 stops the scan loop and passes a
 * BluconsoleFragment to an a_2 object, 2 forwards dialog button clicks, 3 finishes an action mode
 * item, 4 collapses a toolbar's expanded item, and any other kind toggles the about screen's
 * scrolling. A target that does not match its kind throws ClassCastException on click.
 */
package app.beacon;

import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.about.AboutFragment;
import actionmode.ActionModeItem;
import app.ble.BluconsoleFragment;
import app.fragments.Logger;
import app.widget.ToolbarMenuState;
import compat.AlertButtonHolder;
import popup.MenuItemImpl;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object t, int k) {
        kind = k;
        target = t;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                BluetoothScanFragment scanner = (BluetoothScanFragment) this.target;

                // The button's own text holds the filter state, cycling from all advertisers to
                // MODE_BASIC to MODE_BLUCONSOLE and back to 0; text that matches neither test also
                // resets to 0.
                if (scanner.scanButton.getText().toString().contains("all")) {
                    scanner.CURRENTFILTER_MODE = scanner.MODE_BASIC;
                    scanner.scanButton.setText("Filtering\n Aruba beacons");
                }
                else if (scanner.scanButton.getText().toString().contains("Aruba")) {
                    scanner.CURRENTFILTER_MODE = scanner.MODE_BLUCONSOLE;
                    scanner.scanButton.setText("Filtering\n BluConsole APs");
                } else {
                    scanner.CURRENTFILTER_MODE = 0;
                    scanner.scanButton.setText("Filtering\n all advertisers");
                }

                // A fresh list drops the records found under the previous filter, so the scan
                // callback's duplicate check starts empty.
                BluetoothScanFragment.foundDevices = new ArrayList<>();
                break;

            case 1:
                BluetoothDetailFragment container = (BluetoothDetailFragment) this.target;
                Log.i("FragmentBluetoothDetail", "starting bluconsole fragment target " + container.beaconTitle);

                // turn off scanning before opening the bluConsole fragment
                BluetoothScanFragment scannerFragment = container.parentFragment;
                String ourLogTag = scannerFragment.CLASSTAG;
                try {
                    // Removes the pending scan runnable from the handler; a failure here is only
                    // logged, so discovery is still cancelled.
                    scannerFragment.handler.removeCallbacks(scannerFragment.scanCallbackRunnable);
                } catch (Exception e) {
                    Logger.logException("Exception removing callbacks in stopScanning ", e, ourLogTag);
                }
                BluetoothScanFragment.bluetoothAdapter.cancelDiscovery();

                Log.i(ourLogTag, "stopScanning complete ");

                final BluconsoleFragment beaconFragmentBC = new BluconsoleFragment();
                // The new fragment gets the scanner and the selected beacon before it is passed to
                // the a_2 calls.
                beaconFragmentBC.scanner = container.parentFragment;
                beaconFragmentBC.target = container.beacon;

                final FragmentManager fr = BluetoothDetailFragment.fragmentManager;
                final a_2 ft = new a_2(fr);
                ft.h(android.R.id.content, beaconFragmentBC);
                ft.c();
                ft.e(false);
                break;

            case 2:
                AlertButtonHolder holder = (AlertButtonHolder) this.target;
                Message message;
                if (view == holder.positiveButton && holder.positiveMessage != null) {
                    // Message.obtain copies the stored message, so positiveMessage itself stays
                    // unsent and can be copied again on a later click.
                    message = Message.obtain(holder.positiveMessage);
                } else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, positive or not, with what 1 and the dialog as obj.
                holder.handler.obtainMessage(1, holder.dialog).sendToTarget();
                break;

            case 3:
                ((ActionModeItem) this.target).finish();
                break;

            case 4:
                ToolbarMenuState menuState = ((Toolbar) this.target).L;
                MenuItemImpl expandedItem;
                // A missing menu state or no expanded item makes the click do nothing.
                if (menuState == null) {
                    expandedItem = null;
                } else {
                    expandedItem = menuState.expandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;

            default:
                AboutFragment aboutFragment = (AboutFragment) this.target;
                // Toggles between the two texts: scrolling resumes at defaultScrollSpeed or stops
                // at 0, and any other text is left unchanged.
                if (aboutFragment.scrollButton.getText().toString().contains("Not Scrolling")) {
                    aboutFragment.scrollButton.setText("Scrolling Down");
                    aboutFragment.scrollSpeed = aboutFragment.defaultScrollSpeed;
                } else if (aboutFragment.scrollButton.getText().toString().contains("Scrolling Down")) {
                    aboutFragment.scrollButton.setText("Not Scrolling");
                    aboutFragment.scrollSpeed = 0;
                }
                break;
        }
    }}
