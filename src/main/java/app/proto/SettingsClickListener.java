/*
 * Applies a settings choice from a dialog click to FloorPlanFragment's shared static state, then
 * refreshes the owning fragment. Cases 0 to 6 act no matter which button was pressed. Case 0
 * resets all data and updates the labels, and cases 1 to 6 each set one static flag, odd cases to
 * false and even cases to true. Any other index changes the fragment's gwlLoggingEnabled according
 * to the pressed button. Every path ends by calling the fragment's labelClickListener with
 * holder.text cast to View, so holder.text must be a View.
 */
package app.proto;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

/**
 * One listener serving several dialogs: caseIndex, fixed at construction, picks the action.
 * holder.owner must be an AleController or the cast throws.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed for the life of the listener, so a given dialog button always runs the same case.
     */
    public final int caseIndex;
    public final SpinnerDialogPopup holder;
    public SettingsClickListener(SpinnerDialogPopup h, int c) {
        caseIndex = c;
        holder = h;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // The button argument i is read only in the default case; cases 0 to 6 ignore it.
        switch (caseIndex) {

            case 0 :
                Log.v("FragmentAle", "set 'reset ALE Demonstrator' to true");
                // The static reset runs before the refresh calls, so updateLabels and
                // redrawFloorPlan work on the cleared data.
                FloorPlanFragment.resetAllData();
                ((AleController) holder.owner).fragment.updateLabels();
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            case 1 :
                Log.v("FragmentAle", "set ZMQ to false");
                // A static field, so the change is seen by every FloorPlanFragment, not only by
                // holder's fragment.
                FloorPlanFragment.zmqEnabled = false;
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            case 2 :
                Log.v("FragmentAle", "set ZMQ to true");
                FloorPlanFragment.zmqEnabled = true;
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            case 3 :
                Log.v("FragmentAle", "set follow moves across floors to false");
                FloorPlanFragment.moveAcrossFloors = false;
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            case 4 :
                Log.v("FragmentAle", "set follow moves across floors to true");
                FloorPlanFragment.moveAcrossFloors = true;
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            case 5 :
                Log.v("FragmentAle", "set touch red square for details to false");
                FloorPlanFragment.touchRedSquareForDetails = false;
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            case 6 :
                Log.v("FragmentAle", "set touch red square for details to true");
                FloorPlanFragment.touchRedSquareForDetails = true;
                ((AleController) holder.owner).fragment.redrawFloorPlan();
                ((AleController) holder.owner).fragment.showSettings();
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
            default:
                boolean gwlLoggingEnabled = ((AleController) holder.owner).fragment.gwlLoggingEnabled;
                // Only a button that disagrees with the current state changes it: enabled plus
                // negative turns logging off, and disabled plus positive turns it on. Any other
                // button, such as positive while already enabled or the neutral button, is logged
                // and ignored.
                if (gwlLoggingEnabled && i == DialogInterface.BUTTON_NEGATIVE || !gwlLoggingEnabled && i == DialogInterface.BUTTON_POSITIVE) {
                    ((AleController) holder.owner).fragment.gwlLoggingEnabled = (i == DialogInterface.BUTTON_POSITIVE);
                    Log.d("FragmentAle", "GWL logging state changed to: " + ((AleController) holder.owner).fragment.gwlLoggingEnabled);
                    ((AleController) holder.owner).fragment.redrawFloorPlan();

                } else {
                    // The redraw is skipped when nothing changed, but the label click below still
                    // runs.
                    Log.d("FragmentAle", "GWL logging state didn't change. Ignore...");
                }
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
                break;
        }
    }
}
