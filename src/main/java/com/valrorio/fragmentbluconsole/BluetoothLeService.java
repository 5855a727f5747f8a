package com.valrorio.fragmentbluconsole;

import app.fragments.Logger;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.ble.GattCallback;
import app.ble.LocalBinder;

import app.beacon.BeaconRecord;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * Communicate with iBeacon over Bluetooth Low Energy (GATT)
 */
public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothLeService";

    public final int stepDelayMs = 100;

    // test status & device
    public final static String EXTRAS_STATUS_TEXT = "EXTRAS_STATUS_TEXT";
    public final static String ACTION_GATT_STATUS_UPDATE = "ACTION_GATT_STATUS_UPDATE";

    // server/service ids
    public final static UUID CONSOLE_SERVICE_UUID = UUID.fromString("FAAFEA00-B67B-6EE7-3D4C-424FB2F14A66");
    public final static UUID UNLOCK_SERVICE_UUID = UUID.fromString("272FE150-6C6C-4718-A3D4-6DE8A3735CFF");

    public static BluetoothGattCharacteristic writeCharacteristic;
    public static BluetoothGattCharacteristic readCharacteristic;
    public static BluetoothGattCharacteristic notifyCharacteristic;

    public final static UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("FAAFEA01-B67B-6EE7-3D4C-424FB2F14A66");  // App Write Characteristic
    public final static UUID READ_CHARACTERISTIC_UUID = UUID.fromString("FAAFEA02-B67B-6EE7-3D4C-424FB2F14A66");   // Nimble Write Characteristic
    public final static UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("FAAFEA03-B67B-6EE7-3D4C-424FB2F14A66"); // Nimble Notification Characteristic

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902) from the Bluetooth GATT
     * spec, the descriptor that turns notifications or indications on or off for a characteristic.
     */
    public final static UUID gattClientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    public String deviceAddress;

    public static BluetoothGattDescriptor gattDescriptor;

    // Console packets not yet answered, oldest first: the first has been written and waits for its
    // answer, as the stack takes one write at a time.
    public static final ArrayDeque<byte[]> pendingPackets = new ArrayDeque<>();

    public final static UUID UNLOCK_CHARACTERISTIC_UUID = UUID.fromString("272FE158-6C6C-4718-A3D4-6DE8A3735CFF");

    // hard coded session key
    public final static String sessionKey = "SESSION_KEY_PLACEHOLDER";

    // byte packet notification from beacon to android
    public final GattCallback gattCallback = new GattCallback(this);

    public final LocalBinder serviceBinder = new LocalBinder(this);

    /**
     * Two hex digits make one output byte, high nibble first: "0A1F" gives {0x0A, 0x1F}. An odd
     * length is logged here but not rejected.
     */
    public static byte[] hexStringToByteArray(String s) {  // iBeacon is expecting byte stream as opposed to conventional string
        if (s.length() % 2 != 0)
            Log.e(TAG, "hexStringToByteArray ERROR odd length " + s);
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Each packet is a 2-byte header plus up to 18 data bytes. Header byte 0 is the packet's total
     * length including the header, and byte 1 is always 0. Example: 40 input bytes give 3 packets
     * of 20, 20 and 6 bytes. Empty input gives an empty array, and exactly 18 bytes gives one
     * 20-byte packet.
     */
    public static byte[][] splitIntoPackets(byte[] longBytes) {
        //size of each packet
        //CHECKSTYLE:OFF
        int packetMaxSize = 18;
        //CHECKSTYLE:ON
        //number of packets needed (pad on extra)
        int packets = longBytes.length / packetMaxSize + ((longBytes.length % packetMaxSize > 0) ? 1 : 0);
        byte[][] data = new byte[packets][packetMaxSize + 2];
        int i = 0;
        // Strict > leaves a final chunk of exactly 18 bytes to the tail block below, which fills
        // the last slot.
        while (longBytes.length > packetMaxSize) {
            byte[] b = new byte[packetMaxSize + 2];
            System.arraycopy(longBytes, 0, b, 2, packetMaxSize);
            b[0] = (byte) (b.length & 0xFF);  // little endian
            b[1] = 0;
            // get everything except this block
            byte[] rem = new byte[longBytes.length - packetMaxSize];
            System.arraycopy(longBytes, packetMaxSize, rem, 0, rem.length);
            longBytes = rem;        // set next loop

            data[i++] = b;
        }
        if (longBytes.length > 0) {
            byte[] b = new byte[longBytes.length + 2];
            System.arraycopy(longBytes, 0, b, 2, longBytes.length);
            b[0] = (byte) (b.length & 0xFF);
            b[1] = 0;
            data[i] = b;
        }

        return data;
    }


    /**
     * Receivers registered for ACTION_GATT_STATUS_UPDATE get the text under EXTRAS_STATUS_TEXT.
     */
    public final void updateStatus(String msg) {
        Intent intent = new Intent(ACTION_GATT_STATUS_UPDATE);
        intent.putExtra(EXTRAS_STATUS_TEXT, msg);
        sendBroadcast(intent);
    }

    /**
     * Sends one write of the raw bytes with no packet header and no splitting.
     */
    public static void writeHexString(BluetoothGatt gatt, BluetoothGattCharacteristic c, String strVal) {
        try {
            byte[] byteVal = hexStringToByteArray(strVal);
            c.setValue(byteVal);
            gatt.writeCharacteristic(c);

        } catch (Exception e) {
            Logger.logException("Exception writing hex to iBeacon ", e, TAG);
        }
    }

    // write a string, but convert to byte stream of hex, split by packet
    public static void writeStringAsHexChunks(BluetoothGatt gatt, BluetoothGattCharacteristic c, String cmd) {
        // Each char becomes its code as two lowercase hex digits, then goes back to bytes. "AB"
        // becomes "4142" and one packet {4, 0, 0x41, 0x42}. Packets are written in order to the
        // same characteristic, each once the one before it is answered (GattCallback).
        try {
            String hexVal = "";
            for (int i = 0; i < cmd.length(); i++) {
                String hex1 = Integer.toHexString(cmd.charAt(i) & 0xFF);
                if (hex1.length() == 1) hex1 = "0" + hex1;
                hexVal = hexVal + hex1;
            }
            byte[] byteVal = hexStringToByteArray(hexVal);

            byte[][] longBytes = splitIntoPackets(byteVal);
            synchronized (pendingPackets) {
                boolean idle = pendingPackets.isEmpty();
                pendingPackets.addAll(Arrays.asList(longBytes));
                if (idle) {
                    writePacket(gatt, c);
                }
            }
        } catch (Exception e) {
            Logger.logException("Exception writing Cmd to iBeacon ", e, TAG);
        }
    }

    // Writes the first waiting packet, if any. When the stack refuses it, the waiting packets are
    // dropped, as no answer will come to send them on.
    public static void writePacket(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
        synchronized (pendingPackets) {
            if (!pendingPackets.isEmpty()) {
                c.setValue(pendingPackets.peek());
                if (!gatt.writeCharacteristic(c)) {
                    pendingPackets.clear();
                }
            }
        }
    }

    public final void connectToBeacon(BeaconRecord beaconRec) {
        try {
            updateStatus("connecting: this can take several minutes");
            updateStatus("confirm Android prompts to pair and connect");

            // autoConnect true makes Android wait in the background until the device is reachable,
            // which is why the status warns that this can take minutes. Results arrive through
            // gattCallback, and the new handle replaces any earlier one in bluetoothGatt, which is closed first.
            if (bluetoothGatt != null) bluetoothGatt.close();
            pendingPackets.clear();
            bluetoothGatt = beaconRec.device.connectGatt(BluetoothLeService.this, true, gattCallback);
            Log.v(TAG, "connecting to " + beaconRec.device.getAddress() + " bluetoothGatt " + bluetoothGatt.toString());

        } catch (Exception e) {
            Logger.logException("Exception could not login to beacon ", e, TAG);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients reach this service instance through this binder.
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the GATT client when the service is unbound.
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception closing mBluetoothGatt ");
            }
        }
        return super.onUnbind(intent);
    }
}
