package app.beacon;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.F_2;
import androidx.fragment.app.o_2;

import app.fragments.Logger;
import app.fragments.RunnableDispatcher;
import com.valrorio.arubautilities.R;
import util.Strings;

public class BluetoothDetailFragment extends o_2 {
	/**
	 * Static, so the value written by y is shared by every instance of this class.
	 */
	public static F_2 fragmentManager;
	
	public TextView typeView;
	public TextView rssiView;
	public TextView uuidView;
	public TextView majorMinorView;
	public TextView powerView;
	public TextView arubaView;
	public Button actionButton;
	
	public final Handler uiHandler = new Handler();
	public final int refreshInterval = 1000;
	/**
	 * Flipped on every updateDetail call, so the RSSI label alternates between plain and starred
	 * text and shows that a refresh happened even when the value is unchanged.
	 */
	public boolean rssiToggle = true;
	
	public BluetoothScanFragment parentFragment;
	public BeaconRecord beacon;
	public String beaconTitle;
	
	public final RunnableDispatcher detailRefreshRunnable = new RunnableDispatcher(this, 17);

	@Override
	public final void H() {
		E = true;
		Log.i("FragmentBluetoothDetail", "onStart bluetooth detail fragment");
		// Starts the parent's scan only when it is not already running; an exception from that run
		// is logged and the rest of this method still runs.
		if (!parentFragment.scanning) {
			try {
				parentFragment.scanCallbackRunnable.run();
			}
			catch (Exception e) {
				Log.e("FragmentBluetoothDetail", "Exception re-starting parent fragment scan");
			}
		}
		parentFragment.SCAN_PERIOD = 3000;
		updateDetail();
		// Renders once at once, then hands further refreshes to detailRefreshRunnable.
		detailRefreshRunnable.run();

	}

	@Override
	public final void I() {
		E = true;
		Log.i("FragmentBluetoothDetail", "onStop bluetooth detail fragment");
		parentFragment.SCAN_PERIOD = 12000;
		try {
			// Removes pending posts of detailRefreshRunnable from uiHandler only; posts made on
			// any other Handler are not touched.
			uiHandler.removeCallbacks(detailRefreshRunnable);
		}
		catch (Exception e) {
			Logger.logException("Exception removing callbacks in onStop ", e,  "FragmentBluetoothDetail");
		}	}
	
	// ClickListener for Button
	public final ClickHandler onButtonClickListener = new ClickHandler(this,1);

	
	public final void updateDetail() {
		// With no beacon only the RSSI label is rewritten, with a blank value, and the toggle
		// still flips; the other views keep their text.
		if (beacon == null) {
			if (rssiToggle) {
				rssiView.setText("RSSI\n ");
			}
			else {
				rssiView.setText("* RSSI *\n ");				
			}
			rssiToggle = !rssiToggle;
			return; 
		}
		// The action button is shown only for records with consoleEnabled set.
		if (beacon.consoleEnabled) {
			actionButton.setVisibility(View.VISIBLE);
		}
		else {
			actionButton.setVisibility(View.GONE);
		}
		String typeLabel = beacon.iBeacon ? "iBeacon  " : "BLE Advertiser  ";
		Logger.appendAndSetText(Strings.builder(typeLabel), beaconTitle, typeView);
		if (rssiToggle) {
			rssiView.setText("RSSI" + "\n"+ beacon.rssi);			
		}
		else {
			rssiView.setText("* RSSI *" + "\n"+ beacon.rssi);
		}
		rssiToggle = !rssiToggle;
		// iBeacon records fill UUID, major/minor and calibrated power; arubaView is written only
		// when the aruba flag is set.
		if (beacon.iBeacon) {
			Logger.appendAndSetText(new StringBuilder("UUID   "), beacon.uuid, uuidView);
			majorMinorView.setText("Major " + beacon.major + "  Minor " + beacon.minor);
			powerView.setText("Calibrated Power "+ beacon.measuredPower);
			if (beacon.aruba) {
				arubaView.setText("Aruba iBeacon");
			}
		}
		// Other advertisers reuse uuidView for the device class and majorMinorView for the LE
		// name, and powerView keeps its earlier text.
		if (!beacon.iBeacon) {
			uuidView.setText("BLE Class " + beacon.deviceClass);
			Logger.appendAndSetText(new StringBuilder("BLE name "), beacon.leName, majorMinorView);
		}
		
	}
	
	@Override
	public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View thisView = inflater.inflate(R.layout.fragment_bluetooth_detail, container, false);
		typeView = (TextView)  thisView.findViewById(R.id.ble_type);
		rssiView = (TextView)  thisView.findViewById(R.id.ble_rssi);
		uuidView = (TextView)  thisView.findViewById(R.id.ble_uuid);
		majorMinorView = (TextView)  thisView.findViewById(R.id.ble_major_minor);
		powerView = (TextView)  thisView.findViewById(R.id.ble_power);
		arubaView = (TextView)  thisView.findViewById(R.id.ble_aruba);
		actionButton = (Button) thisView.findViewById(R.id.ble_action);
		actionButton.setOnClickListener(onButtonClickListener);
		fragmentManager = l().j();
		// The views are bound above first because updateDetail writes to rssiView even when beacon
		// is null.
		updateDetail();

		return thisView;
	}
	
}
