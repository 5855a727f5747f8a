/*
 * Turns each BLE scan result into at most one new BeaconRecord in the shared
 * BluetoothScanFragment.foundDevices list. It first parses fixed offsets of the raw advertisement
 * into an IBeaconData when the frame matches a fixed header. It then skips the result if a record
 * with the same address and type byte already exists. For a new key it classifies the device from
 * the decoded device name, a second fixed advertisement layout and the service UUID list, and the
 * owner's CURRENTFILTER_MODE decides whether the record is added and in which form.
 */
package app.beacon;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * Adds one BeaconRecord per new address and type-byte key to the shared
 * BluetoothScanFragment.foundDevices, subject to the owner's CURRENTFILTER_MODE.
 */
public final class BeaconScanCallback extends ScanCallback {

    /**
     * Supplies the filter mode constants, the current mode and decodeToBytes for device names.
     */
    public final BluetoothScanFragment owner;

    public BeaconScanCallback(BluetoothScanFragment owner){
        this.owner = owner;
    }


    @Override
    public final void onScanResult(int callbackType, ScanResult result) {

        BluetoothDevice device = result.getDevice();
        byte[] tmpData;
        IBeaconData tmpBdata = null;
        tmpData = result.getScanRecord().getBytes();
        int tmpRssi = result.getRssi();

        // At least 33 bytes are required because the last copy reads offsets 25 to 32; offset 2 is
        // not compared.
        if(tmpData.length >= 33
                && ((tmpData[0] & 0xff) == 0x02) && ((tmpData[1] & 0xff) == 0x01)
                && ((tmpData[3] & 0xff) == 0x1a)
                && ((tmpData[4] & 0xff) == 0xff)
                && ((tmpData[5] & 0xff) == 0x4c))
        {
            tmpBdata = new IBeaconData();

            int len = 16;
            byte[] tmp = new byte[16];
            int offs = 9;
            System.arraycopy(tmpData, offs, tmp, 0, len);
            String tmpUUID = IBeaconData.toHex(tmp);

            //UUID is 32 hex characters, or an 8 4 4 4 12 string
            String tmpUUID2 = tmpUUID.substring(0, 8) + "-" + tmpUUID.substring(8, 12) + "-" + tmpUUID.substring(12, 16) + "-" + tmpUUID.substring(16, 20) + "-" + tmpUUID.substring(20, 32);
            tmpBdata.uuid = tmpUUID2;

            tmp = new byte[8];
            // Bytes 25 to 32 feed both the mac text and the numbers below; mac keeps the first
            // eight hex characters as four colon-separated pairs.
            System.arraycopy(tmpData, 25, tmp, 0, 8);
            tmpUUID = IBeaconData.toHex(tmp);
            //  MAC is 16 hex characters, or a 2 2 2 2 string
            tmpUUID2 = tmpUUID.substring(0, 2) + ":" + tmpUUID.substring(2, 4) + ":" + tmpUUID.substring(4, 6) + ":" + tmpUUID.substring(6, 8);
            tmpBdata.mac = tmpUUID2;

            // Big-endian from bytes 25-26 and 27-28, so bytes 0x01, 0x02 give major 1*256+2 = 258.
            tmpBdata.major = (tmp[0] & 0xff) * 256 + (tmp[1] & 0xff);
            tmpBdata.minor = (tmp[2] & 0xff) * 256 + (tmp[3] & 0xff);
            // Byte 29 is kept signed, so 0xC5 is stored as -59.
            tmpBdata.measuredPower = tmp[4];

            tmpBdata.rssi = tmpRssi;
        }

	    // Defaults to 1 when the record is five bytes or shorter, so all such records from one
	    // address share a single key.
	    Byte typeByte = 0x01;
        if(result.getScanRecord().getBytes().length > 5){
            typeByte = result.getScanRecord().getBytes()[5];
        }

	    int foundIt = -1;

	    //  make unique keys out of the mac and the typebyte
        String tmpKey = device.getAddress() + "_" + typeByte ;

        // The key text is rebuilt from each record; type byte 0x1a gives "_26" on both sides,
        // since recordType keeps the same decimal value. A match leaves the list untouched, so a
        // later RSSI for a known key is never stored.
        for (int i = 0; i < BluetoothScanFragment.foundDevices.size(); i++) {
            BeaconRecord found = (BeaconRecord) BluetoothScanFragment.foundDevices.get(i);
            if ((found.mac + "_" + found.recordType).equalsIgnoreCase(tmpKey)) {
                foundIt = i;
                break;
            }
        }

        if(foundIt == -1) {

            boolean iBeacon = false;             //  is this an iBeacon format
            boolean aruba  = false;              //  is this an Aruba iBeacon
            boolean console  = false;            //  is this a bluConsole access point

            // iBeacon, aruba and console can only become true in this branch, so every later
            // branch that reads tmpBdata runs with it set.
            if (tmpBdata != null){

                    // padding is computed but not used
                    String tmpMAC = " ";

                    int majorSpaces = 1;
                    int tmpint = tmpBdata.major;
                    while(tmpint > 9){
                        majorSpaces++;
                        tmpint = tmpint/10;
                    }

                    int minorSpaces = 1;
                    tmpint = tmpBdata.minor;
                    while(tmpint > 9){
                        minorSpaces++;
                        tmpint = tmpint/10;
                    }

                int barbiePad = 10 - majorSpaces;
                int numSpaces = barbiePad - minorSpaces;

                    for(int i=0; i<numSpaces -1; i++){
                        tmpMAC += "  ";
                    }

                    String devName = device.getName();
                    int[] decodedBytes = null;

                    // names of 25 or 20 characters decode directly, 29 character names
                    // carry a 4 character prefix that is decoded through the lookup table
                    if(devName != null) {
                        // The path depends on name length alone; any other length, or a null name,
                        // leaves decodedBytes null and type 0.
                        if ( (devName.length() == 25) || (devName.length() == 20) ){
                            decodedBytes = owner.decodeToBytes(devName);
                        }
                        else if (devName.length() == 29){

                            String fmtStr = devName.substring(0,4);

                            int[] fmtBytes = new int[fmtStr.length()];
                            for(int i=0; i<fmtStr.length(); i++) {
                                fmtBytes[i] = (int) fmtStr.charAt(i);
                            }

                            byte[] fmtOut64 = new byte[4];

                            for ( int i=0; i<4 ; i++ ){

                                int chVal =  fmtBytes[i];

                                int tval = 0x00;
                                // For example '+' (43) gives index 0 and 'z' (122) gives index 79.
                                int idx = chVal - 43;

                                // The range check keeps idx in 0..79 for DecodeTable.symbols;
                                // characters outside 43..122 give 0.
                                if (chVal >= 43 && chVal <= 122){
                                    tval = (int)DecodeTable.symbols[idx];
                                }
                                // A nonzero table value is shifted down, e.g. 70 becomes 70 - 61 -
                                // 1 = 8, while 0 passes through unchanged.
                                if (tval != 0) {
                                    if (tval == 36){
                                        tval = 0;
                                    }
                                    else{
                                        tval -= 61;
                                    }
                                    tval = tval - 1;
                                }
                                fmtOut64[i] = (byte)tval;

                            }

                            // pack the four 6 bit values into three bytes
                            int high8 = ( fmtOut64[0] << 2 ) | ( fmtOut64[1] >> 4 );
                            // With six-bit values 1, 2, 3, 4: high8 = 4, middle8 = (2<<4 & 0xF0) |
                            // (3>>2) = 32, low8 = (3<<6 & 0xC0) | 4 = 196.
                            int middle8 = ( ( fmtOut64[1] << 4 ) & 0xF0 ) | ( fmtOut64[2] >> 2 );
                            int low8 = ( ( fmtOut64[2] << 6 ) & 0xC0 ) | fmtOut64[3];
                            int[] nut = new int[3];
                            nut[0] = (char)high8;
                            nut[1] = (char)middle8;
                            nut[2] = (char)low8;

                            int[] tail = owner.decodeToBytes(devName.substring(4, devName.length()));
                            decodedBytes = new int[tail.length + 3];
                            System.arraycopy(nut, 0, decodedBytes,  0, nut.length);
                            System.arraycopy( tail, 0, decodedBytes, nut.length, decodedBytes.length - nut.length );

                        }
                    }

                        int type;
                        if (decodedBytes == null) {
                            type = 0;
                        }
                        else {
                            // the last decoded value is a checksum over the others
                            int checkHigh = 0;
                            int checkLow = 0;
                            // The final value is left out of the running sums, and both sums stay
                            // in 0..14; for values 10, 20 and a final c, low goes 10 then 0 and
                            // high 10 then 10, so c must equal 10<<4 | 0 = 160.
                            for (int i = 0; i < decodedBytes.length - 1; i++) {
                                checkLow = (checkLow + decodedBytes[i]) % 256 % 15;
                                checkHigh = (checkHigh + checkLow) % 15;
                            }
                            int checksumOk = decodedBytes[decodedBytes.length - 1] == (checkHigh << 4 | checkLow) ? 1 : 0;
                            // A 23-value result whose second value is 1 gives type 2 whatever the
                            // checksum; otherwise a passing checksum gives 1 and a failing one
                            // gives 0.
                            type = (decodedBytes.length == 23 && decodedBytes[1] == 1) ? 2 : checksumOk;
                        }

                // Every parsed frame counts as iBeacon; type 2 sets both aruba and console, and
                // type 1 sets aruba only.
                iBeacon = true;
                if (type == 2) {
                    aruba = true;
                    console = true;
                }
                else if (type == 1) {
                    aruba = true;
                }
            }

            // advertisement layout that marks a bluConsole access point
            byte[] advBytes = result.getScanRecord().getBytes();
            int consoleAdvert;
            // Only indexes up to 18 are read, so 26 bytes covers them; Java's % keeps the sign, so
            // the last test holds only for odd byte values 1 to 127.
            if (advBytes.length >= 26 && advBytes[5] == 27 && advBytes[6] == 1 && advBytes[7] == 8 && advBytes[18] % 2 == 1) {
                consoleAdvert = 1;
            }
            else {
                consoleAdvert = 0;
            }

                    String catlabel;
                    // The label depends on whether the text of the service UUID list contains one
                    // of two fixed UUID fragments; no service UUIDs or no match gives an empty
                    // label, which the adapter treats as having no label.
                    if (result.getScanRecord().getServiceUuids() != null){
                        if (result.getScanRecord().getServiceUuids().toString().contains("c1f5983c-fa94-4ac8-8e2e-bb86d6de9b21")) {
                            catlabel = "NHSX Covid-19 tracing app";
                        }
                        else if( result.getScanRecord().getServiceUuids().toString().contains("fd6f-")) {
                            catlabel = "Apple-Google Covid-19 tracing app";
                        }
                        else {
                            catlabel = "";
                        }
                    }
                    else {
                        catlabel = "";
                    }

            // Mode 0 adds every new key in one of three forms; the other modes add only results
            // whose flags match, and anything else is dropped without a record.
            if(owner.CURRENTFILTER_MODE == 0) {  //  no filter
                if (!iBeacon && consoleAdvert == 0)  //  plain advertiser
                {
                    // Built with the no-arg constructor so that class, name and bond state can be
                    // read from the device; device stays null and aruba false.
                    BeaconRecord record = new BeaconRecord();
                    record.uuid = " ";
                    record.bid = " ";
                    record.major = 0;
                    record.minor = 0;
                    record.measuredPower = 0;
                    record.devName = " ";
                    record.consoleEnabled = false;
                    record.iBeacon = iBeacon;
                    record.mac = device.getAddress();
                    record.deviceClass = device.getBluetoothClass().getMajorDeviceClass();
                    record.leName = device.getName();
                    record.bondState = device.getBondState();
                    record.rssi = result.getRssi();
                    record.label = catlabel;
                    record.recordType = typeByte;
                    BluetoothScanFragment.foundDevices.add(record);
                }
                else if (!iBeacon && consoleAdvert == 1)  //  pick up no uuid bluConsole
                {
                    // A console advert without a parsed frame gets placeholder uuid, bid and
                    // numbers, with consoleEnabled set.
                    BluetoothScanFragment.foundDevices.add(new BeaconRecord(false, false, true,
                            device.getAddress(), " ", device.getName(), " ",
                            0, 0, 0, result.getRssi(), catlabel, device, typeByte));
                }
                else {  //  else show the iBeacon
                    // Reached only with iBeacon true, so tmpBdata is set; bid receives the
                    // colon-joined mac text.
                    BluetoothScanFragment.foundDevices.add(new BeaconRecord(iBeacon, aruba, console,
                            device.getAddress(), tmpBdata.uuid, device.getName(), tmpBdata.mac,
                            tmpBdata.major, tmpBdata.minor, tmpBdata.measuredPower, tmpBdata.rssi, catlabel, device, typeByte));
                }
            }
            else if((owner.CURRENTFILTER_MODE == owner.MODE_BASIC) && aruba ) {
                BluetoothScanFragment.foundDevices.add(new BeaconRecord(iBeacon, aruba, console,
                        device.getAddress(), tmpBdata.uuid, device.getName(), tmpBdata.mac,
                        tmpBdata.major, tmpBdata.minor, tmpBdata.measuredPower, tmpBdata.rssi, catlabel, device, typeByte));
            }
            else if((owner.CURRENTFILTER_MODE == owner.MODE_BLUCONSOLE) && console) {
                // The console flag from the decoded name is tested before consoleAdvert, so such a
                // beacon is stored with its parsed fields rather than as a bare console advert.
                BluetoothScanFragment.foundDevices.add(new BeaconRecord(iBeacon, aruba, console,
                        device.getAddress(), tmpBdata.uuid, device.getName(), tmpBdata.mac,
                        tmpBdata.major, tmpBdata.minor, tmpBdata.measuredPower, tmpBdata.rssi, catlabel, device, typeByte));
            }
            else if((owner.CURRENTFILTER_MODE == owner.MODE_BLUCONSOLE) && (consoleAdvert == 1)){
                // Console adverts without that flag are stored with placeholders, as in mode 0.
                BluetoothScanFragment.foundDevices.add(new BeaconRecord(false, false, true ,
                        device.getAddress(), " ", device.getName(), " ",
                        0, 0, 0, result.getRssi(), catlabel, device, typeByte));
            }
        }
    }
}
