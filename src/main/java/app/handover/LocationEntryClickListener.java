/*
 * Handles the survey location settings buttons by type. 0 replaces the selected entry, 1 removes
 * the selected entry from MainActivity.surveyLocations, and any other value appends
 * "new_location". Removing and adding both rebuild the static array, then call saveLocations and
 * clearSelection on the activity; when the array is null, neither does anything.
 */
package app.handover;

import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.fragmenthandover.ActivityLocationSettings;

import java.util.ArrayList;

public final class LocationEntryClickListener implements View.OnClickListener {
    public LocationEntryClickListener(ActivityLocationSettings activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final ActivityLocationSettings activity;
    public final int type;

    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: {
                ActivityLocationSettings.replaceSelectedEntry(activity);
                return;
            }
            case (1): {
                if (MainActivity.surveyLocations != null) {
                    ActivityLocationSettings activity = this.activity;
                    int i = activity.selectedIndex;
                    // A selectedIndex of -1 means nothing is selected, and the click then changes
                    // nothing. The copy skips only the position equal to selectedIndex.
                    if (i > -1 && i <= MainActivity.surveyLocations.length) {
                        ArrayList<String> list = new ArrayList();

                        for (int i2 = 0; i2 < MainActivity.surveyLocations.length; i2++) {
                            if (i2 != activity.selectedIndex) {
                                list.add(MainActivity.surveyLocations[i2]);
                            }
                        }

                        MainActivity.surveyLocations = list.toArray(new String[list.size()]);
                        // The index is cleared before saving so the now-shifted positions are not
                        // read as a selection.
                        activity.selectedIndex = -1;
                        activity.saveLocations();
                        activity.clearSelection();
                        return;
                    }

                    return;
                }

                return;
            }
            default: {
                if (MainActivity.surveyLocations != null) {
                    ArrayList<String> list = new ArrayList();

                    for (int i = 0; i < MainActivity.surveyLocations.length; i++) {
                        list.add(MainActivity.surveyLocations[i]);
                    }

                    // Duplicates are allowed: each click appends another "new_location" entry to
                    // the end.
                    list.add("new_location");
                    MainActivity.surveyLocations = list.toArray(new String[list.size()]);
                    ActivityLocationSettings activity = this.activity;
                    activity.saveLocations();
                    activity.clearSelection();
                }

            }

        }
    }
}
