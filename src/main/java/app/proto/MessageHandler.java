/*
 * Handler whose behaviour is fixed at construction by kind. Built with a FloorPlanFragment, it
 * takes ZMQ bundles: a progress key updates FloorPlanFragment.zmqStatus, and any other bundle is
 * read as serialized SyncEnvelope byte arrays whose present sections are passed to EventSink.
 * Built with no argument, it routes dialog messages: button codes go to the OnClickListener in
 * msg.obj, with the dialog taken from the WeakReference in target, and what == 1 dismisses the
 * dialog in msg.obj.
 */
package app.proto;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.protobuf.ByteString;

import app.events.EventSink;
import app.fragments.Logger;

import java.lang.ref.WeakReference;

final public class MessageHandler extends Handler {

    public Object target;
    final public int kind;

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case ZMQ_MESSAGE: {
                if (msg.getData().containsKey(FloorPlanFragment.zmqProgressKey)) {
                    try {
                        // The progress bytes are decoded as UTF-8. Any text containing "Closed" is
                        // reported as "socket closed", and anything else is stored as received. A
                        // missing byte array throws inside the try and is only logged.
                        String receivedData = new String(msg.getData().getByteArray(FloorPlanFragment.zmqProgressKey), "UTF-8");
                        if (receivedData.contains("Closed") )
                            FloorPlanFragment.zmqStatus = "socket closed";
                            else
                            FloorPlanFragment.zmqStatus = receivedData;
                    } catch (Exception e) {
                        Logger.logException("Exception reading progress message content as string ", e, "FragmentAle");
                    }
                } else if (msg.getData() != null) {
                    Bundle bundle = msg.getData();
                    // Counts received bundles once per bundle, regardless of how many keys it
                    // holds or whether they parse.
                    FloorPlanFragment.lastZmqTime++;
                    // Each value is expected to be one serialized SyncEnvelope; key names are
                    // ignored. A value that fails to parse is logged, and the loop goes on to the
                    // next key.
                    for (String key : bundle.keySet()) {
                        byte[] widIpAddress = bundle.getByteArray(key);
                        try {
                            SyncEnvelope envelope = (SyncEnvelope) SyncEnvelope.PARSER.parseFrom(widIpAddress);
                            // Each presence bit gates one section, as SyncEnvelope sets them.
                            if ((envelope.bitField0_ & (1 << 6)) != 0) {
                                EventSink.handleSettings(envelope.settings_);
                            }
                            if ((envelope.bitField0_ & (1 << 7)) != 0) {
                                EventSink.handleStatus(envelope.status_);
                            }
                            if ((envelope.bitField0_ & (1 << 8)) != 0) {
                                EventSink.handleLimits(envelope.limits_);
                            }
                            if ((envelope.bitField0_ & (1 << 9)) != 0) {
                                EventSink.handleQuota(envelope.quota_);
                            }
                            if ((envelope.bitField0_ & (1 << 11)) != 0) {
                                EventSink.handleAlert(envelope.alert_);
                            }
                            if ((envelope.bitField0_ & (1 << 12)) != 0) {
                                // For the notice section, only the stored form of its label is
                                // updated; nothing is handed to EventSink.
                                CountMessage notice = envelope.notice_;
                                try {
                                    // cache the text as a String when the bytes are valid UTF-8
                                    Object text = notice.label_;
                                    if (!(text instanceof String)) {
                                        ByteString textBytes = (ByteString) text;
                                        String decoded = textBytes.toStringUtf8();
                                        // An invalid UTF-8 label stays a ByteString, so its raw
                                        // bytes are not swapped for the replacement characters
                                        // toStringUtf8 would produce.
                                        if (textBytes.isValidUtf8()) {
                                            notice.label_ = decoded;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("ProtobufParsers", "Exception parsing Application protobuf event " + e);
                                }
                            }
                            if ((envelope.bitField0_ & (1 << 13)) != 0) {
                               EventSink.handleDevice(envelope.device_);
                            }
                            if ((envelope.bitField0_ & (1 << 16)) != 0) {
                                EventSink.handleAccount(envelope.account_);
                            }
                            if ((envelope.bitField0_ & (1 << 20)) != 0) {
                                EventSink.handleRegion(envelope.region_);
                            }
                        } catch (Exception parseException) {
                            Logger.logException("Exception parsing input as event ", parseException, "ProtobufParsers");
                        }
                    }
                }
                break;
            }
            default: {
                // The three DialogInterface button constants are negative, so they never collide
                // with the dismiss code 1.
                switch (msg.what) {

                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) target).get(), msg.what);
                        break;

                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                }
            }
        }
    }

    public MessageHandler() {
        kind = NORMAL_MESSAGE;
    }

    public MessageHandler(FloorPlanFragment zMQControl) {
        kind = ZMQ_MESSAGE;
        target = zMQControl;
    }

    /**
     * kind 0 selects the ZMQ path and 1 the dialog path; any other value would also take the
     * dialog path through default.
     */
    final private static int NORMAL_MESSAGE = 1;
    final private static int ZMQ_MESSAGE = 0;
}
