package app.beacon;

import fensavan.ItemClickListener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.F_2;
import androidx.fragment.app.o_2;

import app.fragments.Logger;
import app.fragments.RunnableDispatcher;
import activity.ActivityHost;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;

public class BluetoothScanFragment extends o_2 {

	public final String CLASSTAG = "FragmentBluetooth";

	/**
	 * Static views point at whatever the most recent y call inflated.
	 */
	public static TextView statusText;
	public Button scanButton;
	public static ListView deviceListView;
	public static BeaconListAdapter deviceListAdapter;
	public static BluetoothDetailFragment detailFragment;
	public static F_2 fragmentManager;
	/**
	 * Set true only once an enabled adapter is seen, in y or onActivityResult; set false when LE
	 * is unsupported or no adapter exists.
	 */
	public static boolean BLUETOOTHREADY = false;

	public static BluetoothAdapter bluetoothAdapter = null;
	public static BluetoothLeScanner bluetoothLeScanner = null;
	public ScanSettings bleScanSettings;

	/**
	 * foundDevices is the live list, and devicesSnapshot is only written by updateDeviceList as a
	 * separate copy.
	 */
	public static ArrayList<BeaconRecord> foundDevices = new ArrayList<>();
	public static ArrayList<BeaconRecord> devicesSnapshot = new ArrayList<>();
	public static String lastMessage = "";
	public ArrayList<ScanFilter> sr;
	
	public final Handler handler = new Handler();
	/**
	 * BluetoothDetailFragment lowers this to 3000 while it is shown and sets 12000 again when it
	 * stops; H also resets it here.
	 */
	public int SCAN_PERIOD = 12000; // milliseconds

	public final Handler uiHandler = new Handler();

	public boolean scanning = false;
	public boolean scanStarted = false;

	// powers of 85 used by the base-85 decoding
	public final int BASE85_POW4 = 52200625;
	/**
	 * Together with BASE85_POW4 these are the place values 85^4, 85^3 and 85^2 of the first three
	 * digits in each five-character group; the fourth digit is weighted by 85 and the fifth by 1.
	 */
	public final int BASE85_POW3 = 614125;
	public final int BASE85_POW2 = 7225;

	public final RunnableDispatcher scanCallbackRunnable = new RunnableDispatcher(this, 16);

	public final BeaconScanCallback runnableScanCallback = new BeaconScanCallback(this);

	public final int MODE_BASIC = 1;
	public final int MODE_BLUCONSOLE = 2;

	/**
	 * 0 means no filter. updateDeviceList writes a different status for 0, MODE_BASIC and
	 * MODE_BLUCONSOLE, and any other value leaves the status text unchanged.
	 */
	public int CURRENTFILTER_MODE = 0;


	@Override
	public final void H() {
		E = true;
		Log.i(CLASSTAG, "onStart bluetooth fragment");

		SCAN_PERIOD = 12000;

		// The settings are rebuilt on each H, and sr is replaced by a new empty list each time.
		bleScanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
		sr = new ArrayList<>();

		// Runs synchronously, so the scan settings and filter list must be created above first.
		scanCallbackRunnable.run();

	}

	@Override
	public final void I()   {
		E = true;
		Log.i(CLASSTAG, "onStop bluetooth fragment");
		// Callbacks are removed only while scanning, and scanning is cleared only if
		// removeCallbacks returns without throwing.
		if (scanning) {
			try {
				handler.removeCallbacks(scanCallbackRunnable);
				scanning = false;
			}
			catch (Exception e) {
				Logger.logException("Exception removing callbacks in onStop ", e, CLASSTAG);
			}
		}
	}

