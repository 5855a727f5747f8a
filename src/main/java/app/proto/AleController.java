/*
 * One click listener class serves every button of the ALE screen, told apart by kind. Each click
 * builds a fresh AlertDialog on the host activity, except the history toggle, which flips a static
 * flag and redraws at once. The dialogs hand the user's choice to FloorDialogListener,
 * IndexClickListener or SpinnerDialogPopup, and those get this controller back.
 */
package app.proto;

import android.app.AlertDialog;
import android.view.View;

import fensavan.FloorDialogListener;
import fensavan.IndexClickListener;

/**
 * The ALE screen's buttons, by kind: 0 select a floor, 1 which devices to show, 2 history on or
 * off, 3 track or verify mode, 4 the settings menu (the settings labels).
 */
public final class AleController implements View.OnClickListener {
    public final FloorPlanFragment fragment;
    public final int kind;

    public AleController(FloorPlanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
        switch (kind) {
            case 0: {
                // "my floor" first, then the discovered floors (FloorDialogListener kind 4)
                int count = FloorPlanFragment.pendingUpdates == null ? 0 : FloorPlanFragment.pendingUpdates.size();
                // Row 0 is "my floor", so row n above 0 stands for pendingUpdates entry n - 1.
                // With no floors discovered (a null list), the dialog offers only "my floor".
                String[] floors = new String[count + 1];
                floors[0] = "my floor";
                for (int i = 0; i < count; i++) {
                    FloorEntry floor = FloorPlanFragment.pendingUpdates.get(i);
                    floors[i + 1] = floor.campus + " : " + floor.building + " : " + floor.name;
                }
                builder.setTitle("select a floor to track");
                builder.setItems(floors, new FloorDialogListener(this, 4));
                builder.show();
                break;
            }
            case 1:
                builder.setTitle("show");
                builder.setItems(new String[]{"all devices", "this device", "touch a target", "enter a target MAC"}, new FloorDialogListener(this, 5));
                builder.show();
                break;
            case 2:
                // Flips the shared flag that the fragment reads, then refreshes its labels and
                // redraws; no dialog is shown for this kind.
                FloorPlanFragment.showHistory = !FloorPlanFragment.showHistory;
                fragment.updateLabels();
                fragment.redrawFloorPlan();
                break;
            case 3:
                builder.setTitle("mode");
                // The current floorMode is pre-checked, with index 0 as track mode and 1 as verify
                // mode.
                builder.setSingleChoiceItems(new String[]{"track mode", "verify mode"}, FloorPlanFragment.floorMode, new IndexClickListener(4));
                builder.setPositiveButton("OK", new FloorDialogListener(this, 6));
                builder.show();
                break;
            default: {
                // titles and current values of the settings rows that SpinnerDialogPopup mode 0 handles
                String[] titles = {"ALE host address", "ALE port", "user id", "password", "floor plan download port",
                        "enable ZMQ", "follow moves across floors", "touch red square for details", "GWL logging",
                        "reset ALE Demonstrator"};
                // Values line up with titles by index. Every row from "enable ZMQ" on gets null,
                // having no stored text to show.
                String[] values = {FloorPlanFragment.hostAddress, FloorPlanFragment.hostPort, FloorPlanFragment.userId,
                        FloorPlanFragment.password, FloorPlanFragment.floorplanPort, null, null, null, null, null};
                builder.setTitle("ALE settings");
                builder.setItems(titles, new SpinnerDialogPopup(this, values, titles, view, 0));
                builder.setPositiveButton("Done", new FloorDialogListener(this, 7));
                builder.show();
            }
        }
    }
}
