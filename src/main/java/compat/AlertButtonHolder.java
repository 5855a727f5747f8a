package compat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * An alert dialog's button state: the positive button, the message it sends, and the handler that
 * dismisses the dialog (message 1).
 */
public final class AlertButtonHolder {
    public Button positiveButton;
    public Message positiveMessage;
    public Handler handler;
    public DialogInterface dialog;
}