	@Override
	public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View thisView = inflater.inflate(R.layout.fragment_bluetooth, container, false);		
		statusText = (TextView)   thisView.findViewById(R.id.status_text);
		scanButton = (Button)     thisView.findViewById(R.id.scan_button);
		scanButton.setOnClickListener(onButtonClickListener); 
		deviceListView = (ListView)thisView.findViewById(R.id.list_features);	
		deviceListView.setOnItemClickListener(onItemClickListener);	
		// check whether this device supports Bluetooth LE
		if (l().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) 
		{
			Log.w(CLASSTAG,"this device is capable of bluetooth LE");

			// check if Bluetooth is enabled, if not, then prompt for enable
			BluetoothManager bluetoothManager = (BluetoothManager) l().getSystemService(Context.BLUETOOTH_SERVICE);
			// Each later step checks this adapter for null, so a missing adapter only leaves
			// BLUETOOTHREADY false.
			bluetoothAdapter = bluetoothManager.getAdapter();

			if (bluetoothAdapter == null) {
				Log.w(CLASSTAG,"could not enable bluetooth LE adapter");
				BLUETOOTHREADY = false;
			}
			
			// The enable request is sent and this method carries on; if the adapter is still off
			// at the next check, BLUETOOTHREADY is not set here and onActivityResult sets it
			// later.
			if((bluetoothAdapter != null) && (!bluetoothAdapter.isEnabled())) {
				Log.w(CLASSTAG,"bluetooth LE adapter is not enabled, we'll try to enable it");
				statusText.setText("Bluetooth LE adapter is not enabled, we'll try to enable it.");
				// then enable it
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The user's answer comes back to onActivityResult, which checks the adapter again.
				b(1,enableBtIntent);
			}
			
			if ((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled())) {
				Log.i(CLASSTAG,"bluetooth LE adapter is now enabled, starting scan");
				statusText.setText("Bluetooth LE adapter is enabled. Checking Settings.");
				BLUETOOTHREADY = true;
			}

			if (bluetoothAdapter != null) {
				// Fetched whenever an adapter exists, whether or not it is on; onActivityResult
				// fetches it again after the enable request.
				bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

				boolean batching = bluetoothAdapter.isOffloadedScanBatchingSupported();
				Log.d(CLASSTAG,"offline scan batching ? " + batching);
			}
			
			// build the base-85 lookup tables
			for (int i=0; i<256; i++) {
				// Zeroing first means any character outside the alphabet decodes as digit 0 and
				// never keeps an older value.
				DecodeTable.decodeTable[i] = 0;
			}
			for (int j = 0; j < 85; j++) {
		        // The first character of each alphabet entry maps to its position 0..84, the digit
		        // value that decodeToBytes reads back.
		        DecodeTable.decodeTable[DecodeTable.alphabet[j].charAt(0)] = j;
			}
			String[] symbolStrings = new String[80];
			for (int j = 0; j < 80; j++) {
				symbolStrings[j] = "|$$$}rstuvwxyz{$$$$$$$>?@ABCDEFGHIJKLMNOPQRSTUVW$$$$$$XYZ[\\]^_`abcdefghijklmnopq".substring(j, j + 1);
				// DecodeTable.symbols gets the string's first 80 characters in order, so index j
				// holds character j.
				DecodeTable.symbols[j] = "|$$$}rstuvwxyz{$$$$$$$>?@ABCDEFGHIJKLMNOPQRSTUVW$$$$$$XYZ[\\]^_`abcdefghijklmnopq".charAt(j);
			}
			
		}
		else {
			statusText.setText("This device cannot detect Bluetooth LE or iBeacons");
			BLUETOOTHREADY = false;
		}
		
