/*
 * Handles the click of one of several tracking, floor, settings, certificate and Bluetooth
 * dialogs, chosen by the kind set at construction; owner is cast per branch to the object that
 * branch needs. Most branches write static fields on MainActivity, FensavanFragment or
 * FloorPlanFragment and update a button label. They then start background work on an executor: a
 * location or site-detail task, a position request, a floor-plan image fetch or a subscriber
 * restart. Two branches open a follow-up MAC entry dialog whose Ok button is handled by kind 1
 * here or by DialogChoiceListener kind 1, so the listeners chain. Kind 9 and the default branch
 * apply a chosen command or key, the default one by a Bluetooth GATT write.
 */
package fensavan;

import app.proto.AleController;
import app.proto.AleRequestTask;
import app.proto.FloorEntry;
import app.proto.FloorPlanFetchTask;
import app.proto.FloorPlanFragment;
import app.proto.ZmqSubscriber;
import app.ble.BluconsoleFragment;
import app.ble.ButtonClickListener;
import compat.PermissionRequester;
import app.fragments.Logger;
import app.survey.XmlParsers;

import valrerel.FensavanFragment;
import valrerel.ModeClickListener;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.fragmentbluconsole.BluetoothLeService;

import java.util.Locale;

public final class FloorDialogListener implements DialogInterface.OnClickListener {
	/**
	 * kind picks the switch branch; owner is the EditText, label array, activity, fragment or
	 * listener that branch casts to.
	 */
	public final int kind;
	public final Object owner;
	
