/*
 * Both type values act identically: the click follows host to its SpinnerDialogPopup, casts that
 * popup's owner to ControlPanelClickListener, and replays a click on the fragment's startListener
 * with the popup's text as the clicked view. The cast requires the popup to have been opened by
 * ControlPanelClickListener.
 */
package app.handover;

import app.proto.SpinnerDialogPopup;

import android.content.DialogInterface;
import android.view.View;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener(FilterOptionListener host, int type) {
        this.type = type;
        this.host = host;
    }

    public final FilterOptionListener host;
    public final int type;

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch(type) {
            case 0: {
                SpinnerDialogPopup af = host.host;
                ((ControlPanelClickListener) af.owner).panel.startListener.onClick((View) af.text);
                return;
            }
            default: {
                SpinnerDialogPopup af = host.host;
                ((ControlPanelClickListener) af.owner).panel.startListener.onClick((View) af.text);
            }
        }
    }
}
