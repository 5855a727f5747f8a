/*
 * Reacts to clicks on FensavanFragment's buttons, with the reaction fixed by the mode chosen at
 * construction. Modes 2 and 3 and the default branch only flip static flags, relabel static
 * buttons and refresh or clear the legend. Modes 0 and 1 build a list dialog on the owner's l()
 * context and hand the chosen item to a FloorDialogListener with kind 2 or 3.
 */
package valrerel;

import fensavan.FloorDialogListener;
import fensavan.SiteInfo;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.MainActivity;

import java.util.ArrayList;

/**
 * mode decides the action: 0 target dialog, 1 floor dialog, 2 heatmap band cycle, 3 survey start
 * or finish, any other value survey visibility. All state is static on FensavanFragment and
 * MainActivity.
 */
public final class ModeClickListener implements View.OnClickListener {
	public final int mode;

	/**
	 * Used only as the source of the dialog context through l().
	 */
	public final FensavanFragment owner;

	public ModeClickListener(FensavanFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		o_2 o = this.owner;

		switch (mode) {
			case 2: {
				// cycles the heatmap through 2.4 GHz, 5 GHz, both and hidden
				if (!FensavanFragment.show24GHz && !FensavanFragment.show5GHz) {
					FensavanFragment.show24GHz = true;
					FensavanFragment.heatmapToggleButton.setText("Showing\n2.4Ghz");
					FensavanFragment.updateLegend();
				}
				 else if (FensavanFragment.show24GHz && !FensavanFragment.show5GHz) {
					FensavanFragment.show24GHz = false;
					FensavanFragment.show5GHz = true;
					FensavanFragment.heatmapToggleButton.setText("Showing\n5Ghz");
					FensavanFragment.updateLegend();
				}
				 else if (!FensavanFragment.show24GHz && FensavanFragment.show5GHz) {
					FensavanFragment.show24GHz = true;
					FensavanFragment.heatmapToggleButton.setText("Showing\nBoth");
					FensavanFragment.updateLegend();
				}
				 else if (FensavanFragment.show24GHz && FensavanFragment.show5GHz) {
					FensavanFragment.show24GHz = false;
					FensavanFragment.show5GHz = false;
					FensavanFragment.heatmapToggleButton.setText("Hiding\nHeatmap");
					FensavanFragment.clearLegend();
				}
				return;
			}
			case 3: {
				// Finishing a survey also sets surveyHidden and its button label; starting one
				// leaves them as they were and refreshes the legend.
				if (MainActivity.surveyActive) {
					FensavanFragment.surveyToggleButton.setText("Start Survey");
					MainActivity.surveyActive = false;
					FensavanFragment.surveyVisibilityButton.setText("Hide Survey");
					FensavanFragment.surveyHidden = true;
				}
				 else {
					FensavanFragment.surveyToggleButton.setText("Finish Survey");
					MainActivity.surveyActive = true;
					FensavanFragment.updateLegend();
				}
				return;
			}
			// Although it is written before cases 1 and 0, default is taken only for modes other
			// than 0 to 3, including negative values.
			default: {
				// A true surveyHidden makes this click clear the legend and reset the flag to
				// false; a false one refreshes the legend and sets it to true.
				if (FensavanFragment.surveyHidden) {
					// Facilitate survey to be toggled on/off visually,
					// works only on/off visually.
					FensavanFragment.surveyVisibilityButton.setText("Show Survey");
					FensavanFragment.clearLegend();
					FensavanFragment.surveyHidden = false;
				}
				 else {
					FensavanFragment.surveyVisibilityButton.setText("Hide Survey");
					FensavanFragment.updateLegend();
					FensavanFragment.surveyHidden = true;
				}
				return;
			}
			case 1: {
				// Clicks from any other view are ignored, so this listener acts only when attached
				// to floorFromAlbumButton.
				if (view == FensavanFragment.floorFromAlbumButton) {
					AlertDialog.Builder builder_3 = new AlertDialog.Builder(o.l());
					builder_3.setTitle("Pick a Floor");
					CharSequence[] charSequenceArray_;
					if (MainActivity.siteList != null) {
						ArrayList<String> arrayList = new ArrayList<>();
						// Two fixed entries and the album entry take indexes 0 to 2; floors follow
						// from index 3 in siteList order.
						if (MainActivity.fensavanEnabled) {
							arrayList.add("*** TRACK ME ***");
							arrayList.add("*** TRACK \"other MAC\" (settings) " + MainActivity.targetMac + " ***");
						} else {
							arrayList.add("*** Fensavan Access not enabled. ***");
							arrayList.add("*** Go to Settings to enable it. ***");
						}
						arrayList.add("*** Pick image from album ****");
						for (int i = 0; i < MainActivity.siteList.size(); i++) {
							arrayList.add(((SiteInfo) MainActivity.siteList.get(i)).campus + " : "
									+ ((SiteInfo) MainActivity.siteList.get(i)).building + " : "
									+ ((SiteInfo) MainActivity.siteList.get(i)).site);
						}
						// Example: with two sites the dialog lists five items, and the sites sit
						// at indexes 3 and 4.
						charSequenceArray_ = arrayList.toArray(new String[0]);
					} else {
						// With no site list yet, the dialog shows a single notice item at index 0.
						charSequenceArray_ = new CharSequence[]{"we don't have a floor list yet\nplease try again"};
					}

					builder_3.setItems(charSequenceArray_, new FloorDialogListener(this, 3));
					builder_3.show();
				}
				return;
			}
			case 0: {
				if (view == FensavanFragment.sitesButton) {
					AlertDialog.Builder builder_2 = new AlertDialog.Builder(o.l());
					builder_2.setTitle("Pick a target to track");
					// The listener receives the chosen item's position, so this order fixes which
					// index means which target.
					CharSequence[] charSequenceArray_1 = new CharSequence[]{
							"show this device (" + MainActivity.macAddrPhone + ")",
							"show target device (" + MainActivity.targetMac + ")",
							"show all devices",
							"new target device"
					};

					builder_2.setItems(charSequenceArray_1, new FloorDialogListener(this, 2));
					builder_2.show();
				}
				return;
			}
		}
	}
}
