/*
 * Dispatches one dialog click to a handler picked by the kind fixed at construction; each branch
 * casts target and data to the types it expects, so a kind paired with the wrong objects throws
 * ClassCastException. Kind 0 stores typed text as MainActivity's email name and sends mail. Kind 1
 * takes a typed MAC and stores it in FloorPlanFragment's static selection fields. It then saves
 * preferences, requests that device's position and resubscribes the location feed to it. Every
 * other kind treats data as a label array, copies the tapped label into a command input unless it
 * is "cancel", and cancels the dialog.
 */
package fensavan;

import app.proto.AleController;
import app.proto.AleRequestTask;
import app.proto.FloorPlanFragment;
import app.fensavan.forms.ButtonClickListener;
import app.controller.ControllerClickListener;
import app.forms.config.PingButtonListener;
import app.forms.SshButtonListener;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import com.valrorio.arubautilities.MainActivity;

import java.util.Locale;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * kind selects the switch branch in onClick; target and data hold whatever that branch casts
	 * them to, so the three must be built together.
	 */
	public final int kind;
	public final Object target;
	public final Object data;

	public DialogChoiceListener(Object target, int kind, Object data) {
		this.kind = kind;
		this.target = target;
		this.data = data;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		switch (kind) {
		
		// Kind 0: data is the dialog's EditText, and its text goes into the static
		// MainActivity.emailName before sendEmail is called on the activity passed as target.
		case 0: {
			final MainActivity target = (MainActivity)this.target;
	        final EditText editText = (EditText) data;
	        final Editable emailNameEditable = editText.getText();
	        if (emailNameEditable.toString() != null) {
	            MainActivity.emailName = emailNameEditable.toString();
	             target.sendEmail();
	        } else {
	            Log.w("MainActivity", "emailName was null");
	        }
	        
	        break;
		}

		case 1: {			
			// Kind 1 is built by FloorDialogListener kind 5 with itself as target, so that
			// listener's owner must be an AleController for this cast chain to reach the fragment.
			final FloorPlanFragment target = ((AleController) ((FloorDialogListener) this.target).owner).fragment;
	        final EditText editText = (EditText) data;
	        final Editable targetMacEditable = editText.getText();
	        if (targetMacEditable.toString() != null) {
	        	// Verify mode with followDevice off marks the typed address as the one device to
	        	// show; the else branch restores the all-devices state instead.
	        	FloorPlanFragment.currentMode = FloorPlanFragment.MODE_VERIFY;
				FloorPlanFragment.followDevice = false;
	        	// write the hash mac and hash name to selected globals in parent
	        	String tempStr = targetMacEditable.toString().toUpperCase(Locale.US);
	        	try {
	        		// Twelve characters are read as bare hex and grouped in pairs, e.g.
	        		// aabbccddeeff becomes AA:BB:CC:DD:EE:FF; any other length, such as an address
	        		// already typed with colons, is kept as entered after uppercasing.
	        		if (tempStr.length() == 12) {
	        			tempStr = tempStr.substring(0, 2) + ":"
	        					+ tempStr.substring(2, 4) + ":"
	        					+ tempStr.substring(4, 6) + ":"
	        					+ tempStr.substring(6, 8) + ":"
	        					+ tempStr.substring(8, 10) + ":"
	        					+ tempStr.substring(10, 12);
	        		}
	        	} catch (Exception e) {
	    			Log.e("FragmentAle", "Exception converting input to MAC format " + tempStr + "  " + e);
	    		}
	        	
	        	// The same string fills both the MAC and the map-name fields, so the subscriber
	        	// topic below becomes location/ plus the lowercased address, e.g.
	        	// location/aa:bb:cc:dd:ee:ff.
	        	FloorPlanFragment.selectedMacAddress = tempStr;
	        	FloorPlanFragment.selectedMapName = tempStr;
	        	FloorPlanFragment.selectedMacAddress = FloorPlanFragment.selectedMacAddress.toUpperCase(Locale.US);
	        	target.savePreferences();
	        	Log.v("FragmentAle", "entered target MAC, hashMAC " + FloorPlanFragment.selectedMacAddress + "  " + FloorPlanFragment.selectedMapName);
	        	FloorPlanFragment.showDeviceText = "showing " + FloorPlanFragment.selectedMacAddress;
	    	    FloorPlanFragment.showDeviceButton.setText(FloorPlanFragment.showDeviceText);
	    	    // request the initial position unless a request is already pending
	    	    if (!FloorPlanFragment.stationRequestPending) new AleRequestTask().executeOnExecutor(
	    	      		AsyncTask.THREAD_POOL_EXECUTOR, new String[] { FloorPlanFragment.selectedMacAddress, "false" });
	        	Log.d("FragmentAle", "target hash mac now " + FloorPlanFragment.selectedMapName);
	        	// start the zmq subscriber
	        	FloorPlanFragment.startZmqSubscriber(new String[] { "location/" + FloorPlanFragment.selectedMapName.toLowerCase(Locale.US) });	
	        } else {
	        	// Falls back to the all-devices state: mode 0, following on, both selection fields
	        	// null and the button text reset.
	        	Log.w("FragmentAle", "entered target MAC but it was null");
		        FloorPlanFragment.currentMode = 0;
	   			FloorPlanFragment.followDevice = true;
	        	FloorPlanFragment.selectedMacAddress = null;
	        	FloorPlanFragment.selectedMapName = null;
	   	         FloorPlanFragment.showDeviceText = "showing all devices";
	   	         FloorPlanFragment.showDeviceButton.setText(FloorPlanFragment.showDeviceText);
				// subscribe to all event types again
	 	   		FloorPlanFragment.startZmqSubscriber(FloorPlanFragment.eventTypes);
	        }
	        
	        break;
		}
		
		case 2: {
			final PingButtonListener target = (PingButtonListener)this.target;
			final String[] buttonLabels = (String[])data;
			// which indexes the label array passed in as data, so that array must list labels in
			// the order the dialog shows them; a "cancel" label leaves the input untouched.
			if (!buttonLabels[which].equals("cancel")) {
				target.target.commandInput.setText(buttonLabels[which]);
			}
			// The list dialog is cancelled whether or not a label was copied.
			dialog.cancel();
			break;
		}

		case 3: {
			// Same pattern as kind 2; only the listener type and the field path to commandInput
			// differ.
			ButtonClickListener target = (ButtonClickListener)this.target;
			String[] buttonLabels = (String[])data;
			if (!buttonLabels[which].equals("cancel")) {
				target.fragment.commandInput.setText(buttonLabels[which]);
			}
			dialog.cancel();
			break;
		}

		case 4: {
			app.ale.fragment.ButtonClickListener target = (app.ale.fragment.ButtonClickListener)this.target;
			String[] buttonLabels = (String[])data;
			if (!buttonLabels[which].equals("cancel")) {
				target.fragment.commandInput.setText(buttonLabels[which]);
			}
			dialog.cancel();
			break;
		}

		case 5: {
			SshButtonListener target = (SshButtonListener)this.target;
			String[] buttonLabels = (String[])data;
			if (!buttonLabels[which].equals("cancel")) {
				target.ssh.commandInput.setText(buttonLabels[which]);
			}
			dialog.cancel();
			break;
		}

		default: {
			// Any kind above 5, and any negative kind, lands here and expects a
			// ControllerClickListener target.
			ControllerClickListener target = (ControllerClickListener)this.target;
			String[] buttonLabels = (String[])data;
			if (!buttonLabels[which].equals("cancel")) {
				target.tab.commandInput.setText(buttonLabels[which]);
			}
			dialog.cancel();
		}
		}
	}
}