		// list view for detected devices
		ActivityHost activity = l();
		// A new adapter is built on every y; its items point straight at the static foundDevices,
		// so it sees that list's current contents until updateDeviceList swaps in a copy.
		deviceListAdapter = new BeaconListAdapter(activity,R.layout.feature_list_item);	
		deviceListAdapter.context = activity;
		deviceListAdapter.items = foundDevices;
		deviceListView.setAdapter(deviceListAdapter);
		fragmentManager = l().j(); 
		return thisView;
	}
	
	/**
	 * Each full group of five characters becomes four byte values from 0 to 255; a trailing group
	 * of fewer than five characters is ignored, and empty input gives an empty array.
	 */
	public final int[] decodeToBytes(String encoded) {
		// base-85 decode: each group of 5 characters yields 8 hex digits
		String base256Str = "";
	    // A group starts only where pos+4 is still inside the string: for length 12, groups start
	    // at 0 and 5, and characters 10 and 11 are dropped.
	    for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
	    	int digit0 = DecodeTable.decodeTable[ encoded.charAt(pos) ];
	    	int digit1 = DecodeTable.decodeTable[ encoded.charAt(pos+1) ];
	    	int digit2 = DecodeTable.decodeTable[ encoded.charAt(pos+2) ];
	    	int digit3 = DecodeTable.decodeTable[ encoded.charAt(pos+3) ];
	    	int digit4 = DecodeTable.decodeTable[ encoded.charAt(pos+4) ];
	    	int high = digit0 * BASE85_POW4;

	    	// value = d0*85^4 + d1*85^3 + d2*85^2 + d3*85 + d4. For example, digits 0,0,0,1,2 give
	    	// 87, hex 57, padded to 00000057, which yields bytes 0,0,0,87. toHexString prints the
	    	// int as unsigned, so a sum above Integer.MAX_VALUE still gives eight digits.
	    	String hex = Integer.toHexString(digit3 * 85 + (digit2 * BASE85_POW2 + (digit1 * BASE85_POW3 + high)) + digit4);
	    	// Padding to eight digits keeps every group exactly four bytes wide, so byte
	    	// boundaries line up across groups.
	    	while (hex.length() < 8) {
	    		hex = "0" + hex ;
	    	}
	    	base256Str = base256Str + hex;	    	
	    }
	  
	    int byteCount = base256Str.length() / 2;
		int[] byteArray = new int[byteCount];
		// Reads two hex digits at a time; the string length is always a multiple of 8, so no odd
		// digit is left over.
		for (int i = 0; i < base256Str.length()-1; i += 2) {
			String arrPartialStr = base256Str.substring(i, i+2);
			int aByte = Integer.parseInt(arrPartialStr, 16);
			byteArray[i/2] = aByte;
		}
	    return byteArray;
	}
	
	// ItemClick Listener
	public final ItemClickListener onItemClickListener = new ItemClickListener(this,1); 

	// Button Click Listener 
	public final ClickHandler onButtonClickListener = new ClickHandler(this,0);

	public final void updateDeviceList() {
		
		  if (MainActivity.enableBluetooth) {
			  // A null or empty list goes to the else branch, which clears the adapter.
			  if (foundDevices != null && foundDevices.size() > 0 ) {
				  if (CURRENTFILTER_MODE == MODE_BLUCONSOLE) {
					  statusText.setText(foundDevices.size() + " Aruba BluConsole APs");
				  }
				  else 
				  if (CURRENTFILTER_MODE == MODE_BASIC) {
					  statusText.setText(foundDevices.size() + " Aruba beacons");
				  }
				  else 
				  if (CURRENTFILTER_MODE == 0) {
					  statusText.setText(foundDevices.size() + " Bluetooth Advertisers & Aruba beacons");
				  }
				  // The adapter and devicesSnapshot get separate copies, so later changes to
				  // foundDevices reach neither until the next call.
				  deviceListAdapter.items = new ArrayList<>(foundDevices); // clone
				  deviceListAdapter.notifyDataSetChanged();		
				  devicesSnapshot = new ArrayList<>(foundDevices);
			  }
			  else {
				  if (CURRENTFILTER_MODE == MODE_BLUCONSOLE) {
					  statusText.setText("No Aruba BluConsole APs");
				  }
				  else if (CURRENTFILTER_MODE == MODE_BASIC) {
					  statusText.setText("No Aruba beacons");
				  }
				  else if (CURRENTFILTER_MODE == 0) {
					  statusText.setText("No Bluetooth Advertisers & Aruba beacons");
				  }				  deviceListAdapter.items = new ArrayList<BeaconRecord>();
				  deviceListAdapter.notifyDataSetChanged();	
			  }
		  }
		  else {
			  // With MainActivity.enableBluetooth off, the list is cleared whatever foundDevices
			  // holds.
			  statusText.setText("Bluetooth functions are not enabled, go to Settings (above) and scroll to bottom of page");
			  deviceListAdapter.items = new ArrayList<BeaconRecord>();
			  deviceListAdapter.notifyDataSetChanged();	

		  }
	}
	
	// the answer to the enable request of y: with the adapter now on, the scan is ready
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the code y used, is handled, and only if the adapter is now on;
		// otherwise nothing changes.
		if (requestCode == 1 && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			Log.i(CLASSTAG,"bluetooth LE adapter is now enabled, starting scan");
			statusText.setText("Bluetooth LE adapter is enabled. Checking Settings.");
			BLUETOOTHREADY = true;
			bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
		}
	}

	@Override 
	public final void z() {
		E = true;
		Log.i(CLASSTAG, "onDestroy bluetooth fragment");	
		try {
			// Unlike I, this removes scanCallbackRunnable whether or not scanning is set, and it
			// leaves the scanning flag untouched.
			handler.removeCallbacks(scanCallbackRunnable);
		}
		catch (Exception e) {
			Logger.logException("Exception removing callbacks in onStop ", e, CLASSTAG);
		}
		
	}
	
} // end class BluetoothScanFragment extends o_2
