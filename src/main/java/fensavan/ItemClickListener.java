/*
 * Routes a list item click to one of four owners chosen by kind: the navigation drawer, the
 * Bluetooth scan list, a spinner popup or a search view. For the scan list it reads the clicked
 * record's MAC from the shared adapter and records it in lastMessage. It then builds a new detail
 * fragment linked back to the scan fragment and shows it through a fragment transaction.
 */
package fensavan;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import app.beacon.BeaconRecord;
import app.beacon.BluetoothDetailFragment;
import app.beacon.BluetoothScanFragment;
import app.fragments.Logger;

import com.valrorio.arubautilities.NavigationDrawerFragment;

import widget.SpinnerPopup;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * kind picks the branch and owner is cast to the matching type; kinds above 2 and negative
	 * kinds expect a SearchView.
	 */
	public final int kind;
	public final Object owner;
	
	public ItemClickListener(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		switch (kind) {
		
		case 0: {
			final NavigationDrawerFragment owner = (NavigationDrawerFragment)this.owner;
			owner.selectItem(position);
			break;
		}
		
		case 1: {
			// position indexes deviceListAdapter.items, so the list must show records in the same
			// order.
			String targetMac = ((BeaconRecord) BluetoothScanFragment.deviceListAdapter.items.get(position)).mac;
	        final BluetoothScanFragment owner = (BluetoothScanFragment)this.owner;
	        String message = "starting detail fragment target " + targetMac;
	        Log.i(owner.CLASSTAG, message);
	        // set up the detail fragment
	        BluetoothScanFragment.lastMessage = targetMac;
        	BluetoothScanFragment.detailFragment = new BluetoothDetailFragment();
        	// The detail fragment keeps a link back to the scan fragment that opened it.
        	BluetoothScanFragment.detailFragment.parentFragment = owner;
	        // show the detail fragment
	        androidx.fragment.app.a_2 adjust = Logger.beginTransaction(BluetoothScanFragment.fragmentManager, BluetoothScanFragment.fragmentManager);
	        adjust.h(android.R.id.content, BluetoothScanFragment.detailFragment); // frame the fragment will occupy
	        adjust.c();
	        adjust.e(false);
			break;
		}
		
		case 2: {
			final SpinnerPopup owner = (SpinnerPopup)this.owner;
			owner.spinner.setSelection(position);
            // The spinner's own item click listener, if set, receives the same view and position
            // with the adapter's id for it; the popup closes in every case.
            if (owner.spinner.getOnItemClickListener() != null) {
            	owner.spinner.performItemClick(view, position, owner.adapter.getItemId(position));
            }
            owner.dismiss();
			break;
		}
		
		default: {
			final SearchView owner = (SearchView)this.owner;
			owner.o(position);
			
		}
		}
	}

}
