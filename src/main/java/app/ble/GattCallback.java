/*
 * Drives a six-step login to a console over BLE and relays its output. A connection triggers
 * service discovery; discovery writes the session key to the unlock characteristic and caches the
 * console characteristics and notify descriptor in BluetoothLeService statics. Each successful
 * write then starts the next step, from enabling the console through enabling notifications to a
 * first newline. Progress goes out through updateStatus, console text through
 * ACTION_DATA_AVAILABLE broadcasts limited to the app's own package, and queued console packets
 * advance on each write acknowledgement.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import app.fragments.Logger;
import com.valrorio.fragmentbluconsole.BluetoothLeService;

import java.util.List;

public final class GattCallback extends BluetoothGattCallback {

    public final BluetoothLeService service;

    public GattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Matching is by UUID against the notify characteristic cached during discovery;
        // getStringValue(0) decodes the whole value from offset 0 as text.
        if (characteristic.getUuid().compareTo(BluetoothLeService.notifyCharacteristic.getUuid()) == 0) {
            String inbound = characteristic.getStringValue(0);
            Intent intent = new Intent("ACTION_DATA_AVAILABLE");
            // StatusReceiver in mode 0 handles this action by appending the text to the console.
            intent.setPackage(service.getPackageName());
            intent.putExtra("EXTRAS_CONSOLE_TEXT", inbound);
            service.sendBroadcast(intent);
        } else {
            final StringBuilder message = new StringBuilder();
            message.append("received onCharacteristicChanged for unexpected characteristic ");
            message.append(characteristic.getUuid());
            message.append("  ");
            message.append(characteristic.getStringValue(0));
            Log.w("BluetoothLeService",message.toString());
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Successful reads are relayed as console text whatever the characteristic; the UUID check
        // below only chooses the log level.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Intent intent = new Intent("ACTION_DATA_AVAILABLE");
            intent.setPackage(service.getPackageName());
            intent.putExtra("EXTRAS_CONSOLE_TEXT", characteristic.getStringValue(0));
            service.sendBroadcast(intent);
        }
        if (characteristic.getUuid().compareTo(BluetoothLeService.NOTIFY_CHARACTERISTIC_UUID) == 0) {
            Log.v("BluetoothLeService", "50 read NOTIFY OTHER " + characteristic.getUuid() + " status " + status);
        } else {
            Log.w("BluetoothLeService", "read unknown characteristic " + characteristic.getUuid() + "  " + characteristic.getValue());
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Results are not used.
        characteristic.getUuid().compareTo(BluetoothLeService.writeCharacteristic.getUuid());
        characteristic.getUuid().compareTo(BluetoothLeService.readCharacteristic.getUuid());
        // A console packet is answered, whatever the status: the next one goes out.
        if (characteristic == BluetoothLeService.readCharacteristic) {
            // Holding the queue lock makes dropping the acknowledged head and starting writePacket
            // one step against other code that locks pendingPackets.
            synchronized (BluetoothLeService.pendingPackets) {
                BluetoothLeService.pendingPackets.poll();
                BluetoothLeService.writePacket(gatt, characteristic);
            }
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Step 3 done: the unlock write succeeded, so after the step delay the hex string 37
            // goes to writeCharacteristic, whose acknowledgement lands in the next branch.
            if (characteristic.getUuid().compareTo(BluetoothLeService.UNLOCK_CHARACTERISTIC_UUID) == 0) {
                service.updateStatus("step 3 of 6 unlocked");
                try {
                    // Sleeping blocks the thread running this callback for stepDelayMs before the
                    // next step starts.
                    Thread.sleep(service.stepDelayMs);
                } catch (Exception sl) {
                    Logger.logException("Exception sleeping in onStop ", sl, "BluetoothLeService");
                }
                service.updateStatus("step 4 of 6 enabling console");
                BluetoothLeService.writeHexString(gatt, BluetoothLeService.writeCharacteristic, "37");
            } else if (characteristic == BluetoothLeService.writeCharacteristic) {
                service.updateStatus("step 4 of 6 enabled console");
                try {
                    Thread.sleep(service.stepDelayMs);
                } catch (Exception sl) {
                    Logger.logException("Exception sleeping in onStop ", sl, "BluetoothLeService");
                }
                service.updateStatus("step 5 of 6 enabling notify");
                BluetoothLeService.gattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                service.bluetoothGatt.writeDescriptor(BluetoothLeService.gattDescriptor);
                service.bluetoothGatt.setCharacteristicNotification(BluetoothLeService.notifyCharacteristic, true);
            }
        } else {
            // Any failed write only logs, so no next login step starts from it.
            final StringBuilder message = new StringBuilder();
            message.append("wrote UNKNOWN result FAIL ");
            message.append(characteristic.toString());
            message.append("  ");
            message.append(characteristic.getUuid());
            message.append(" resultCode NOT GOOD status ");
            message.append(status);
            Log.v("BluetoothLeService", message.toString());
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Step 1: discovery is started on the service's stored gatt rather than the callback
        // argument, after the step delay.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.updateStatus("step 1 of 6 connected");
            try {
                Thread.sleep(service.stepDelayMs);
            } catch (Exception sl) {
                Logger.logException("Exception sleeping in onStop ", sl, "BluetoothLeService");
            }
            service.bluetoothGatt.discoverServices();
            service.updateStatus("step 2 of 6 discovering services");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnect only reports status; the gatt is not closed here.
            service.updateStatus("disconnected");
        }
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Step 5 counts as done once the notify descriptor write completes, whatever its status.
        if (descriptor.getUuid().compareTo(BluetoothLeService.gattDescriptor.getUuid()) == 0) {
            service.updateStatus("step 5 of 6 enabled notify");

            try {
                Thread.sleep(service.stepDelayMs);
            } catch (Exception sl) {
                Logger.logException("Exception sleeping in enableIncomingNotifications ", sl, "BluetoothLeService");
            }

            String label = "set connection priority high ";
            // The priority request's boolean result is only logged.
            boolean crpr = service.bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            Log.d("BluetoothLeService", label + crpr);
            try {
                Thread.sleep(service.stepDelayMs);
            } catch (Exception sl) {
                Logger.logException("Exception sleeping in enableIncomingNotifications ", sl, "BluetoothLeService");
            }
            service.updateStatus("step 6 of 6 login complete");
            // Step 6: a single newline is written to readCharacteristic as the first console
            // input; its acknowledgement is handled by the readCharacteristic branch of
            // onCharacteristicWrite.
            BluetoothLeService.writeStringAsHexChunks(gatt, BluetoothLeService.readCharacteristic, "\n");
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The discovery status is not checked; every listed service is scanned.
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService gattService : services) {
            // The unlock write is issued while this loop is still running, so the console
            // characteristics cached below must be in place by the time its acknowledgement
            // reaches onCharacteristicWrite, which writes to writeCharacteristic.
            if (gattService.getUuid().compareTo(BluetoothLeService.UNLOCK_SERVICE_UUID) == 0) {
                service.updateStatus("step 2 of 6 discovered services");
                List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().compareTo(BluetoothLeService.UNLOCK_CHARACTERISTIC_UUID) == 0) {
                        try {
                            Thread.sleep(service.stepDelayMs);
                        } catch (Exception sl) {
                            Log.e("BluetoothLeService", "Exception sleeping in onStop " + sl);
                        }
                        try {
                            service.updateStatus("step 3 of 6 unlocking");
                            String str = BluetoothLeService.sessionKey;
                            BluetoothLeService.writeHexString(gatt, characteristic, str);
                        } catch (Exception iserr) {
                            Logger.logException("03ex Exception UNLOCK writing value ", iserr, "BluetoothLeService");
                        }
                    }
                }
            }
            // Cached characteristics are static BluetoothLeService fields shared by the write,
            // notify and descriptor steps.
            if (gattService.getUuid().compareTo(BluetoothLeService.CONSOLE_SERVICE_UUID) == 0) {
                List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().compareTo(BluetoothLeService.WRITE_CHARACTERISTIC_UUID) == 0) {
                        BluetoothLeService.writeCharacteristic = characteristic;
                        continue;
                    }

                    if (characteristic.getUuid().compareTo(BluetoothLeService.READ_CHARACTERISTIC_UUID) == 0) {
                        BluetoothLeService.readCharacteristic = characteristic;
                        continue;
                    }

                    if (characteristic.getUuid().compareTo(BluetoothLeService.NOTIFY_CHARACTERISTIC_UUID) == 0) {
                        BluetoothLeService.notifyCharacteristic = characteristic;
                        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                        for (BluetoothGattDescriptor descriptor : descriptors) {
                            // continue does not leave the loop, so with several client
                            // configuration descriptors the last one wins.
                            if (descriptor.getUuid().compareTo(BluetoothLeService.gattClientConfigUuid) == 0) {
                                BluetoothLeService.gattDescriptor = descriptor;
                                continue;
                            }
                        }
                        continue;
                    }
                }
            }
        }
    }
}