	public FloorDialogListener(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		
		switch (kind) {
		
		// request the app's permissions
		case 0: {
			final MainActivity owner = (MainActivity)this.owner;
			String[] permissions = MainActivity.permissions;
			// Kind 0 passes the app's whole permission list to PermissionRequester with request
			// code 0.
			PermissionRequester.request(owner, permissions, 0);
			break;
		}
		
		// target MAC entered
		case 1: {
	        // Kind 1: owner is the EditText built by kind 2 choice 3 below; its uppercased text
	        // becomes the target MAC and tracking switches to target mode.
	        Editable editable = ((EditText) owner).getText();
	        if (editable.toString() != null) {
	            MainActivity.trackingMode = MainActivity.trackingModeTarget;
	            MainActivity.targetMac = editable.toString();
	            MainActivity.targetMac = MainActivity.targetMac.toUpperCase(Locale.US);
	            FensavanFragment.sitesButton.setText("showing " + MainActivity.targetMac);
	        } else {
	            Log.w("FragmentFensavan", "entered target MAC but it was null");
	            MainActivity.trackingMode = MainActivity.trackingModeThisDevice;
	            FensavanFragment.sitesButton.setText("invalid MAC");
	        }
			break;
		}
		
		case 2: {
			// just this device
			if (which == 0) {
				MainActivity.trackingMode = MainActivity.trackingModeThisDevice;
				FensavanFragment.sitesButton.setText("showing this device");
			}

			// target device
			if (which == 1) {
				MainActivity.trackingMode = MainActivity.trackingModeTarget;
				FensavanFragment.sitesButton.setText("showing " + MainActivity.targetMac);
			}
			
			// all devices
			if (which == 2) {
				MainActivity.trackingMode = 0;
				FensavanFragment.sitesButton.setText("showing all devices");
			}
			
			// choose target device
			if (which == 3) {
				// Only choice 3 needs owner, so the ModeClickListener cast happens here and the
				// other choices work with any owner.
				final ModeClickListener owner = (ModeClickListener)this.owner;
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.l());
	            builder.setTitle("Enter target's MAC address 11:22:33:AA:BB:CC");

	            // Set up the input
	            final EditText editText = new EditText(owner.owner.l());
	            builder.setView(editText);

	            // Set up the buttons
	            builder.setPositiveButton("Ok", new FloorDialogListener(editText, 1));

	            // Only an Ok button is set; its listener is kind 1 with the EditText as owner,
	            // which is how kind 1 receives the typed text.
	            builder.show();
			}
			
			// Runs after every choice, including 3, where the MAC dialog has only been shown and
			// not yet answered.
			if (MainActivity.fensavanEnabled && !MainActivity.fensavanRequestPending) {
	        	FensavanLocationTask locationTask = new FensavanLocationTask();
	        	locationTask.executeOnExecutor(FensavanFragment.executor, new String[] { });
	        }

			break;
		}
		
		case 3: {
			// which 0 is this device's floor, 1 the target's, 2 the photo picker, and 3 or more
			// index siteList offset by 3.
			final ModeClickListener owner = (ModeClickListener)this.owner;
			// floor on this device
			if (which == 0) {
				FensavanFragment.resetFloorPlan();
				// An empty or "not found" site id returns early, so no site-detail task starts;
				// siteId becomes "not found" and the cached floor plan is dropped.
				if (MainActivity.mySiteIdVisualRf.equals("not found") || MainActivity.mySiteIdVisualRf.equals(""))  {
					FensavanFragment.floorFromAlbumButton.setText("can't find the floor yet\nplease try again");
					MainActivity.siteId = "not found";
					if (MainActivity.floorPlan != null) {
						MainActivity.floorPlan = null;
					}
					Log.w("FragmentFensavan", "buttonFloorSelect selected my floor but no floor yet " + which);
					return;
				} else {
					FensavanFragment.floorFromAlbumButton.setText("floor for this device " + MainActivity.macAddrPhone);
					MainActivity.siteId = MainActivity.mySiteIdVisualRf;
					Log.d("FragmentFensavan", "buttonFloorSelect selected my floor setting site id " + which + "  " + MainActivity.mySiteIdVisualRf);
					Log.v("FragmentFensavan", "buttonFloorSelect selected my floor now " + MainActivity.siteId);
				}
			}

			// floor on target device
			if (which == 1) {
				FensavanFragment.resetFloorPlan();
				// Same early return as choice 0, but checked against the target's site id.
				if (MainActivity.targetMacSiteIdVisualRf.equals("not found") || MainActivity.targetMacSiteIdVisualRf.equals(""))  {
					FensavanFragment.floorFromAlbumButton.setText("can't find the floor yet\nplease try again");
					MainActivity.siteId = "not found";
					MainActivity.floorPlan = null;
					Log.w("FragmentFensavan", "buttonFloorSelect selected target floor but bad MainActivity.targetMacSiteIdVisualRf was invalid ");
					return;
				} else {
					FensavanFragment.floorFromAlbumButton.setText("floor for " + MainActivity.targetMac);
		    		// get target floor info
					MainActivity.siteId = MainActivity.targetMacSiteIdVisualRf;
					MainActivity.floorPlan = null;// kill any cached floor
		    		Log.d("FragmentFensavan", "buttonFloorSelect selected my floor setting site id " + MainActivity.targetMacSiteIdVisualRf);
		    		Log.v("FragmentFensavan", "buttonFloorSelect selected target floor now " + MainActivity.siteId);
				}
			}

			// floor from external photo
			if (which == 2) {
				// Choice 2 passes an image-pick intent and scanRequestCode to the fragment; siteId
				// is not changed, so the site-detail task below still runs for the previous site.
				final FensavanFragment fragment = owner.owner;
				// Open the choose photo activity
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				fragment.b(fragment.scanRequestCode, photoPickerIntent);
			}

			// floor from within fensavan server
			if (MainActivity.siteList != null && which > 2) {
				FensavanFragment.resetFloorPlan();
				// Worked example: which 5 selects siteList index 2.
				int i = which - 3;
				// Each get needs i below siteList.size(), e.g. which 5 needs at least three sites.
				Log.v("FragmentFensavan", "buttonFloorSelect selected floor i " + i + "  " + ((SiteInfo) MainActivity.siteList.get(i)).siteId + "  " + ((SiteInfo) MainActivity.siteList.get(i)).site);
				FensavanFragment.floorFromAlbumButton.setText(((SiteInfo) MainActivity.siteList.get(i)).campus + "\n" + ((SiteInfo) MainActivity.siteList.get(i)).building + " : " + ((SiteInfo) MainActivity.siteList.get(i)).site);
				if (MainActivity.siteList.size() > 0) {
					MainActivity.siteId = ((SiteInfo) MainActivity.siteList.get(i)).siteId;
				}
				MainActivity.floorPlan = null;// kill any cached floor
				// floorPlanUrl is set only in this branch; choices 0 and 1 leave whatever value it
				// had.
				MainActivity.floorPlanUrl = ((SiteInfo) MainActivity.siteList.get(i)).floorPlanUrl;
				Log.v("FragmentFensavan", "buttonFloorSelect Downloading AP details and floorplan for side id " + MainActivity.siteId);
			}
			
			// Reached by choices 0 and 1 with a valid site, by 2 and by any site entry; the task
			// receives the current siteId and a fresh XmlParsers.
			if (MainActivity.fensavanEnabled) {
				FensavanSiteDetailTask siteTask = new FensavanSiteDetailTask();
				siteTask.xmlParser = new XmlParsers();
	        	siteTask.executeOnExecutor(FensavanFragment.executor, new String[] { MainActivity.siteId });
			}
			
			break;
		}
		
		case 4: {
			final AleController owner = (AleController)this.owner;
	        // Maps the dialog row to a pendingUpdates index: row 0 means this device's floor, read
	        // from selectedPointId, and row n above 0 means entry n-1, e.g. which 2 loads entry 1.
	        // When pendingUpdates is null the click does nothing.
	        if (FloorPlanFragment.pendingUpdates != null) {
	            // select my floor
	            if (which == 0) {
	                which = FloorPlanFragment.selectedPointId;
	                // -1 means this device's floor is not known yet. The view is reset and, unless
	                // a request is pending, this phone's position is requested with "true". The
	                // handler then returns without fetching an image.
	                if (which == -1) {
	                    FloorPlanFragment.selectFloorText = "can't find the floor yet\nplease try again";
	                    FloorPlanFragment.selectFloorButton.setText(FloorPlanFragment.selectFloorText);
	                    FloorPlanFragment.selectedFloorIndex = -1;
	                    // kill any cached floor
	                    if (FloorPlanFragment.floorPlanBitmap != null) {
	                        FloorPlanFragment.floorPlanBitmap = null;
	                    }
	                    owner.fragment.floorPlanView.reset();
	                      Log.w("FragmentAle", "selected my floor but bad myFloorIndex " + FloorPlanFragment.selectedPointId);
	                      // request the position of this device
			    		if (!FloorPlanFragment.stationRequestPending) new AleRequestTask().executeOnExecutor(
		    		      		AsyncTask.THREAD_POOL_EXECUTOR, new String[] { MainActivity.macAddrPhone, "true" });
	                      return;
	                }
	                Log.v("FragmentAle", "selected my floor " + FloorPlanFragment.selectedPointId + "  i " + which);
	            } else if (which > 0) {
	            	which--;
		            Log.v("FragmentAle", "selected index i " + which);
	            }
	        }
	        if (FloorPlanFragment.pendingUpdates != null) {
	            // which is now a list index; that entry supplies the button text,
	            // selectedFloorIndex, selectedDeviceId and the image path, which is fetched as
	            // "/api" followed by imagePath.
	            Log.v("FragmentAle", "selected floor i " + which + "  " + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).name + " grid " + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).grid);
	            FloorPlanFragment.selectFloorText = ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).campus + "\n" + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).building + " : " + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).name;
	            FloorPlanFragment.selectFloorButton.setText(FloorPlanFragment.selectFloorText);
	            FloorPlanFragment.selectedFloorIndex = which;
	            FloorPlanFragment.selectedDeviceId = ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).id;
	            // kill any cached floor
	            if (FloorPlanFragment.floorPlanBitmap != null) {
	                FloorPlanFragment.floorPlanBitmap = null;
	            }
	            owner.fragment.floorPlanView.reset();
	            // load the floorplan image from its url
	            Log.v("FragmentAle", "url for floorplan /api" + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).imagePath);
	            new FloorPlanFetchTask().executeOnExecutor(
	      		      		AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "/api" + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(which)).imagePath });
	        }
	        
	        break;
		}
		
		case 5: {
			// all devices
			if (which == 0) {
				FloorPlanFragment.currentMode = 0;
				FloorPlanFragment.followDevice = true;
				FloorPlanFragment.selectedMacAddress = null;
				FloorPlanFragment.selectedMapName = null;
		         FloorPlanFragment.showDeviceText = "showing all devices";
		         FloorPlanFragment.showDeviceButton.setText(FloorPlanFragment.showDeviceText);
		         FloorPlanFragment.startZmqSubscriber(FloorPlanFragment.eventTypes);
				Log.v("FragmentAle", "showing all devices");
			}

			// this device
			if (which == 1) {
				// This device: track mode, with the subscriber topic built from location/ and the
				// phone's MAC in lowercase.
				FloorPlanFragment.currentMode = FloorPlanFragment.MODE_TRACK;
				FloorPlanFragment.followDevice = false;
				FloorPlanFragment.selectedMacAddress = null;
				FloorPlanFragment.selectedMapName = null;
		         FloorPlanFragment.showDeviceText = "showing this device";
		         FloorPlanFragment.showDeviceButton.setText(FloorPlanFragment.showDeviceText);
		         FloorPlanFragment.startZmqSubscriber(new String[] { "location/" + MainActivity.macAddrPhone.toLowerCase(Locale.US) });
				Log.v("FragmentAle", "showing this device");
			}
			
			// choose target device
			if (which == 2) {
				// Choice 2 only arms selection: verify mode with trackingActive set, the button
				// asking for a touch on a target, and both selection fields cleared.
				FloorPlanFragment.currentMode = FloorPlanFragment.MODE_VERIFY;
				 FloorPlanFragment.showDeviceText = "touch a target";
				 FloorPlanFragment.showDeviceButton.setText(FloorPlanFragment.showDeviceText);
				// stop current tracking
				FloorPlanFragment.followDevice = true;
				FloorPlanFragment.selectedMacAddress = null;
				FloorPlanFragment.selectedMapName = null;
				FloorPlanFragment.trackingActive = true;
			}

			// enter a hashed target device
			if (which == 3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
	            builder.setTitle("Enter target's MAC address  (11:22:33:AA:BB:CC)");
	            final EditText input = new EditText(FloorPlanFragment.hostActivity);
	            // The MAC is set second, so it wins over the map name when both exist; Ok goes to
	            // DialogChoiceListener kind 1 with this listener as target.
	            if (FloorPlanFragment.selectedMapName != null) {
	            	input.setText(FloorPlanFragment.selectedMapName);
	            }
	            if (FloorPlanFragment.selectedMacAddress != null) {
	            	 input.setText(FloorPlanFragment.selectedMacAddress);
	            }
	            builder.setView(input);
	            // set up the buttons
	            builder.setPositiveButton("Ok", new DialogChoiceListener(this, 1, input));
	            builder.show();
			}
			
			// interrupt the running zmq subscriber
			Log.i("FragmentAle", "interrupting zmqSubscriber ");
			// Only a touched or typed target stops the feed here: choices 0 and 1 have just started
			// theirs. The static field is copied once so the null check and the interrupt use the
			// same subscriber.
			ZmqSubscriber zmqSubscriber = FloorPlanFragment.zmqSubscriber;
			if (zmqSubscriber != null && which >= 2) {
				try {
					zmqSubscriber.interrupt();
				} catch (Exception e) {
					Logger.logException("Exception interrupting zmqSubscriber ", e, "FragmentAle");
				}
			}
			break;
		}
		
		case 6: {
			final AleController owner = (AleController)this.owner;
			// Kind 6 only refreshes the fragment's labels; the log records the mode button text
			// after the refresh.
			owner.fragment.updateLabels();
            Log.v("FragmentAle", "set survey button to " + owner.fragment.modeButton.getText().toString());
			break;
		}
		
		case 7: {
			// Kind 7 logs the host and port held in the static fields, then saves the fragment's
			// preferences.
			Log.v("FragmentAle", "saving dialog with aleHost " + FloorPlanFragment.hostAddress + " : " + FloorPlanFragment.hostPort);
			((AleController)this.owner).fragment.savePreferences();
			break;
		}

		case 8: {
        	Log.d("FragmentAle", "BANG21! ACCEPTED NEW CERT");
        	// Accepting the certificate: the server certificate becomes the trusted one, the
        	// trust-dialog and changed-certificate flags are reset, then preferences are saved and
        	// the dialog cancelled.
        	MainActivity.aleTrustedCert = MainActivity.serverCert;
        	MainActivity.trustDialogShown = false;
        	MainActivity.certificateChanged = false;
			FloorPlanFragment owner = (FloorPlanFragment)this.owner;
        	owner.savePreferences();
            dialog.cancel();
        	break;
		}
		
		case 9: {
			// Here owner is the label array itself; the chosen label goes into the Bluetooth
			// console command input unless it is "cancel".
			String items[] = (String[])this.owner;
			if (!items[which].equals("cancel")) {
				BluconsoleFragment.commandInput.setText(items[which]);
			}
        	dialog.cancel();
        	break;
		}
		
		default: {
			// which indexes both keyLabels and keyCodes, so the two arrays must stay parallel; the
			// chosen code is written to the readCharacteristic held statically by
			// BluetoothLeService.
			final ButtonClickListener owner = (ButtonClickListener)this.owner;
	        if (!owner.fragment.keyLabels[which].equals("cancel")) {
	        	BluetoothLeService service = owner.fragment.bluetoothService;
	        	// write the iBeacon key
	        	final BluetoothGatt gatt = service.bluetoothGatt;
                final BluetoothGattCharacteristic characteristic = BluetoothLeService.readCharacteristic;
                String hex = owner.fragment.keyCodes[which];
                try {
                    // format the hex to a byte array and save
    				int hexLength = hex.length() + 4;
    				// An odd length is only logged; the write still goes ahead.
    				if (hexLength % 2 != 0) {
    					Log.e("BluetoothLeService", "writeHexValueToString hex length was odd " + hex);
    				}
    				// prefix the value with its byte count and 00
    				int len = (hexLength / 2);
    				String byteString;
    				if (len > 9) {
    					byteString = "" + len + "00" + hex;
    				} else {
    					byteString = "0" + len + "00" + hex;
    				}
                    characteristic.setValue(BluetoothLeService.hexStringToByteArray(byteString));
                    // The catch covers both the hex conversion and the write, and only logs.
                    gatt.writeCharacteristic(characteristic);
                  } catch (Exception e) {
                  	Logger.logException("Exception writing hex to iBeacon ", e, "BluetoothLeService");
                  }
	    		}
	        	// The dialog is cancelled in every case, including "cancel".
	        	dialog.cancel();
		}
		}
	}

}
