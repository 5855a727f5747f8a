/*
 * Handles a tap on a row in one of the fragment's two scan lists. It copies the tapped entry's
 * scanResult, label, channel, associated and manufacturer into a fresh ApScanEntry and passes that
 * copy to the static HandoverFragment.showLocationFragment. mode picks the list: 0 reads
 * owner.primaryAdapter, and any other value reads owner.secondaryAdapter. Rows whose label
 * contains "Band Header" are ignored.
 */
package app.handover;

import fensavan.ApScanEntry;

import android.view.View;
import android.widget.AdapterView;

    public final class BandItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * 0 reads rows from owner.primaryAdapter. Any other value, negative ones included, reads
         * from owner.secondaryAdapter.
         */
        public final int mode;
        public final HandoverFragment owner;

        public BandItemClickListener(final HandoverFragment owner, int mode) {
            this.mode = mode;
            this.owner = owner;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (this.mode) {
                case 0:
                    // Show location if not band header
                    if (!((ApScanEntry) owner.primaryAdapter.getItem(position)).label.contains("Band Header")) {
                        // A new entry is passed rather than the adapter's own object. Any field
                        // not copied on the next five lines keeps whatever the constructor sets
                        // from these arguments.
                        ApScanEntry apScanEntry2 = new ApScanEntry(null," ", 0,
                                false, " ");
                        apScanEntry2.scanResult = ((ApScanEntry) owner.primaryAdapter.getItem(position)).scanResult;
                        apScanEntry2.label = ((ApScanEntry) owner.primaryAdapter.getItem(position)).label;
                        apScanEntry2.channel = ((ApScanEntry) owner.primaryAdapter.getItem(position)).channel;
                        apScanEntry2.associated = ((ApScanEntry) owner.primaryAdapter.getItem(position)).associated;
                        apScanEntry2.manufacturer = ((ApScanEntry) owner.primaryAdapter.getItem(position)).manufacturer;
                        HandoverFragment.showLocationFragment(apScanEntry2);
                    }
                    break;
                // Reached for every mode except 0. The steps are the same as above, against the
                // secondary adapter.
                default:
                    // Show location if not band header
                    if (!((ApScanEntry) owner.secondaryAdapter.getItem(position)).label.contains("Band Header")) {
                        ApScanEntry apScanEntry2 = new ApScanEntry(null," ", 0,
                                false," ");
                        apScanEntry2.scanResult = ((ApScanEntry) owner.secondaryAdapter.getItem(position)).scanResult;
                        apScanEntry2.label = ((ApScanEntry) owner.secondaryAdapter.getItem(position)).label;
                        apScanEntry2.channel = ((ApScanEntry) owner.secondaryAdapter.getItem(position)).channel;
                        apScanEntry2.associated = ((ApScanEntry) owner.secondaryAdapter.getItem(position)).associated;
                        apScanEntry2.manufacturer = ((ApScanEntry) owner.secondaryAdapter.getItem(position)).manufacturer;
                        HandoverFragment.showLocationFragment(apScanEntry2);
                    }
                    break;
            }
        }
    }
