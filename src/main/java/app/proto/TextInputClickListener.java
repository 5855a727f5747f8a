/*
 * Reads the text typed into a dialog's EditText and stores it in shared static settings when a
 * dialog button is clicked. The button index i is never checked, so any button applies the text.
 * The listener passed in must be a SpinnerDialogPopup; its owner supplies the fragment or panel to
 * refresh, and its adapter or popup array supplies the field name for logging. Empty input changes
 * nothing and only logs a warning. Both paths finish by calling a click listener taken from the
 * owner, with holder.text cast to View.
 */
package app.proto;

import android.content.DialogInterface;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.valrorio.arubautilities.MainActivity;

import app.handover.ControlPanelClickListener;

/**
 * caseIndex 0 applies a FloorPlanFragment setting chosen by fieldIndex, with an AleController owner. Any
 * other caseIndex applies a scan filter value on MainActivity, with a ControlPanelClickListener owner.
 */
public final class TextInputClickListener implements DialogInterface.OnClickListener {

    public final int caseIndex;
    /**
     * Not called here; it is only cast to SpinnerDialogPopup to reach the owner, the name arrays
     * and holder.text.
     */
    public final DialogInterface.OnClickListener listener;
    public final EditText textField;
    public final int fieldIndex;
    public TextInputClickListener(DialogInterface.OnClickListener l, EditText t, int f, int c) {
        caseIndex = c;
        listener = l;
        textField = t;
        fieldIndex = f;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0 : {
                final Editable value = textField.getText();
                SpinnerDialogPopup holder = (SpinnerDialogPopup) listener;
                // The input only has to be non-empty, so whitespace such as " " passes and is
                // stored as typed.
                if (value.toString() != null && value.toString().length() > 0) {
                    Log.v("FragmentAle", "entered new " + ((String[]) holder.adapter)[fieldIndex] + "  _" + value.toString() + "_");
                    final FloorPlanFragment fragment = ((AleController) holder.owner).fragment;
                    // Only a host change calls resetAllData and updateLabels; a port change clears
                    // just pendingUpdates and selectedFloorId.
                    if (fieldIndex == 0) { //Host address
                        FloorPlanFragment.hostAddress = value.toString();

                        FloorPlanFragment.resetAllData();
                        fragment.updateLabels();
                        fragment.showSettings();
                        fragment.redrawFloorPlan();
                        fragment.showSettings();
                        Log.v("FragmentAle", "new ALE Host, clearing floorList " + FloorPlanFragment.hostAddress + " : " + FloorPlanFragment.hostPort);

                    }
                    if (fieldIndex == 1) { //Host port
                        FloorPlanFragment.hostPort = value.toString();
                        FloorPlanFragment.pendingUpdates.clear();
                        FloorPlanFragment.selectedFloorId = null;
                        fragment.showSettings();
                        Log.v("FragmentAle", "new ALE Port, clearing floorList " + FloorPlanFragment.hostAddress + " : " + FloorPlanFragment.hostPort);

                    }
                    // Fields 2 to 4 only store the value, and the showSettings call after this
                    // chain refreshes the display for them; any other fieldIndex stores nothing.
                    if (fieldIndex == 2) {
                        FloorPlanFragment.userId = value.toString();
                    }
                    if (fieldIndex == 3) {
                        FloorPlanFragment.password = value.toString();
                    }
                    if (fieldIndex == 4) {
                        FloorPlanFragment.floorplanPort = value.toString();
                    }
                    fragment.showSettings();
                } else {
                    Log.w("FragmentAle", "entered new " + ((String[]) holder.adapter)[fieldIndex] + " but it was null");
                }
                ((AleController) holder.owner).fragment.labelClickListener.onClick((View) holder.text);
            }
            break;

            default:

                final Editable value = textField.getText();
                SpinnerDialogPopup holder = (SpinnerDialogPopup) listener;
                if (value.toString() != null && value.toString().length() > 0) {
                    // Text that is not a number, such as "abc", makes parseInt throw; the catch
                    // logs it, the previous filter value stays, and the start listener below still
                    // runs.
                    try {
                        // Only fieldIndex 4 and 5 are stored; any other index parses nothing and
                        // changes nothing.
                        if (fieldIndex == 4) {
                            MainActivity.channelFilter = Integer.parseInt(value.toString());
                        } else if (fieldIndex == 5) {
                            MainActivity.minLevel = Integer.parseInt(value.toString());
                        }
                    } catch (Exception e) {
                        Log.w(((ControlPanelClickListener) holder.owner).panel.tag, "Exception handling filterScan input " + e);
                    }

                } else {
                    // The field name for this warning comes from holder.popup, whereas case 0
                    // reads holder.adapter.
                    Log.w(((ControlPanelClickListener) holder.owner).panel.tag, "entered new " + ((String[]) holder.popup)[fieldIndex] + " but it was null");
                }
                ((ControlPanelClickListener) holder.owner).panel.startListener.onClick((View) holder.text);
        }
    }
}
