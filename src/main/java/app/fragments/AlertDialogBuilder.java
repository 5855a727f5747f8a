/*
 * Collects a title, list settings and one positive button, then copies them onto an android
 * AlertDialog.Builder when create or show is called.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import dialog.AlertParams;

/** Builds a dialog from its params and its button, as an android AlertDialog. */
public class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveButtonText = text;
        positiveButtonListener = listener;
        return this;
    }

    /**
     * Single-choice mode wins over a plain item list. With neither set, the dialog has only its
     * title and button.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(params.title);
        if (params.isSingleChoice) {
            builder.setSingleChoiceItems(params.adapter, params.checkedItem, params.listener);
        } else if (params.items != null) {
            builder.setItems(params.items, params.listener);
        }
        // Without text, no positive button is added, even if a listener was set.
        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        return builder.create();
    }

    /**
     * Each call builds and shows a new dialog.
     */
    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
