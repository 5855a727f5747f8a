/*
 * Shows the details of one Wi-Fi scan result and decodes its 802.11 information elements into
 * readable text for a list. onCreateView inflates the layout, binds the views and loads two JSON
 * assets into name maps. H then fills the summary views from scanResult and apEntry, calls
 * collectElements, sorts the decoded rows and gives them to a BeaconListAdapter on
 * informationList. collectElements gets each element's id and body, by reflection below API 30 or
 * through getInformationElements from API 30, and passes them to parseIe; parseIe builds a
 * five-string row and hands vendor-specific bodies to decodeInformationElement. H relies on
 * scanResult and apEntry being set beforehand and on onCreateView having bound the views.
 */
package app.handover;

import com.valrorio.arubautilities.R;
import activity.ActivityHost;
import app.beacon.BeaconListAdapter;
import app.fragments.Logger;
import app.util.IeOrderComparator;
import util.Strings;
import fensavan.ApModels;
import fensavan.ApScanEntry;

import android.content.res.AssetManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.t_2;

import com.valrorio.arubautilities.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ApDetailFragment extends Fragment
{
  /**
   * Log tag used by every log call in the class, including those in the static decoders.
   */
  private static final String TAG = "FragmentApDetail";

  /**
   * Scan result whose details are shown. H shows a placeholder message when it is null, but
   * collectElements reads it without a null test, so collectElements must only run after it is
   * set.
   */
  public ScanResult scanResult;
  /**
   * Entry for the same access point. H reads its label and manufacturer whenever scanResult is
   * non-null, so the two fields must be set together.
   */
  public ApScanEntry apEntry;

  /**
   * Caption views; H writes a fixed caption into each one, and onCreateView binds each from the
   * ap_detail layout.
   */
  public TextView ssidLabel;
  public TextView bssidLabel;
  public TextView levelLabel;
  public TextView frequencyLabel;
  public TextView passpointLabel;
  public TextView channelLabel;
  public TextView capabilitiesLabel;
  public TextView securityLabel;
  public TextView rttLabel;
  public TextView probeLabel;

  /**
   * Value views that H fills from scanResult and apEntry, next to the matching captions.
   */
  public TextView ssidText;
  public TextView bssidText;
  public TextView levelText;
  public TextView frequencyText;
  public TextView passpointText;
  public TextView channelText;
  public TextView capabilitiesText;
  public TextView securityText;
  public TextView ouiText;
  public TextView rttText;

  /**
   * Receives the sorted parseIe rows through a BeaconListAdapter built in H.
   */
  public ListView informationList;

  /**
   * Maps an element id string, such as "48" or "255035" for an extension, to a display name. It is
   * loaded from Index_InformationElement.json and stays null if that load fails; parseIe then
   * throws on every element when it reads this map.
   */
  public HashMap elementNames;
  /**
   * Maps a "venue subcategory" key, such as "2 3", to the venue text for element 107. It is loaded
   * from Hotspot_VenueInfo.json in onCreateView.
   */
  public HashMap venueNames;

  /**
   * Shows the Wi-Fi generation. collectElements sets it, not the summary code in H: from the
   * element ids below API 30 and from getWifiStandard from API 30.
   */
  public TextView wifiStandardText;

  /**
   * Text log that collectElements appends to on the reflection path only. Nothing here clears it,
   * so each later call appends another copy.
   */
  public final StringBuilder beaconLog = new StringBuilder();


  /**
   * Formats each byte as two lower-case hex digits plus a space: {0x0A, 0xFF} gives "0a ff " with
   * a trailing space, and an empty array gives "". %02x on a Byte prints its unsigned two-digit
   * value, so negative bytes never widen to eight digits.
   */
  public static String bytesToHex(byte[] in) {
    final StringBuilder builder = new StringBuilder("");
    for(int i=0; i<in.length; i++)
    {
      builder.append(String.format("%02x", in[i]));
      builder.append(" ");
    }
    return builder.toString();
  }

  /**
   * Decodes the body of a vendor-specific element (id 221) into two slots: slot 0 holds the
   * decoded text and slot 1 the vendor name found for the first three bytes. The branches match on
   * prefix bytes and, for some, on a type and subtype byte. A body that matches none leaves slot 0
   * empty. A body shorter than three bytes makes the prefix lookup throw, and the caller's
   * per-element catch then drops that element.
   */
  public static String[] decodeInformationElement(byte[] data) {
    String tmpS = "";
    String[] parsedElement = new String[2];
    StringBuilder sb = new StringBuilder();

    // Example: a body starting 00 50 F2 01 becomes "00-50-f2-01-..." after the replace. Its first
    // eight characters, "00-50-f2", cover exactly three bytes, and upper-casing gives "00-50-F2"
    // as the lookup key.
    tmpS = bytesToHex(data).replace(" ", "-");
    tmpS = tmpS.substring(0, 8).toUpperCase(Locale.US);
    // Double quotes are stripped from the lookup result before it becomes the vendor name.
    tmpS = MainActivity.lookupVendor(tmpS).replace("\"", "");
    parsedElement[1] = tmpS;

    // Type 1, subtype 1 under this prefix. The multicast cipher is at bytes 6-9 and the unicast
    // count at byte 10; the unicast suites start at byte 12 at four bytes each, followed by an AKM
    // count and four-byte AKM suites. The 12-byte minimum covers the fixed part up to the start of
    // the unicast list.
    if(data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x01 && data[4] == 0x01 && data.length >= 12) {
      sb.append("WPA Parameter Element  type 1 subtype 1 ");
      sb.append("\nmulticast cipher: ".concat(t_2.E(data[6],data[7],data[8],data[9])));
      // Only byte 10 is taken as the count, read as a signed byte. The list starts at byte 12, so
      // byte 11 is passed over.
      final int unicastCount = data[10];
      sb.append("\n" + "unicast cipher count: " + unicastCount);
      int ptr = 12;
      // 300 lies past the end of any element body, which is at most 255 bytes. Parking the
      // position there makes every later length test fail, so the AKM part is skipped rather than
      // read out of bounds. Example: with unicastCount 2 the cipher list needs 12 + 2*4 = 20
      // bytes.
      if (data.length < (unicastCount * 4 + 12)) {
        ptr = 300;
      }
      else for (int i = 0; i < unicastCount; i++) {
        sb.append("\nunicast cipher  : ".concat(t_2.E(data[ptr],data[ptr+1],data[ptr+2],data[ptr+3])));
        ptr = ptr + 4;
      }
      int AKMCount = 0;
      // The AKM count byte directly follows the unicast list, and the AKM suites start two bytes
      // later. Example: one unicast cipher leaves ptr at 16, so the count is at 16 and the first
      // AKM suite at 18; one AKM suite then needs a body of at least 22 bytes.
      final int AKMCountPos = ptr;
      final int AKMlistStart = AKMCountPos + 2;
      // When ptr is parked at 300 this test is true, so AKMCount stays 0 and no AKM suites are
      // read.
      if (data.length < (AKMCountPos + 1)) {
        AKMCount = 0;
      }
      else
      {
        AKMCount = data[AKMCountPos];
        sb.append("\n" + "AKM count: " + AKMCount);
      }
      // Each AKM suite is labelled with its index through indexedLabel and formatted by t_2.C from
      // the four bytes at AKMlistStart + 4i.
      if (data.length >= (AKMlistStart + AKMCount * 4)) {
        for (int i = 0; i < AKMCount; i++) {
          sb.append(Logger.indexedLabel(i, "\nAKM list ", ": ").append(t_2.C(data[AKMlistStart + i * 4],
                  data[AKMlistStart + 1 + i * 4], data[AKMlistStart + 2 + i * 4], data[AKMlistStart + 3 + i * 4])).toString());
        }
      }
    }
    else if (data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x02 && data[4] == 0x01) {
      sb.append("WMM/WME Parameters element  type 2 subtype 1 ");
      // q1 to q4 add up the four lowest bits of byte 6 as a binary number to give the parameter
      // set count. Example: byte 6 = 0x05 gives q1 = 1, q2 = 0 + 1 = 1, q3 = 4 + 1 = 5 and q4 = 0
      // + 5 = 5. Math.abs keeps each term positive when byte 6 is negative, because % keeps the
      // sign of the dividend.
      int q1 = Math.abs((data[6]) % 2);
      int q2 = Math.abs((((data[6]) >> 1) % 2) * 2) + q1;
      int q3 = Math.abs((((data[6]) >> 2) % 2) * 4) + q2;
      int q4 = Math.abs((((data[6]) >> 3) % 2) * 8) + q3;
      // The version is byte 5 as a signed value.
      sb.append("\n" + "   Version "+data[5] + "   Parameter set count "+q4);


      // Four records of four bytes each start at bytes 8, 12, 16 and 20, so a body shorter than 24
      // bytes throws at the last record. In each record the first byte holds the category and
      // admission flag, the second the ECWmin/ECWmax pair, and the last two the TXOP limit.
      for (int m=8; m < 24; m += 4) {
        // The category text follows the value t_2.F gives for byte m with bounds 5 and 6: 0, 1, 2
        // and 3 select Best_Effort, Background, Video and Voice. Any other value adds no category
        // line.
        if (t_2.F(data[m],5,6) == 0) {sb.append("\n" + " Best_Effort");}
        if (t_2.F(data[m],5,6) == 1) {sb.append("\n" + " Background");}
        if (t_2.F(data[m],5,6) == 2) {sb.append("\n" + " Video");}
        if (t_2.F(data[m],5,6) == 3) {sb.append("\n" + " Voice");}
        // flags starts with the admission-control caption and passes through Logger.bitFlag for
        // position 4 of byte m, together with sb and the ECWmin caption. It then takes the two ECW
        // values before the whole text goes into sb.
        StringBuilder flags = new StringBuilder("\n   Admission control mandatory: ");
        flags = Logger.bitFlag(data[m], 4, flags, sb, "\n   ECWmin: ");
        sb.append(flags.append(t_2.F(data[m + 1],0,3) & 0xFF)
          .append("   ECWmax: ").append(t_2.F(data[m + 1],4,7) & 0xFF).toString());
        // The TXOP limit is little-endian: byte m+2 is the low octet and byte m+3 the high one.
        // The 0xFF00 mask removes the sign extension of the high byte. Example: bytes 5E 00 give
        // 94, 00 01 give 256, and FF 00 give 255.
        final int txopLimit = ((((int)data[m + 3]) * 256) & 0xFF00) + ((((int)data[m + 2]) & 0xFF));
        sb.append("   TXOP limit: " + txopLimit);
      }
    }
    else if(data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x04) {
      sb.append("Wi-Fi Direct Parameters element  type 4 ");
    }
    else if(data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x06) {
      sb.append("Proximity Discovery Service element  type 6 ");
    }
    else if(data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x10) {
      sb.append("WPA Wi-Fi Protected Access information element  type 16 ");
    }
    else if(data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x11) {
      sb.append("Network Cost information element  type 17 ");
    }
    else if(data[0] == 0x00 && data[1] == 0x50 && data[2] == (byte)0xF2 && data[3] == 0x12) {
      sb.append("Tethering Identifier information element  type 18 ");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x01) {
      sb.append("deauthentication imminent notice  type 01");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x02) {
      sb.append("terms and conditions acceptance subelement  type 02");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x09) {
      sb.append("Wi-Fi Direct P2P information element type 09");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x0a) {
      sb.append("information element type 10");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x10) {
      // Byte 4 holds the indication flags and the release value. When present, byte 5 is shown as
      // the PPS MO ID and byte 7 as the ANQP domain ID; each shows "not present" when the body
      // ends before it.
      sb.append("HS2.0 Indication  type 16");
      StringBuilder flags = new StringBuilder("\n DGAF disabled: ");
      flags = Logger.bitFlag(data[4], 0, flags, sb, "\n PPS MO ID present: ");
      flags = Logger.bitFlag(data[4], 1, flags, sb, "\n ANQP domain ID present: ");
      sb.append(Logger.bitFlag(data[4], 2, flags, sb, "\n Release number: ").append(t_2.F(data[4],4,7) & 0xFF).toString());

      if (data.length <= 5) {
        sb.append("\n" + " PPS MO ID: not present");
      }
      else {sb.append("\n" + " PPS MO ID: " + (data[5] & 0xFF));}
      if (data.length <= 7) {
        sb.append("\n" + " ANQP domain ID: not present");
      }
      else {
        sb.append("\n" + " ANQP domain ID: " + (data[7] &0xFF));
      }
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x01) {
      sb.append("HS2.0 Query List  type 17 subtype 1");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x02) {
      sb.append("HS2.0 Capability List  type 17 subtype 2");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x03) {
      sb.append("HS2.0 Operator Friendly Name  type 17 subtype 3");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x04) {
      sb.append("HS2.0 WAN Metrics  type 17 subtype 4");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x05) {
      sb.append("HS2.0 Connection capability  type 17 subtype 5");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x06) {
      sb.append("HS2.0 NAI Home Realm Query  type 17 subtype 6");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x07) {
      sb.append("HS2.0 Operating Class Information  type 17 subtype 7");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x11 && data[4] == 0x08) {
      sb.append("HS2.0 OSU Providers List  type 17 subtype 8");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x12) {
      sb.append("HS2.0 OSEN Element  type 18");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x16) {
      sb.append("WFA element  type 22");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x1a) {
      sb.append("WFA element  type 26");
    }
    else if(data[0] == (byte)0x50 && data[1] == (byte)0x6F && data[2] == (byte)0x9A && data[3] == 0x1e) {
      sb.append("Roaming Consortium selection element  type 30");
    }
    else if(data[0] == (byte)0x00 && data[1] == (byte)0x0b && data[2] == (byte)0x86 && data[4] == 0x04) {
      sb.append("ARM Information Element  version " + data[3] + "  type " + data[4] + "  subtype " + data[5]);
      // Byte 4 is already 4 inside this branch, so only subtype byte 5 decides whether the beacon
      // note is added.
      if (data[4] == 4 && data[5] == 8) {sb.append("\n" + " ARM from a beacon");}
      // Byte 6 is shown unsigned on two scales, halves and tenths, without choosing between them;
      // e.g. 40 prints "20.0dBm   or 4.0dBm".
      sb.append("\n" + " EIRP: " + ((data[6] & 0xFF) * 0.5) + "dBm" + "   or " + ((data[6] &0xFF) * 0.1) + "dBm");
    }
    else if(data[0] == (byte)0x00 && data[1] == (byte)0x0b && data[2] == (byte)0x86 && data[4] == 0x03) {
      // Type 3 under the same prefix carries a name. The bytes from offset 6 to the end are read
      // as ASCII, so a body of exactly six bytes gives an empty name.
      String s = "";
      try
      {
        s = new String(data,6, data.length-6, "ASCII");
      }
      catch(UnsupportedEncodingException e)
      {
        Log.e(TAG, "Exception decoding Aruba AP name " + e);
      }
      sb.append("AP Name: " + s);
    }
    else if(data[0] ==  (byte)0x5c && data[1] == (byte)0x5b && data[2] == (byte)0x35 && data[3] == 0x01) {
      // This prefix's type 1 carries the AP name from byte 4 to the end, read the same way as the
      // branch above.
      String s = "";
      try
      {
        s = new String(data,4, data.length-4, "ASCII");
      }
      catch(UnsupportedEncodingException e)
      {
        Log.e(TAG, "Exception decoding Mist AP name " + e);
      }
      sb.append("AP Name: " + s);
    }


    // This is a separate if, not another else-if. Its prefix differs in byte 1 from every earlier
    // branch, though, so it never adds to text from an earlier branch.
    if(data[0] == (byte)0x00 && data[1] == (byte)0x90 && data[2] == (byte)0x4c && data[3] == 0x33 ) {
      sb.append("HT Capabilities Element  type 51 ");
    }

    // Slot 0 may be an empty string when no branch matched, and the caller appends it as is.
    parsedElement[0] = sb.toString();
    return parsedElement;
  }

  /**
   * Reads a text asset line by line and joins the lines with no separator. For JSON this is
   * harmless, because line breaks between tokens are only whitespace and JSON strings cannot
   * contain raw line breaks. The reader uses the default charset. An IOException from open or
   * readLine goes to the caller, and onCreateView catches it for each asset.
   */
  public static String readAssetJson(ActivityHost context, String assetName) throws IOException
  {
    AssetManager am = context.getAssets();
    InputStream is = am.open(assetName);
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

    String mLine = reader.readLine();
    StringBuilder sb = new StringBuilder();

    while (mLine != null) {
      sb.append(mLine);
      mLine = reader.readLine();
    }
    reader.close();
    String jsonEntry = sb.toString();
    return jsonEntry;
  }

  /**
   * Fills the summary views from scanResult and apEntry, then builds, sorts and attaches the
   * element rows. With a null scanResult only bssidText changes, to a not-available message, and
   * the list is left alone.
   */
  @Override
  public final void H()
  {
    E = true;
    final ScanResult sr = scanResult;
    if(sr != null)
    {

      ssidLabel.setText("SSID");
      // apEntry must be non-null whenever scanResult is. Its label is passed to
      // Logger.appendLabeled along with the SSID text and four spaces, for ssidText.
      Logger.appendLabeled(new StringBuilder().append(sr.SSID).append("    "), apEntry.label, ssidText);
      bssidLabel.setText("BSSID (OUI)");
      bssidText.setText(sr.BSSID);
      ouiText.setText(apEntry.manufacturer);
      frequencyLabel.setText("Frequency");
      int channelWidth = sr.channelWidth;
      // channelWidth 0 is ScanResult.CHANNEL_WIDTH_20MHZ. A wider channel also shows centerFreq0
      // and the width text from t_2.H, while 20 MHz prints a fixed width of 20.
      if (channelWidth != 0) {
        frequencyText.setText("primary: " + sr.frequency + " MHz  ctr: " + Integer.toString(sr.centerFreq0) + "  wid: " + t_2.H(sr));
      } else {
        frequencyText.setText("primary: " + sr.frequency + " MHz" + "  width: 20");
      }
      channelLabel.setText("Channel");
      // The primary channel comes from ApModels.frequencyToChannel. For a wider channel the
      // secondary channels are appended after it in the block below.
      String chanText = "primary: " + ApModels.frequencyToChannel(sr.frequency);
      if (channelWidth != 0) {
        StringBuilder secondaryText = Strings.concatBuilder(chanText, "  secondary: ");
        StringBuilder secondaryChannels = new StringBuilder("");
        int centerFreq0 = sr.centerFreq0;
        int centerFreq1 = sr.centerFreq1;
        // The width text from t_2.H is parsed as a number here outside any try, so it must be
        // numeric or H stops with a NumberFormatException.
        int width = Integer.parseInt(t_2.H(sr));
        // centre frequencies of the 20 MHz subchannels around the channel centre
        int[] subchannelFreqs = new int[8];
        // Each slot holds the centre of one 20 MHz subchannel: slots 3 and 4 are 10 MHz either
        // side of the channel centre, and slots 2 and 5 are 30 MHz away. Example: an 80 MHz
        // channel with centerFreq0 5210 and primary 5180 fills 5180, 5200, 5220 and 5240. The
        // primary is skipped later, which leaves three secondary entries.
        if (width >= 40) {
          subchannelFreqs[3] = centerFreq0 - 10;
          subchannelFreqs[4] = centerFreq0 + 10;
        }
        if (width >= 80) {
          subchannelFreqs[2] = centerFreq0 - 30;
          subchannelFreqs[5] = centerFreq0 + 30;
        }
        // For width 160 with no second centre, slots 0, 1, 6 and 7 come from centerFreq0 at ±70
        // and ±50 MHz, completing eight subchannels around one centre. When centerFreq1 equals one
        // of the listed values, all eight slots are rewritten around centerFreq1, which replaces
        // anything computed from centerFreq0.
        if (width == 160) {
          if (centerFreq1 == 0) {
            subchannelFreqs[0] = centerFreq0 - 70;
            subchannelFreqs[1] = centerFreq0 - 50;
            subchannelFreqs[6] = centerFreq0 + 50;
            subchannelFreqs[7] = centerFreq0 + 70;
          }
          if (centerFreq1 == 6025 || centerFreq1 == 6185 || centerFreq1 == 6345 || centerFreq1 == 6505
                  || centerFreq1 == 6665 || centerFreq1 == 6825 || centerFreq1 == 6985) {
            subchannelFreqs[0] = centerFreq1 - 70;
            subchannelFreqs[1] = centerFreq1 - 50;
            subchannelFreqs[2] = centerFreq1 - 30;
            subchannelFreqs[3] = centerFreq1 - 10;
            subchannelFreqs[4] = centerFreq1 + 10;
            subchannelFreqs[5] = centerFreq1 + 30;
            subchannelFreqs[6] = centerFreq1 + 50;
            subchannelFreqs[7] = centerFreq1 + 70;
          }
        }
        // For width 161 the outer four slots come from centerFreq1 at ±30 and ±10 MHz. Slots 2-5
        // keep the values set from centerFreq0 by the wider-than-40 and wider-than-80 steps, so
        // the result is two groups of four.
        if (width == 161) {
          subchannelFreqs[0] = centerFreq1 - 30;
          subchannelFreqs[1] = centerFreq1 - 10;
          subchannelFreqs[6] = centerFreq1 + 10;
          subchannelFreqs[7] = centerFreq1 + 30;
        }
        // Unset slots stay 0 and are skipped, as is any slot equal to the primary frequency. The
        // secondary list therefore follows slot order, each entry followed by a space.
        for (int i = 0; i < 8; i++) {
          if (subchannelFreqs[i] != sr.frequency && subchannelFreqs[i] != 0) {
            secondaryChannels.append(ApModels.frequencyToChannel(subchannelFreqs[i]) + " ");
          }
        }
        chanText = secondaryText.append(secondaryChannels.toString()).toString();
      }
      channelText.setText(chanText);
      levelLabel.setText("Level");
      levelText.setText(Integer.toString(sr.level) + " dBm");

      // getSecurityTypes exists on ScanResult only from API 33 (TIRAMISU). On older releases the
      // security caption and value keep their layout text.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        securityLabel.setText("Security");
        securityText.setText(ApModels.securityLabel(sr.getSecurityTypes()));
      }
      capabilitiesLabel.setText("Capabilities\n");
      capabilitiesText.setText(sr.capabilities);
      rttLabel.setText("RTT responder");
      // aRtt starts as "11mc" or "false". From API 35 it becomes "11az" when the result reports
      // that responder type, so 11az replaces 11mc. If that call throws, the exception is logged
      // and the earlier value is kept.
      String aRtt = sr.is80211mcResponder() ? "11mc" : "false";
      if(Build.VERSION.SDK_INT >= 35) {
        try {
          if (sr.is80211azNtbResponder()) {
            aRtt = "11az";
          }
        } catch (Exception e) {Logger.logError("Exception checking if ScanResult is an 11az responder ", e, TAG);}
      }
      rttText.setText(aRtt);
      passpointLabel.setText("Passpoint");
      StringBuilder passpoint = new StringBuilder(Boolean.toString(sr.isPasspointNetwork()));
      // Both branches produce the same text as passpoint, so the view shows "true" or "false".
      passpointText.setText((passpoint.toString().equals("true") ? new StringBuilder("true") : passpoint).toString());
      probeLabel.setText("AP Probe Response frame IE decoding (if available)");

      try
      {
        // collectElements also sets wifiStandardText as it runs. The rows are sorted with
        // IeOrderComparator(7) before display. Any exception while sorting or attaching is logged
        // and leaves the list as it was.
        ArrayList<String[]> IeentriesArray = collectElements();

        Collections.sort(IeentriesArray, new IeOrderComparator(7));
        BeaconListAdapter aBeaconListAdapter =
          new BeaconListAdapter(l().getApplicationContext(), 0, IeentriesArray);
        informationList.setAdapter(aBeaconListAdapter);
      }
      catch(Exception e) {Logger.logError("Exception loading informationElementArrray into listView01 ", e, TAG);}
    }
    else
    {
      bssidText.setText("Wi-Fi scan detail not available");
    }
  }

  /**
   * Sets E to true, the same first step H takes, and does nothing else.
   */
  @Override
  public final void I()
  {
    E = true;
  }

  /**
   * Maps a VHT-MCS map value to text: 0 gives 0-7, 1 gives 0-8, 2 gives 0-9 and 3 gives not
   * supported. Any other value returns two spaces.
   */
  public static String vhtMcsName(final int bitPair) {
    String retVal = "  ";
    switch(bitPair){
      case 0:
        retVal = "VHT-MCS 0-7";
        break;
      case 1:
        retVal = "VHT-MCS 0-8";
        break;
      case 2:
        retVal = "VHT-MCS 0-9";
        break;
      case 3:
        retVal = "not supported";
        break;
      }
    return retVal;

  }

  /**
   * Decodes one element body into a five-slot row. Slot 0 is the id as text, slot 1 the name from
   * elementNames, slot 2 the vendor name (set only for id 221), slot 3 the decoded text and slot 4
   * the hex dump. The id selects which independent if blocks run; type matters only for ids of 255
   * and above, where it picks the extension. Most blocks read fixed offsets, so a shorter body
   * throws ArrayIndexOutOfBoundsException, which collectElements catches for that one element.
   */
  public final String[] parseIe(int elementId, int type, byte[] data){


      StringBuilder beaconBuilder = new StringBuilder();

      String[] parsedResults = new String[5];
      parsedResults[0] = Integer.toString(elementId);
      // elementNames must be loaded, or this line throws before any decoding. A missing key leaves
      // null in slot 1.
      parsedResults[1] = (String)elementNames.get(Integer.toString(elementId));
      parsedResults[4] = "data: "+bytesToHex(data);

      StringBuilder data_s = new StringBuilder("");
      if(elementId == 0){
        for(int i=0; i<data.length; i++) {
          data_s.append((char)data[i]);
        }
        beaconBuilder.append(data_s.toString());
      }
      // Rate octets count 500 kb/s units, so the value t_2.F gives for each octet with bounds 0
      // and 6 is halved into Mb/s. A value of 12 prints 6.0, and 108 prints 54.0.
      if(elementId == 1){
        for(int i=0; i<data.length; i++) {
          beaconBuilder.append(Double.toString( (t_2.F(data[i],0,6) / 2.0)) + " ");
        }
        beaconBuilder.append("Mbps");
      }
      if(elementId == 3){
        beaconBuilder.append("current channel: " + Integer.toString(data[0] & 0xFF));
      }
      // Id 5 shows bytes 0 and 1 unsigned as the count and the period.
      if(elementId == 5){
        beaconBuilder.append("count: " + (data[0] & 0xFF) + "  period: " + (data[1] & 0xFF));
      }
      // Id 7 needs at least six bytes. The first three are printed as the country text, and each
      // later three-byte triplet gives first channel, channel count and max power. Example: a
      // 9-byte body has countryBands 3, so triplets start at bytes 3 and 6; a first channel of 36
      // with count 4 prints 36-39. Bytes left over after the last full triplet are ignored.
      if(elementId == 7 && data.length >= 6){
        int countryBands = (data.length / 3);
        byte[] country = new byte[3];
        country[0] = data[0];
        country[1] = data[1];
        country[2] = data[2];
        data_s = new StringBuilder("");
        for(int i=0; i<3; i++) {
          data_s.append((char)country[i]);
        }
        beaconBuilder.append(data_s.toString());
        for(int i=1; i<countryBands; i++) {
          final int indexField = (3 * i);
          int firstChannel = (data[indexField] & 0xFF);
          int lastChannel = (data[indexField + 1] & 0xFF) + firstChannel -1;
          // Equal ends mean a count of 1, so a single channel is printed. The max power is the
          // stored byte read signed.
          if (firstChannel == lastChannel) {
            beaconBuilder.append(Logger.indexedLabel(firstChannel, "\nchannel: ", "  maxpwr: ").append(data[indexField + 2]).append("dBm ").toString());
          }
          else {
            beaconBuilder.append("\n" + "channel: " + firstChannel + "-"+ lastChannel + "  maxpwr: " + data[indexField + 2] + "dBm" +"  ");
          }
        }
      }
      // The station count is little-endian, with byte 0 low. Example: bytes 05 01 give 261
      // stations; utilization byte 128 gives 12800 / 255 = 50%; capacity bytes 12 7A give 31250,
      // and 31250 * 32 / 10000 = 100%.
      if(elementId == 11){
        final int stationCount = (data[1] & 0xff) * 256 + (data[0] & 0xff);
        final int channelUtilization = (int)((((data[2] & 0xff) * 100 / 255)));
        final int accessCapacity = (int)((((data[4]&0xff) * 256 + (data[3]&0xff))*32) / 10000);
        beaconBuilder.append("stations: " + stationCount + "  utilization: "+ channelUtilization +"%"+  "   available capacity "+ accessCapacity + "%");
      }
      // Id 32 shows byte 0 unsigned as the reduction in dB.
      if(elementId == 32){
        final int minimumReduction = ((int)(data[0]) & 0xFF);
        beaconBuilder.append("reduced " +  (Integer.toString((int)(minimumReduction))) + "dB below country max pwr");
      }
      // Both bytes of id 35 are read signed, so 0xFE shows as -2.
      if(elementId == 35){
        int txPower = (int)(data[0]);
        int linkMargin = (int)(data[1]);
        beaconBuilder.append("Tx pwr: " + txPower + "dBm  " + "\n" + "link margin: " + linkMargin + "dB");
      }
      // Id 40 shows bytes 0, 1, 2 and 4 unsigned. Byte 3 is not displayed, so the offset comes
      // from byte 4 alone.
      if(elementId == 40){
        int quietCount, quietPeriod, quietDuration, quietOffset;
        quietCount = (int)(data[0] & 0xFF);
        quietPeriod = (int)(data[1] & 0xFF);
        quietDuration = (int)(data[2] & 0xFF);
        quietOffset = (int)(data[4] & 0xFF);
        beaconBuilder.append("quiet count: "+quietCount+ " TBTTs until BI for next quiet interval");
          beaconBuilder.append("\n" + "quiet period: "+quietPeriod + " BI between quiet intervals");
          beaconBuilder.append("\n" + "quiet duration: "+quietDuration+ " TUs");
          beaconBuilder.append("\n" + "quiet offset: "+quietOffset+ " quiet interval start offset, TUs");
      }
      // Id 42 tests the three lowest bits of byte 0 by shifting and % 2. "none" is added only when
      // the whole byte is 0.
      if(elementId == 42){
        beaconBuilder.append("protection modes:");
        if(data[0]%2 == 1){ beaconBuilder.append(" nonERP_present");}
        if((data[0]>>1)%2 == 1){ beaconBuilder.append(" use_protection");}
        if((data[0]>>2)%2 == 1){ beaconBuilder.append(" Barker_preamble_mode");}
        if(data[0] == 0){ beaconBuilder.append(" none");}
        }
      // Id 45 walks HT capabilities in order. Bytes 0-1 hold capability flags, byte 2 the A-MPDU
      // fields, bytes 3-7 the MCS flags, and bytes 19-25 the extended, beamforming and ASEL
      // fields, so the body must hold at least 26 bytes.
      if(elementId == 45){
        final boolean ldpc = t_2.D(data[0],0);
        Logger.appendBoolean("LDPC coding: ", ldpc, beaconBuilder);
        Logger.appendBoolean("\nsupported channel width set: ", t_2.D(data[0],1), beaconBuilder);
        beaconBuilder.append("\nSM power save: " + t_2.F(data[0],2,3));
        final boolean antenna = t_2.D(data[0],4);

        beaconBuilder.append(   "\n" + "antenna selection: " + antenna);
        Logger.appendBoolean("\nshort GI for 20MHz: ", t_2.D(data[0],5), beaconBuilder);
        Logger.appendBoolean("\nshort GI for 40MHz: ", t_2.D(data[0],6), beaconBuilder);
        Logger.appendBoolean("\nTx STBC: ", t_2.D(data[0],7), beaconBuilder);
        beaconBuilder.append(            "\n" + "Rx STBC: " + t_2.F(data[1],0,1));
        Logger.appendBoolean("\nHT delayed block ack: ", t_2.D(data[1],2), beaconBuilder);
        Logger.appendBoolean("\nmax A-MSDU length: ", t_2.D(data[1],3), beaconBuilder);
        Logger.appendBoolean("\nDSSS CCK mode in 40 MHz: ", t_2.D(data[1],4), beaconBuilder);
        Logger.appendBoolean("\n40MHz intolerant: ", t_2.D(data[1],6), beaconBuilder);
        Logger.appendBoolean("\nL-SIG TXOP protection support: ", t_2.D(data[1],7), beaconBuilder);
        beaconBuilder.append("\nmax A-MPDU length exponent: " + t_2.F(data[2],0,1));
        beaconBuilder.append("\nmin A-MPDU start spacing: " + t_2.F(data[2],2,4));


        // The MCS labels count from 01: the t_2.D test at position 0 of byte 3 prints 01, and
        // position 7 of byte 7 prints 40.
        beaconBuilder.append("\nMCS");
        if(t_2.D(data[3],0)){beaconBuilder.append( " 01");}
        if(t_2.D(data[3],1)){beaconBuilder.append( " 02");}
        if(t_2.D(data[3],2)){beaconBuilder.append( " 03");}
        if(t_2.D(data[3],3)){beaconBuilder.append( " 04");}
        if(t_2.D(data[3],4)){beaconBuilder.append( " 05");}
        if(t_2.D(data[3],5)){beaconBuilder.append( " 06");}
        if(t_2.D(data[3],6)){beaconBuilder.append( " 07");}
        if(t_2.D(data[3],7)){beaconBuilder.append( " 08");}

        if(t_2.D(data[4],0)){beaconBuilder.append( " 09");}
        if(t_2.D(data[4],1)){beaconBuilder.append( " 10");}
        if(t_2.D(data[4],2)){beaconBuilder.append( " 11");}
        if(t_2.D(data[4],3)){beaconBuilder.append( " 12");}
        if(t_2.D(data[4],4)){beaconBuilder.append( " 13");}
        if(t_2.D(data[4],5)){beaconBuilder.append( " 14");}
        if(t_2.D(data[4],6)){beaconBuilder.append( " 15");}
        if(t_2.D(data[4],7)){beaconBuilder.append( " 16");}

        if(t_2.D(data[5],0)){beaconBuilder.append( " 17");}
        if(t_2.D(data[5],1)){beaconBuilder.append( " 18");}
        if(t_2.D(data[5],2)){beaconBuilder.append( " 19");}
        if(t_2.D(data[5],3)){beaconBuilder.append( " 20");}
        if(t_2.D(data[5],4)){beaconBuilder.append( " 21");}
        if(t_2.D(data[5],5)){beaconBuilder.append( " 22");}
        if(t_2.D(data[5],6)){beaconBuilder.append( " 23");}
        if(t_2.D(data[5],7)){beaconBuilder.append( " 24");}

        if(t_2.D(data[6],0)){beaconBuilder.append( " 25");}
        if(t_2.D(data[6],1)){beaconBuilder.append( " 26");}
        if(t_2.D(data[6],2)){beaconBuilder.append( " 27");}
        if(t_2.D(data[6],3)){beaconBuilder.append( " 28");}
        if(t_2.D(data[6],4)){beaconBuilder.append( " 29");}
        if(t_2.D(data[6],5)){beaconBuilder.append( " 30");}
        if(t_2.D(data[6],6)){beaconBuilder.append( " 31");}
        if(t_2.D(data[6],7)){beaconBuilder.append( " 32");}

        if(t_2.D(data[7],0)){beaconBuilder.append( " 33");}
        if(t_2.D(data[7],1)){beaconBuilder.append( " 34");}
        if(t_2.D(data[7],2)){beaconBuilder.append( " 35");}
        if(t_2.D(data[7],3)){beaconBuilder.append( " 36");}
        if(t_2.D(data[7],4)){beaconBuilder.append( " 37");}
        if(t_2.D(data[7],5)){beaconBuilder.append( " 38");}
        if(t_2.D(data[7],6)){beaconBuilder.append( " 39");}
        if(t_2.D(data[7],7)){beaconBuilder.append( " 40");}

        // Each Logger.bitFlag call in a chain like this takes the current flags builder, a
        // position of the byte, beaconBuilder and the caption of the following field. The last
        // call's builder then takes the trailing value before it is appended.
        StringBuilder flags = new StringBuilder("\nPCO: ");
        beaconBuilder.append(Logger.bitFlag(data[19], 0, flags, beaconBuilder, "\nPCO transmission time: ").append(t_2.F(data[19],1,3)).toString());

        beaconBuilder.append("\nMCS feedback: "+t_2.F(data[20],0,1));

        flags = new StringBuilder("\n+HTC support: ");
        flags = Logger.bitFlag(data[20], 2, flags, beaconBuilder, "\nRD responder: ");
        beaconBuilder.append(Logger.bitFlag(data[20], 3, flags, beaconBuilder, "\nTx beamforming capabilities 0 (unparsed): ").append(data[21]& 0xFF).toString());
        beaconBuilder.append("\nTx beamforming capabilities 1 (unparsed): "+(data[22]& 0xFF));
        beaconBuilder.append("\nTx beamforming capabilities 2 (unparsed): "+(data[23]& 0xFF));
        beaconBuilder.append("\nTx beamforming capabilities 3 (unparsed): "+(data[24]& 0xFF));
        beaconBuilder.append("\nASEL capabilities (unparsed): "+(data[25]& 0xFF));
      }
      // Id 48 walks the RSN body with a running position: version at bytes 0-1 and group cipher at
      // 2-5, then pairwise count and list, AKM count and list, capabilities, and PMKID count and
      // list. Before each step it compares the length with the bytes needed and parks the position
      // at 300 when they are missing, the same sentinel decodeInformationElement uses.
      if(elementId == 48){
        final int RSNVersionLow = t_2.F(data[0],0,7);
        // The version is the value from byte 1 times 16 plus the value from byte 0, so bytes 01 00
        // give 1.
        beaconBuilder.append("version: " + (t_2.F(data[1],0,7) * 16 + RSNVersionLow));

        // Worked case, a 20-byte body with one pairwise and one AKM suite: the pairwise count is
        // at byte 6 and its suite at 8-11; the AKM count is at 12 and its suite at 14-17; the
        // capabilities are at 18-19. PMKID_countPos is then 20, so the capabilities print, while
        // PMKID_ListStart 22 is past the end and the PMKID count is skipped.
        int DirectCipherPosition;
        if (data.length >= 6)
        {
          beaconBuilder.append("\ngroup data cipher suite: ".concat(t_2.E(data[2],data[3],data[4],data[5])));
          DirectCipherPosition = 6;
        }
        else
        {
          // Without a group cipher the pairwise count is looked for at byte 2.
          DirectCipherPosition = 2;
        }
        int DirectCipherListPos = DirectCipherPosition + 2;
        int PMKID_ListPos = 300;
        int DirectCipherCount;
        if (data.length >= DirectCipherListPos)
        {
          DirectCipherCount = t_2.F(data[DirectCipherPosition],0,7);
          beaconBuilder.append("\npairwise cipher suite count: "+ DirectCipherCount);
        }
        else
        {
          DirectCipherListPos = 300;
          DirectCipherCount = 0;
        }
        if (data.length >= DirectCipherCount * 4 + DirectCipherListPos)
        {
          for (int i = 0; i < DirectCipherCount; i++)
          {
            beaconBuilder.append(Logger.indexedLabel(i, "\npairwise cipher suite ", ": ")
              .append(t_2.E(data[DirectCipherListPos], data[DirectCipherListPos + 1], data[DirectCipherListPos + 2], data[DirectCipherListPos + 3])).toString());
            DirectCipherListPos = DirectCipherListPos + 4;
          }
        }
        else
        {
          DirectCipherListPos = 300;
        }
        int AKMListStart = DirectCipherListPos + 2;
        int AKMCount;
        if (data.length >= AKMListStart)
        {
          // The AKM count is read from the position where the pairwise list ended.
          AKMCount = t_2.F(data[DirectCipherListPos],0,7);
          beaconBuilder.append("\nAKM suite count: " + AKMCount );
        }
        else
        {
          AKMListStart = 300;
          AKMCount = 0;
        }
        if (data.length >= AKMCount * 4 + AKMListStart)
        {
          for (int i = 0; i < AKMCount; i++)
          {
            beaconBuilder.append("\nAKM suite: ".concat(t_2.C(data[AKMListStart],
              data[(AKMListStart + 1)], data[(AKMListStart + 2)], data[(AKMListStart + 3)])));
            AKMListStart = AKMListStart + 4;
          }
        }
        else
        {
          AKMListStart = 300;
        }
        final int RSNCapabilityStart = AKMListStart;
        int PMKID_countPos = RSNCapabilityStart + 2;
        if (data.length >= PMKID_countPos)
        {
          beaconBuilder.append("\nRSN capabilities: ");
          StringBuilder flags = new StringBuilder("\n  preauthentication: ");
          flags = Logger.bitFlag(data[RSNCapabilityStart], 0, flags, beaconBuilder, "\n  no pairwise      : ");
          beaconBuilder.append(Logger.bitFlag(data[RSNCapabilityStart], 1, flags, beaconBuilder, "\n  PTKSA replay counter: ").append(t_2.F(data[RSNCapabilityStart],2,3)).toString());
          beaconBuilder.append("\n  GTKSA replay counter: " + t_2.F(data[RSNCapabilityStart],4,5));
          flags = new StringBuilder("\n  mgmt frame protection required: ");
          flags = Logger.bitFlag(data[RSNCapabilityStart], 6, flags, beaconBuilder, "\n  mgmt frame protection capable:  ");
          flags = Logger.bitFlag(data[RSNCapabilityStart], 7, flags, beaconBuilder, "\n  joint multi-band RSNA: ");
          flags = Logger.bitFlag(data[RSNCapabilityStart + 1], 0, flags, beaconBuilder, "\n  peer key enabled: ");
          flags = Logger.bitFlag(data[RSNCapabilityStart + 1], 1, flags, beaconBuilder, "\n  SPP A-MSDU capable:  ");
          flags = Logger.bitFlag(data[RSNCapabilityStart + 1], 2, flags, beaconBuilder, "\n  SPP A-MSDU required: ");
          flags = Logger.bitFlag(data[RSNCapabilityStart + 1], 3, flags, beaconBuilder, "\n  PBAC: ");
          beaconBuilder.append(Logger.bitFlag(data[RSNCapabilityStart + 1], 4, flags, beaconBuilder, "\n  extended key ID for individually addressed frames: ").append(t_2.D(data[RSNCapabilityStart + 1],5)).toString());
        }
        else
        {
          PMKID_countPos = 300;
        }
        int PMKID_ListStart = PMKID_countPos + 2;
        int PMKIDCount;
        if (data.length >= PMKID_ListStart)
        {
          PMKIDCount = t_2.F(data[PMKID_countPos],0,7);
          beaconBuilder.append("\nPMKID count: "+PMKIDCount);
        }
        else
        {
          PMKID_ListStart = 300;
          PMKIDCount = 0;
        }
        // Each PMKID is 16 bytes. StringBuilder.append takes each byte as an int, so the values
        // print as signed decimal numbers separated by spaces, not as hex.
        if (PMKIDCount > 0 && data.length >= PMKIDCount * 16 + PMKID_ListStart)
        {
          PMKID_ListPos = PMKID_ListStart;
          for (int i = 0; i < PMKIDCount; i++)
          {
            beaconBuilder.append(Logger.indexedLabel(i, "\nPMKID ", ": ")
              .append(data[PMKID_ListPos]).append(" ")
              .append(data[PMKID_ListPos+1]).append(" ").append(data[PMKID_ListPos+2]).append(" ")
              .append(data[PMKID_ListPos+3]).append(" ")
              .append(data[PMKID_ListPos+4]).append(" ").append(data[PMKID_ListPos+5]).append(" ")
              .append(data[PMKID_ListPos+6]).append(" ").append(data[PMKID_ListPos+7]).append(" ")
              .append(data[PMKID_ListPos+8]).append(" ").append(data[PMKID_ListPos+9]).append(" ")
              .append(data[PMKID_ListPos + 10]).append(" ").append(data[PMKID_ListPos + 11]).append(" ")
              .append(data[PMKID_ListPos + 12]).append(" ").append(data[PMKID_ListPos + 13]).append(" ")
              .append(data[PMKID_ListPos + 14]).append(" ")
              .append(data[PMKID_ListPos + 15]).toString() );
            PMKID_ListPos = PMKID_ListPos + 16;
          }
        }
        // PMKID_ListPos stays at 300 unless PMKIDs were listed, so without PMKIDs this test is
        // false.
        if (data.length >= PMKID_ListPos + 4 )
        {
          beaconBuilder.append("\ngroup management cipher suite: ");
        }


      }
      if(elementId == 50){
        // Extended rates are halved like id 1, so a value of 96 prints 48.0.
        for(int i=0; i<data.length; i++) {beaconBuilder.append(Double.toString( (t_2.F(data[i],0,6) * 0.5)) + " ");}
        beaconBuilder.append("Mbps");
      }
      if(elementId == 51){
        // Byte 0 is the operating class, and every later byte is listed unsigned as a channel.
        beaconBuilder.append("operating class: " + (data[0] & 0xFF) + "\nchannel list: ");
        for(int i=1; i<data.length; i++) {beaconBuilder.append((data[i] & 0xFF) + " ");}
      }
      if(elementId == 54){
        // Ids 54 and 59 are decoded the same way here: byte 0 is shown unsigned as the ID, and two
        // positions of byte 1 are shown as booleans.
        final int MDID = data[0] & 0xFF;
        Logger.appendBoolean("fast Transition over DSSS: ", t_2.D(data[1],0), beaconBuilder);
        beaconBuilder.append("\nID: "+MDID+"  protocol capable: "+t_2.D(data[1],1));
      }
      if(elementId == 59){
        final int MDID = data[0] & 0xFF;
        Logger.appendBoolean("fast transition over DSSS: ", t_2.D(data[1],0), beaconBuilder);
        beaconBuilder.append("\nID: "+MDID+"  protocol capable: "+t_2.D(data[1],1));
      }
      if(elementId == 61){
        // Id 61 reads bytes 0-7: the primary channel, then flags from bytes 1-4, then MCS flags
        // from bytes 5-7 labelled 01-24 as for id 45. A body shorter than eight bytes throws.
        beaconBuilder.append("primary Channel: " + (data[0] & 0xFF));
        beaconBuilder.append("\nsecondary channel offset: " + t_2.F(data[1],0,1));
        StringBuilder flags = new StringBuilder("\nSTA channel width: ");
        flags = Logger.bitFlag(data[1], 2, flags, beaconBuilder, "\nSTA RIFS mode: ");
        beaconBuilder.append(Logger.bitFlag(data[1], 3, flags, beaconBuilder, "\nHT protection: ").append(t_2.F(data[2],0,1)).toString());
        flags = new StringBuilder("\nnon-greenfield STAs present: ");
        flags = Logger.bitFlag(data[2], 2, flags, beaconBuilder, "\nOBSS non-HT STAs present: ");
        flags = Logger.bitFlag(data[2], 4, flags, beaconBuilder, "\ndual beacon: ");
        flags = Logger.bitFlag(data[3], 6, flags, beaconBuilder, "\ndual CTS protection: ");
        flags = Logger.bitFlag(data[3], 7, flags, beaconBuilder, "\ndual STBC beacon: ");
        flags = Logger.bitFlag(data[4], 0, flags, beaconBuilder, "\nL-SIG TXOP protection full support: ");
        flags = Logger.bitFlag(data[4], 1, flags, beaconBuilder, "\nPCO active: ");
        beaconBuilder.append(Logger.bitFlag(data[4], 2, flags, beaconBuilder, "\nPCO phase: ").append(t_2.D(data[4],3)).toString());
        beaconBuilder.append("\nMCS:");
        if(t_2.D(data[5],0)){beaconBuilder.append( " 01");}
        if(t_2.D(data[5],1)){beaconBuilder.append( " 02");}
        if(t_2.D(data[5],2)){beaconBuilder.append( " 03");}
        if(t_2.D(data[5],3)){beaconBuilder.append( " 04");}
        if(t_2.D(data[5],4)){beaconBuilder.append( " 05");}
        if(t_2.D(data[5],5)){beaconBuilder.append( " 06");}
        if(t_2.D(data[5],6)){beaconBuilder.append( " 07");}
        if(t_2.D(data[5],7)){beaconBuilder.append( " 08");}

        if(t_2.D(data[6],0)){beaconBuilder.append( " 09");}
        if(t_2.D(data[6],1)){beaconBuilder.append( " 10");}
        if(t_2.D(data[6],2)){beaconBuilder.append( " 11");}
        if(t_2.D(data[6],3)){beaconBuilder.append( " 12");}
        if(t_2.D(data[6],4)){beaconBuilder.append( " 13");}
        if(t_2.D(data[6],5)){beaconBuilder.append( " 14");}
        if(t_2.D(data[6],6)){beaconBuilder.append( " 15");}
        if(t_2.D(data[6],7)){beaconBuilder.append( " 16");}

        if(t_2.D(data[7],0)){beaconBuilder.append( " 17");}
        if(t_2.D(data[7],1)){beaconBuilder.append( " 18");}
        if(t_2.D(data[7],2)){beaconBuilder.append( " 19");}
        if(t_2.D(data[7],3)){beaconBuilder.append( " 20");}
        if(t_2.D(data[7],4)){beaconBuilder.append( " 21");}
        if(t_2.D(data[7],5)){beaconBuilder.append( " 22");}
        if(t_2.D(data[7],6)){beaconBuilder.append( " 23");}
        if(t_2.D(data[7],7)){beaconBuilder.append( " 24");}
      }
      if(elementId == 62){
        // Values 0, 1 and 3 select a text and any other value adds nothing. The text for 3 starts
        // with a newline and the other two do not.
        switch (((int)(data[0]) & 0xFF)) {
          case 0:
            beaconBuilder.append("SCN - no secondary channel");
            break;
          case 1:
            beaconBuilder.append("SCA - secondary channel above primary");
            break;
          case 3:
            beaconBuilder.append("\nSCB - secondary channel below primary");
            break;
        }
      }
      if(elementId == 66){
        beaconBuilder.append("measurement pilot interval in TUs (time units): " + (data[0] & 0xFF));
      }
      if(elementId == 67){
        beaconBuilder.append("available admission capacity per user priority and/or access category");

        // Each flag that tests true over bytes 0 and 1 moves slotPlace on by 2, so the n-th set
        // flag reads its capacity big-endian at bytes 2n and 2n+1. Example: with only UP_0 and
        // AC_0 set, UP_0 reads bytes 2-3 and AC_0 bytes 4-5. A value of 1000 shows "1000 x32us or
        // 32ms/sec", since 1000 * 32 / 1000 = 32.
        int slotPlace = 0;
        if(t_2.D(data[0],0))
        {
          final int availableCapacity = ((((int)data[slotPlace + 2]) & 0xFF) * 256) + (((int)data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_0: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],1)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_1: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],2)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_2: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],3)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_3: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],4)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_4: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],5)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_5: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],6)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_6: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[0],7)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for UP_7: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[1],0)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for AC_0: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[1],1)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for AC_1: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[1],2)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for AC_2: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
          slotPlace = slotPlace + 2;
        }
        if(t_2.D(data[1],3)) {
          final int availableCapacity = ((((int) data[slotPlace + 2]) & 0xFF) * 256) + (((int) data[slotPlace + 3]) & 0xFF);
          // AC_3 is the last flag tested, so slotPlace is not advanced after it.
          beaconBuilder.append(Logger.indexedLabel(availableCapacity, "\navailable capacity  for AC_3: ", " x32us or ").append((availableCapacity * 32)/(1000)).append("ms/sec").toString());
        }
      }

      if(elementId == 70){
        // Id 70 reads five bytes of flags and small fields; the flags builder carries each caption
        // on to the next Logger.bitFlag call.
        StringBuilder flags = new StringBuilder("link measurement: ");
        flags = Logger.bitFlag(data[0], 0, flags, beaconBuilder, "\nneighbor report: ");
        flags = Logger.bitFlag(data[0], 1, flags, beaconBuilder, "\nparallel measurements: ");
        flags = Logger.bitFlag(data[0], 2, flags, beaconBuilder, "\nrepeated measurements: ");
        flags = Logger.bitFlag(data[0], 3, flags, beaconBuilder, "\nbeacon passive measurement: ");
        flags = Logger.bitFlag(data[0], 4, flags, beaconBuilder, "\nbeacon active measurement: ");
        flags = Logger.bitFlag(data[0], 5, flags, beaconBuilder, "\nbeacon table measurement: ");
        flags = Logger.bitFlag(data[0], 6, flags, beaconBuilder, "\nbeacon measurement reporting conditions: ");
        flags = Logger.bitFlag(data[0], 7, flags, beaconBuilder, "\nframe measurement: ");
        flags = Logger.bitFlag(data[1], 0, flags, beaconBuilder, "\nchannel load measurement: ");
        flags = Logger.bitFlag(data[1], 1, flags, beaconBuilder, "\nnoise histogram measurement: ");
        flags = Logger.bitFlag(data[1], 2, flags, beaconBuilder, "\nstatistics measurement: ");
        flags = Logger.bitFlag(data[1], 3, flags, beaconBuilder, "\nLCI measurement: ");
        flags = Logger.bitFlag(data[1], 4, flags, beaconBuilder, "\nLCI azimuth measurement: ");
        flags = Logger.bitFlag(data[1], 5, flags, beaconBuilder, "\ntransmit stream/category measurement: ");
        flags = Logger.bitFlag(data[1], 6, flags, beaconBuilder, "\ntriggered Tx str/cat measurement: ");
        flags = Logger.bitFlag(data[1], 7, flags, beaconBuilder, "\nAP channel report: ");
        flags = Logger.bitFlag(data[2], 0, flags, beaconBuilder, "\nRM MIB: ");
        beaconBuilder.append(Logger.bitFlag(data[2], 1, flags, beaconBuilder, "\noperating channel max measurement: ").append(t_2.F(data[2],2,4)).toString());
        beaconBuilder.append("\nnon-operating channel max measurement: "+t_2.F(data[2],5,7));
        beaconBuilder.append("\nmeasurement pilot: "+ t_2.F(data[3],0,2));
        flags = new StringBuilder("\nmeasurement pilot transmission: ");
        flags = Logger.bitFlag(data[3], 3, flags, beaconBuilder, "\nneighbor report TSF offset: ");
        flags = Logger.bitFlag(data[3], 4, flags, beaconBuilder, "\nRCPI measurement: ");
        flags = Logger.bitFlag(data[3], 5, flags, beaconBuilder, "\nRSNI measurement: ");
        flags = Logger.bitFlag(data[3], 6, flags, beaconBuilder, "\nBSS average access delay: ");
        flags = Logger.bitFlag(data[3], 7, flags, beaconBuilder, "\nBSS available admission capacity: ");
        beaconBuilder.append(Logger.bitFlag(data[4], 0, flags, beaconBuilder, "\nantenna: ").append(t_2.D(data[4],1)).toString());
      }
      if(elementId == 71){
        // Byte 0 is shown signed as it stands; the doubling the caption mentions is not applied.
        final int MBSSIDExponent = (int)data[0];
        beaconBuilder.append("max BSSID indicator (2*exponent): " + MBSSIDExponent);
      }
      if(elementId == 74){

        // Seven 16-bit fields fill bytes 0-13, each big-endian with the first byte high, unlike
        // the station count of id 11. Example: bytes 00 14 give 20 TU. An activity threshold of
        // 2500 prints 25.0 %.
        final int obssPassiveDwell = ((((int)data[0]) & 0xFF) * 256) + (((int)data[1]) & 0xFF);
        final int obssActiveDwell = ((((int)data[2]) & 0xFF) * 256) + (((int)data[3]) & 0xFF);
        final int width_trigger_int = ((((int)data[4]) & 0xFF) * 256) + (((int)data[5]) & 0xFF);
        final int obssPassiveTotal = ((((int)data[6]) & 0xFF) * 256) + (((int)data[7]) & 0xFF);
        final int obssActiveTotal = ((((int)data[8]) & 0xFF) * 256) + (((int)data[9]) & 0xFF);
        final int OBSSchClTransitionFactor  = ((((int)data[10]) & 0xFF) * 256) + (((int)data[11]) & 0xFF);
        final int OBSS_activity_threshold = ((((int)data[12]) & 0xFF) * 256) + (((int)data[13]) & 0xFF);
        beaconBuilder.append("OBSS scan passive dwell: " + obssPassiveDwell + " TU time units");
        beaconBuilder.append("\n" + "OBSS scan active dwell: " + obssActiveDwell + " TU time units");
        beaconBuilder.append("\n" + "BSS channel width trigger scan interval: " + width_trigger_int + " sec");
        beaconBuilder.append("\n" + "OBSS scan passive total per channel: " + obssPassiveTotal + " TU time units");
        beaconBuilder.append("\n" + "OBSS scan active total per channel: " +  obssActiveTotal + " TU time units");
        beaconBuilder.append("\n" + "BSS width channel transition delay factor: " + OBSSchClTransitionFactor + " ");
        beaconBuilder.append("\n" + "OBSS scan activity threshold: " + (OBSS_activity_threshold/100.0f) + " %");
      }
      if(elementId == 107){
        // The network type is the value t_2.F gives for byte 0 with bounds 0 and 3. Values 6 to 13
        // and 15 print no type text.
        final int NetworkOptions = (t_2.F(data[0],0,3)) & 0xFF;
        if (NetworkOptions == 0) {
          beaconBuilder.append("private network");
        } else if (NetworkOptions == 1) {
          beaconBuilder.append("private network with guest access");
        } else if (NetworkOptions == 2) {
          beaconBuilder.append("chargeable public network");
        } else if (NetworkOptions == 3) {
          beaconBuilder.append("free public network");
        } else if (NetworkOptions == 4) {
          beaconBuilder.append("personal device network");
        } else if (NetworkOptions == 5) {
          beaconBuilder.append("emergency services only network");
        } else if (NetworkOptions == 14) {
          beaconBuilder.append("test or experimental network");
        }
        StringBuilder flags = new StringBuilder("\nInternet: ");
        flags = Logger.bitFlag(data[0], 4, flags, beaconBuilder, "\nASRA additional step required for access: ");
        flags = Logger.bitFlag(data[0], 5, flags, beaconBuilder, "\nESR emergency services reachable: ");
        beaconBuilder.append(Logger.bitFlag(data[0], 6, flags, beaconBuilder, "\nUESA unauthenticated emergency service accessible: ").append(t_2.D(data[0],7)).toString());
        // The body length decides which optional parts exist: 3 bytes carry only the venue pair, 7
        // only a six-byte HESSID at bytes 1-6, and 9 both, with the HESSID at bytes 3-8. The venue
        // key joins the two unsigned bytes with a space, so 2 and 3 give "2 3". An unknown key
        // prints "venue: null".
        if(data.length == 3 || data.length == 9){
          final int venue = ((int)data[1]) & 0xFF;
          final int subcat = ((int)data[2]) & 0xFF;
          final String j = venue+" "+subcat;
          final String v = (String)venueNames.get(j);
          beaconBuilder.append("\n" + "venue: " + v);
        }
        if(data.length == 7){
          // toHexString adds no zero padding, so byte 0x0A prints as "a" in the HESSID.
          StringBuilder addr = new StringBuilder(Integer.toHexString((int)(data[1]) & 0xFF));
          addr.append(":").append(Integer.toHexString((int) (data[2]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[3]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[4]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[5]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[6]) & 0xFF));
          beaconBuilder.append("\nHESSID: " + addr.toString());
        }
        if(data.length == 9){
          StringBuilder addr = new StringBuilder(Integer.toHexString((int) (data[3]) & 0xFF));
          addr.append(":").append(Integer.toHexString((int) (data[4]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[5]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[6]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[7]) & 0xFF)).append(":").append(Integer.toHexString((int) (data[8]) & 0xFF));
          beaconBuilder.append("\nHESSID: " + addr.toString());
        }
      }
      if(elementId == 108){
        data_s = new StringBuilder("");
        // Id 108 walks two-byte tuples: byte i holds the query-response limit and the independence
        // flag, and byte i+1 the protocol id. An odd-length body throws on its last tuple.
        // Protocol ids other than 0 and 1 print no protocol line but still print the limit and the
        // flag.
        for(int i=0; i<data.length; i += 2) {
          final int protocolType = data[i+1] & 0xFF;
          if(protocolType == 0) {
              data_s.append("protocol: ANQP access network query protocol");
          }
          if(protocolType == 1) {
              data_s.append("protocol: MIH media independent handover");
          }
          data_s.append("\nquery-response limit: ").append(t_2.F(data[i],0,6)).append(" Bytes");
          if (t_2.D(data[i],7)){
            data_s.append("\nserver independent of this AP?: "+"yes");
          } else {data_s.append("\nserver independent of this AP?: "+"no");}
        }
        beaconBuilder.append(data_s.toString());
      }
      if(elementId == 111){
        // Byte 0 is the count of additional identifiers. The lengths of the first two identifiers
        // come from byte 1 through t_2.F, with bounds 0-3 and 4-7.
        beaconBuilder.append("additional ANQP organizational identifiers: " + Integer.toString((int)(data[0]) & 0xFF));
        int oi_1;
        int oi_2;
        if (data.length >= 2) {
          oi_1 = t_2.F(data[1],0,3);
          oi_2 = t_2.F(data[1],4,7);
        } else {
          oi_2 = 0;
          oi_1 = 0;
        }
        // Example: a 10-byte body with lengths 3 and 3 shows bytes 2-4 as the first identifier,
        // 5-7 as the second and 8-9 as the third. If the first identifier does not fit, the second
        // is placed from byte 2; if the second does not fit, all bytes from its start go to the
        // third.
        final int oi1_end = 2 + oi_1;
        int oi2_start;
        if (data.length >= oi1_end) {
          String oi1 = "";
          for(int i=0; i<oi_1; i++) {
            oi1 = Strings.builder(oi1).append(Integer.toHexString((int)(data[2+i]) & 0xFF)).append("  ").toString();
          }
          beaconBuilder.append("\norganization identifier 1:  " + oi1);
          oi2_start = oi1_end;
        } else {
          oi2_start = 2;
        }
        int oi2_end = oi2_start + oi_2;
        if (data.length >= oi2_end) {
          String oi2 = "";
          for(int i=0; i<oi_2; i++) {
            oi2 = Strings.builder(oi2).append(Integer.toHexString((int)(data[oi2_start+i]) & 0xFF)).append(" ").toString();
          }
          beaconBuilder.append("\norganization identifier 2:  " + oi2);
        } else {
          oi2_end = oi2_start;
        }
        if (data.length > oi2_end) {
          String oi3 = "";
          for(int i=0; i<data.length-oi2_end; i++) {
            oi3 = Strings.builder(oi3).append(Integer.toHexString((int)(data[oi2_end+i]) & 0xFF)).append(" ").toString();
          }
          beaconBuilder.append("\norganization identifier 3:  " + oi3);
        }
      }
      if(elementId == 113){
        String path = "";
        // Id 113 reads seven bytes: five one-byte selectors, each mapped to a name with unlisted
        // values shown as reserved, then formation byte 5 and capability byte 6. The variable path
        // is reused for each selector's text.
        final int activePathProtocol = (int)(data[0] & 0xFF);
        if (activePathProtocol == 1) {
          path = "hybrid wireless mesh protocol";
        } else if (activePathProtocol == 255) {
          path = "vendor specific";
        } else {
          path = "reserved";
        }
        beaconBuilder.append("active path selection protocol: " + path);
        final int activePathMetric = (int)(data[1] & 0xFF);
        if (activePathMetric == 1) {
          path = "default path selection metric";
        } else if (activePathMetric == 255) {
          path = "vendor specific";
        } else {
          path = "reserved";
        }
        beaconBuilder.append("\nactive path selection metric: " + path);
        final int congestionControlMode = (int)(data[2] & 0xFF);
        if (congestionControlMode == 0) {
          path = "not activated";
        } else if (congestionControlMode == 1) {
          path = "default protocol";
        } else if (congestionControlMode == 255) {
          path = "vendor specific";
        } else {
          path = "reserved";
        }
        beaconBuilder.append("\ncongestion control mode: " + path);
        final int synchronickMethod = (int)(data[3] & 0xFF);
        if (synchronickMethod == 1) {
          path = "neighbor offset synchronization";
        } else if (synchronickMethod == 255) {
          path = "vendor specific";
        } else {
          path = "reserved";
        }
        beaconBuilder.append("\nsynchronization method: " + path);
        final int authenticationProtocol = (int)(data[4] & 0xFF);
        if (authenticationProtocol == 0) {
          path = "no method required";
        } else if (authenticationProtocol == 1) {
          path = "SAE";
        } else if (authenticationProtocol == 2) {
          path = "802.1x";
        } else if (authenticationProtocol == 255) {
          path = "vendor specific";
        } else {
          path = "reserved";
        }
        beaconBuilder.append("\nauthentication protocol: " + path);
        beaconBuilder.append("\nmesh formation");
        StringBuilder flags = new StringBuilder("\n  connected to mesh gate: ");
        beaconBuilder.append(Logger.bitFlag(data[5], 0, flags, beaconBuilder, "\n  number of peerings: ").append(t_2.F(data[5],1,6)).toString());
        beaconBuilder.append("\n  connected to AS: " + t_2.D(data[5],7));
        beaconBuilder.append("\nmesh capability");
        flags = new StringBuilder("\n  accepting additional mesh peerings: ");
        flags = Logger.bitFlag(data[6], 0, flags, beaconBuilder, "\n  MCCA supported: ");
        flags = Logger.bitFlag(data[6], 1, flags, beaconBuilder, "\n  MCCA enabled: ");
        flags = Logger.bitFlag(data[6], 2, flags, beaconBuilder, "\n  forwarding: ");
        flags = Logger.bitFlag(data[6], 3, flags, beaconBuilder, "\n  MBCA enabled: ");
        flags = Logger.bitFlag(data[6], 4, flags, beaconBuilder, "\n  TBTT adjusting: ");
        beaconBuilder.append(Logger.bitFlag(data[6], 5, flags, beaconBuilder, "\n  mesh power save level: ").append(t_2.D(data[6],6)).toString());
      }
      if(elementId == 114){
        StringBuilder meshID = new StringBuilder("");
        // The mesh ID is cast byte by byte to chars, the same way as the SSID in id 0.
        for(int k=0; k<data.length; k++) {
          meshID.append((char)data[k]);
        }
        beaconBuilder.append("mesh ID: "+meshID);
      }
      if(elementId == 127){
        // Id 127 decodes each further byte only when the body reaches it, so a one-byte body stops
        // after byte 0.
        StringBuilder flags = new StringBuilder("20/40 BSS Coexistence Management: ");
        flags = Logger.bitFlag(data[0], 0, flags, beaconBuilder, "\nextended channel switching: ");
        flags = Logger.bitFlag(data[0], 2, flags, beaconBuilder, "\nPSMP capability: ");
        flags = Logger.bitFlag(data[0], 4, flags, beaconBuilder, "\nS-PSMP support: ");
        beaconBuilder.append(Logger.bitFlag(data[0], 6, flags, beaconBuilder, "\nevent: ").append(t_2.D(data[0],7)).toString());
        if(data.length > 1){
          flags = new StringBuilder("\neiagnostics: ");
          flags = Logger.bitFlag(data[1], 0, flags, beaconBuilder, "\nmulticast diagnostics: ");
          flags = Logger.bitFlag(data[1], 1, flags, beaconBuilder, "\nlocation tracking: ");
          flags = Logger.bitFlag(data[1], 2, flags, beaconBuilder, "\nFMS: ");
          flags = Logger.bitFlag(data[1], 3, flags, beaconBuilder, "\nproxy ARP service: ");
          flags = Logger.bitFlag(data[1], 4, flags, beaconBuilder, "\ncollocated interference reporting: ");
          flags = Logger.bitFlag(data[1], 5, flags, beaconBuilder, "\ncivic location: ");
          beaconBuilder.append(Logger.bitFlag(data[1], 6, flags, beaconBuilder, "\ngeospatial location: ").append(t_2.D(data[1],7)).toString());
        }
        if(data.length > 2){
          flags = new StringBuilder("\nTFS: ");
          flags = Logger.bitFlag(data[2], 0, flags, beaconBuilder, "\nWMN-sleep mode: ");
          flags = Logger.bitFlag(data[2], 1, flags, beaconBuilder, "\nTIM broadcast: ");
          flags = Logger.bitFlag(data[2], 2, flags, beaconBuilder, "\nBSS transition: ");
          flags = Logger.bitFlag(data[2], 3, flags, beaconBuilder, "\nQoS traffic capability: ");
          flags = Logger.bitFlag(data[2], 4, flags, beaconBuilder, "\nAC station count: ");
          flags = Logger.bitFlag(data[2], 5, flags, beaconBuilder, "\nmultiple BSSID: ");
          beaconBuilder.append(Logger.bitFlag(data[2], 6, flags, beaconBuilder, "\ntiming measurement: ").append(t_2.D(data[2],7)).toString());
        }
        if(data.length > 3){
          flags = new StringBuilder("\nchannel usage: ");
          flags = Logger.bitFlag(data[3], 0, flags, beaconBuilder, "\nSSID list: ");
          flags = Logger.bitFlag(data[3], 1, flags, beaconBuilder, "\nDMS: ");
          flags = Logger.bitFlag(data[3], 2, flags, beaconBuilder, "\nUTC TSF offset: ");
          flags = Logger.bitFlag(data[3], 3, flags, beaconBuilder, "\nTDLS peer U-APSD buffer: ");
          flags = Logger.bitFlag(data[3], 4, flags, beaconBuilder, "\nTDLS peer PSM: ");
          flags = Logger.bitFlag(data[3], 5, flags, beaconBuilder, "\nTDLS channel switching: ");
          beaconBuilder.append(Logger.bitFlag(data[3], 6, flags, beaconBuilder, "\ninterworking: ").append(t_2.D(data[3],7)).toString());
        }
        if(data.length > 4){
          flags = new StringBuilder("\nQoS map: ");
          flags = Logger.bitFlag(data[4], 0, flags, beaconBuilder, "\nEBR: ");
          flags = Logger.bitFlag(data[4], 1, flags, beaconBuilder, "\nSSPN Interface: ");
          flags = Logger.bitFlag(data[4], 2, flags, beaconBuilder, "\nMSGCF capability: ");
          flags = Logger.bitFlag(data[4], 4, flags, beaconBuilder, "\nTDLS support: ");
          flags = Logger.bitFlag(data[4], 5, flags, beaconBuilder, "\nTDLS prohibited: ");
          beaconBuilder.append(Logger.bitFlag(data[4], 6, flags, beaconBuilder, "\nTDLS channel switching prohibited: ").append(t_2.D(data[4],7)).toString());
        }
        if(data.length > 5){
          beaconBuilder.append("\nreject unadmitted frame: " + t_2.D(data[5],0));
          final int serviceGranularity = t_2.F(data[5],1,3);
          // The service granularity is (value * 5) + 5, so a value of 2 prints 15msec.
          beaconBuilder.append("\nservice granularity interval: " + ((serviceGranularity * 5) + 5) + "msec");
          flags = new StringBuilder("\nidentifier location: ");
          flags = Logger.bitFlag(data[5], 4, flags, beaconBuilder, "\nU-APSD coexistence: ");
          beaconBuilder.append(Logger.bitFlag(data[5], 5, flags, beaconBuilder, "\nWNM notification: ").append(t_2.D(data[5],6)).toString());
        }
      }
      if(elementId == 191){
        // Id 191 reads bytes 0-3. ltr is reused for each field's text, and values with no case
        // fall back to "0".
        final int supp_max_mpdu = t_2.F(data[0],0,1);
        String ltr = "";
        if (supp_max_mpdu == 0){ ltr = "3895";  }
        else if (supp_max_mpdu == 1){ ltr = "7991"; }
        else if (supp_max_mpdu == 2){ ltr = "11454"; }
        else if (supp_max_mpdu == 3){ ltr = "reserved"; } else ltr = "0";
        beaconBuilder.append("max MPDU length: "+ltr+" octets");

        final int chanWidthSupported = t_2.F(data[0],2,3);
        if (chanWidthSupported == 0){ ltr = "val 0"; }
        else if (chanWidthSupported == 2){ ltr = "val 2"; }
        else if (chanWidthSupported == 3){ ltr = "val 3"; } else ltr = "0";
        beaconBuilder.append("\nsupported channel width set: "+ ltr);

        Logger.appendBoolean("\nLDPC supported: ", t_2.D(data[0],4), beaconBuilder);
        Logger.appendBoolean("\nshort GI in 80MHz supported: ", t_2.D(data[0],5), beaconBuilder);
        Logger.appendBoolean("\nshort GI in 160MHz supported: ", t_2.D(data[0],6), beaconBuilder);
        Logger.appendBoolean("\nTx STBC supported: ", t_2.D(data[0],7), beaconBuilder);
        final int rxStbc = t_2.F(data[1],0,2);
        if (rxStbc == 0){ ltr = "no support"; }
        else if (rxStbc == 1){ ltr = "1x SS"; }
        else if (rxStbc == 2){ ltr = "2x SS"; }
        else if (rxStbc == 3){ ltr = "3x SS"; }
        else if (rxStbc == 4){ ltr = "4x SS"; } else ltr = "0 SS";
        beaconBuilder.append("\nRx STBC supported: " + ltr);
        Logger.appendBoolean("\nSU beamformer capable: ", t_2.D(data[1],3), beaconBuilder);
        Logger.appendBoolean("\nSU beamformee capable: ", t_2.D(data[1],4), beaconBuilder);
        beaconBuilder.append(            "\nbeamformee space-time streams: " + t_2.F(data[1],5,7));
        beaconBuilder.append("\nsounding dimensions: "+t_2.F(data[2],0,2));
        Logger.appendBoolean("\nMU beamformer capable: ", t_2.D(data[2],3), beaconBuilder);
        Logger.appendBoolean("\nMU beamformee capable: ", t_2.D(data[2],4), beaconBuilder);
        Logger.appendBoolean("\nTXOP power save support: ", t_2.D(data[2],5), beaconBuilder);
        Logger.appendBoolean("\n+HTC-VHT capable: ", t_2.D(data[2],6), beaconBuilder);
        // Example: maxAMPDUbitPlace 1 and maxAMPDUoffset 3 give 3 * 2 + 1 = 7; with
        // maxAMPDUbitPlace 0 the same offset gives 6.
        final int maxAMPDUbitPlace = t_2.F(data[2],7,7);
        final int maxAMPDUoffset = t_2.F(data[3],0,1);
        String amdpuOffset = "0";
        if (maxAMPDUbitPlace == 1){ amdpuOffset = Integer.toString(maxAMPDUoffset * 2 + 1);}
        else { amdpuOffset = Integer.toString(maxAMPDUoffset * 2);
        }
        beaconBuilder.append("\nmax AMPDU length exponent: "+amdpuOffset);
        String vht_batpype_px = "0";
        final int vht_linkP_supported = t_2.F(data[3],2,3);
        if (vht_linkP_supported == 0){ vht_batpype_px = "no feedback"; }
        else if (vht_linkP_supported == 1){ vht_batpype_px = "reserved";
        }
        else if (vht_linkP_supported == 2){ vht_batpype_px = "unsolicited"; }
        else if (vht_linkP_supported == 3){ vht_batpype_px = "both response & unsolicided"; }
        beaconBuilder.append("\nVHT link adaptation capable: " + vht_batpype_px);
        boolean rxAntennaPatternSame = t_2.D(data[3],4);
        String rxant = " ";
        // A false test shows "might change" and a true one "won't change"; the Tx line uses the
        // next position of byte 3.
        if (!rxAntennaPatternSame){
          rxant = "might change";
        }
        else
        { rxant = "won't change"; }
        beaconBuilder.append("\nRx antenna pattern consistency: "+rxant);
        boolean txAntennaPatternSame = t_2.D(data[3],5);
        String txant = " ";
        if (!txAntennaPatternSame){
          txant = "might change";
        }
        else
        { txant = "won't change"; }
        beaconBuilder.append("\nTx antenna pattern consistency: "+ txant);
        String extNss_txant_bw = "no";
        // Values 1, 2 and 3 all print the same table reference, and 0 prints not present.
        final int exNss_bw_support = t_2.F(data[3],6,7);
        if (exNss_bw_support == 0) { extNss_txant_bw = "not present";
        }
        else if (exNss_bw_support == 1) { extNss_txant_bw = "table 9-250";
        }
        else if (exNss_bw_support == 2) { extNss_txant_bw = "table 9-250";
        }
        else if (exNss_bw_support == 3) { extNss_txant_bw = "table 9-250";
        }
        beaconBuilder.append("\nextended NSS BW support: "+extNss_txant_bw);
      }
      if(elementId == 192){
        String cWidth = "0";
        // Byte 0 selects the width text, with other values left as "0". Bytes 1 and 2 are the
        // segment centre values, shown unsigned.
        final int channelWidth = data[0] & 0xFF;
        if (channelWidth == 0) {
          cWidth = "20 or 40 MHz";
        } else if (channelWidth == 1) {
          cWidth = "80 or 160 or 80+80 MHz";
        } else if (channelWidth == 2) {
          cWidth = "160 MHz";
        } else if (channelWidth == 3) {
          cWidth = "non-contiguous 80+80 MHz";
        }
        beaconBuilder.append("channel width: "+cWidth);
        final int lowSegmentFreq = (data[1] & 0xFF);
        beaconBuilder.append("\ncentre frequency of low segment: " + lowSegmentFreq);
        final int HighSegmentFreq = (data[2] & 0xFF);
        beaconBuilder.append("\ncentre frequency of high segment: "+ HighSegmentFreq);

        // Bytes 3-4 are split by t_2.F into eight two-position fields, and vhtMcsName turns each
        // one into the text for 1 to 8 spatial streams.
        final int MaxVhtMcs_network  = t_2.F(data[3],0,1);
        final int MaxVhtMcs_dataAtNetwork = t_2.F(data[3],2,3);
        final int MaxVhtMcs_localNetwork = t_2.F(data[3],4,5);
        final int MaxVhtMcs_locallink = t_2.F(data[3],6,7);
        final int MaxVhtMcs_locallinkExt1 = t_2.F(data[4],0,1);
        final int MaxVhtMcs_locallinkExt2 = t_2.F(data[4],2,3);
        final int MaxVhtMcs_locallinkExt3 = t_2.F(data[4],4,5);
        final int MaxVhtMcs_locallinkExt4 = t_2.F(data[4],6,7);
        beaconBuilder.append("\nmax VHT MCS for 1x SS: " + vhtMcsName(MaxVhtMcs_network)).append("\nmax VHT MCS for 2x SS: " + vhtMcsName(MaxVhtMcs_dataAtNetwork)).append("\nmax VHT MCS for 3x SS: " + vhtMcsName(MaxVhtMcs_localNetwork)).append("\nmax VHT MCS for 4x SS: " + vhtMcsName(MaxVhtMcs_locallink)).append("\nmax VHT MCS for 5x SS: " + vhtMcsName(MaxVhtMcs_locallinkExt1)).append("\nmax VHT MCS for 6x SS: " + vhtMcsName(MaxVhtMcs_locallinkExt2)).append("\nmax VHT MCS for 7x SS: " + vhtMcsName(MaxVhtMcs_locallinkExt3)).append("\nmax VHT MCS for 8x SS: " +   vhtMcsName(MaxVhtMcs_locallinkExt4));
      }
      if(elementId == 195){
        // Power bytes are read signed and multiplied by 0.5, so 0x28 shows 20.0 dBm and 0xF0 shows
        // -8.0 dBm. Each wider-band value prints only when the body reaches its byte.
        beaconBuilder.append("fields after the 20 MHz field: " + t_2.F(data[0],0,2));
        if (t_2.F(data[0],3,5) == 0) {
          beaconBuilder.append("\nlocal Maximum transmit power unit:  EIRP");
        } else {
          beaconBuilder.append("\nlocal Maximum transmit power unit:  unknown");
        }
        beaconBuilder.append("\nlocal Maximum transmit power for 20MHz: " + data[1] * 0.5 + " dBm");
        if (data.length > 2) {
          beaconBuilder.append("\nlocal Maximum transmit power for 40MHz: " + data[2] * 0.5 + " dBm");
        }
        if (data.length > 3) {
          beaconBuilder.append("\nlocal Maximum transmit power for 80MHz: " + data[3] * 0.5 + " dBm");
        }
        if (data.length > 4) {
          beaconBuilder.append("\nlocal Maximum transmit power for 160MHz: " + data[4] * 0.5 + " dBm");
        }
      }
      if(elementId == 199){
        // The width is (value + 1) * 20, so 0 shows 20 MHz and 3 shows 80 MHz; rxNss also adds 1,
        // so 0 means one stream. The texts of this block are appended without separating newlines.
        beaconBuilder.append("channel width/mode: " + (t_2.F(data[0],0,1) + 1) * 20 + " MHz");
        StringBuilder flags = new StringBuilder("80+80 or 160MHz supported: ");
        beaconBuilder.append(Logger.bitFlag(data[0], 2, flags, beaconBuilder, "no LDPC (prefer not to receive LDPC): ").append(t_2.D(data[0],3)).toString());
        final int rxNss = t_2.F(data[0],4,6) + 1;
        beaconBuilder.append("rx Nss: " + rxNss);
        if (!t_2.D(data[0],7)) {
          beaconBuilder.append("Nss type, can receive " + rxNss + " streams in any PPDU");
        } else {
          beaconBuilder.append("Nss type, can receive " + rxNss + " streams in a beamformed PPDU");
        }
      }
      if(elementId == 221){
        // The body goes to decodeInformationElement. Its text becomes this row's decoded text and
        // its vendor name fills slot 2, the only place slot 2 is set.
        String[] vendorElement = decodeInformationElement(data);
        beaconBuilder.append(vendorElement[0]);
        parsedResults[2] = vendorElement[1];
      }
      if(elementId == 244){
        t_2.F(data[0],0,3);
        // Id 244 shows two single-position fields of byte 0 as booleans.
        Logger.appendBoolean("protected TWT operations support: ", t_2.F(data[0],4,4) == 1, beaconBuilder);
        Logger.appendBoolean("\nSAE hash-to-element: ", t_2.F(data[0],5,5) == 1, beaconBuilder);
      }
      // Ids from 255 up are extension elements. From API 30 collectElements passes an id such as
      // 255035 with the extension number as type. On the reflection path type is always 0, so
      // every extension falls to the final else, which reads an extension number from byte 0 of
      // the body.
      if(elementId >= 255){
        if (type == 35) {
          // Type 35 reads MAC capability bytes 0-5 and PHY capability bytes 6-16 in order, so the
          // body needs at least 17 bytes. The MCS/NSS maps after them are read only under the
          // length tests below.
          beaconBuilder.append("Extension 35 HE Capabilities");
          StringBuilder flags = new StringBuilder("\n+HTC HE support: ");
          flags = Logger.bitFlag(data[0], 0, flags, beaconBuilder, "\nTWT requester support: ");
          flags = Logger.bitFlag(data[0], 1, flags, beaconBuilder, "\nTWT responder support: ");
          beaconBuilder.append(Logger.bitFlag(data[0], 2, flags, beaconBuilder, "\ndynamic fragmentation support: ").append(t_2.F(data[0],3,4)).toString());
          beaconBuilder.append("\nmax fragmented MSDUs/AMSDUs exponent: " + t_2.F(data[0],5,7));
          beaconBuilder.append("\nminimum fragment size: " + t_2.F(data[1],0,1));
          beaconBuilder.append("\ntrigger frame MAC padding duration: " + t_2.F(data[1],2,3));
          beaconBuilder.append("\nmulti-TID aggregation rx support: " + t_2.F(data[1],4,6));
          // Fields that span two bytes are rebuilt from their pieces: the piece from byte 1 is
          // doubled and added to the piece from byte 2. Example: 1 and 1 give 3, printed as
          // solicited and unsolicited. A value of 1 prints nothing.
          final int linkAdaptationHigh = t_2.F(data[1],7,7) * 2;
          final int linkAdaptation = t_2.F(data[2],0,0) + linkAdaptationHigh;
          if (linkAdaptation == 0) {
            beaconBuilder.append("\nHE link adaptation support: no feedback");
          } else if (linkAdaptation == 2) {
            beaconBuilder.append("\nHE link adaptation support: unsolicited");
          } else if (linkAdaptation == 3) {
            beaconBuilder.append("\nHE link adaptation support: solicited and unsolicited");
          }
          flags = new StringBuilder("\nall ack support: ");
          flags = Logger.bitFlag(data[2], 1, flags, beaconBuilder, "\nTRS support: ");
          flags = Logger.bitFlag(data[2], 2, flags, beaconBuilder, "\nBSR support: ");
          flags = Logger.bitFlag(data[2], 3, flags, beaconBuilder, "\nbroadcast TWT support: ");
          flags = Logger.bitFlag(data[2], 4, flags, beaconBuilder, "\n32-bit BA bitmap support: ");
          flags = Logger.bitFlag(data[2], 5, flags, beaconBuilder, "\nMU cascading support: ");
          flags = Logger.bitFlag(data[2], 6, flags, beaconBuilder, "\nack-enabled aggregation support: ");
          flags = Logger.bitFlag(data[2], 7, flags, beaconBuilder, "\nOM control support: ");
          flags = Logger.bitFlag(data[3], 1, flags, beaconBuilder, "\nOFDMA RA support: ");
          beaconBuilder.append(Logger.bitFlag(data[3], 2, flags, beaconBuilder, "\nmax A-MPDU length exponent extension: ").append(t_2.F(data[3],3,4)).toString());
          flags = new StringBuilder("\nA-MSDU fragmentation support: ");
          flags = Logger.bitFlag(data[3], 5, flags, beaconBuilder, "\nflexible TWT schedule support: ");
          flags = Logger.bitFlag(data[3], 6, flags, beaconBuilder, "\nrx control frame to multi BSS: ");
          flags = Logger.bitFlag(data[3], 7, flags, beaconBuilder, "\nBSRP BQRP A-MPDU aggregation: ");
          flags = Logger.bitFlag(data[4], 0, flags, beaconBuilder, "\nQTP support: ");
          flags = Logger.bitFlag(data[4], 1, flags, beaconBuilder, "\nBQR support: ");
          flags = Logger.bitFlag(data[4], 2, flags, beaconBuilder, "\nSRP responsder: ");
          flags = Logger.bitFlag(data[4], 3, flags, beaconBuilder, "\nNDP feedback report support: ");
          flags = Logger.bitFlag(data[4], 4, flags, beaconBuilder, "\nOPS support: ");
          beaconBuilder.append(Logger.bitFlag(data[4], 5, flags, beaconBuilder, "\nA-MSDU not under BA in ack-enabled A-MPDU support: ").append(t_2.D(data[4],6)).toString());
          // The piece from byte 4 is weighted 4 and added to the two-position field from byte 5,
          // so 1 and 2 give 6.
          final int multiTidTxHigh = t_2.F(data[4],7,7) * 4;
          beaconBuilder.append("\nmulti-TID aggregation tx support: " + (t_2.F(data[5],0,1) + multiTidTxHigh));
          flags = new StringBuilder("\nHE subchannel selective transmission support: ");
          flags = Logger.bitFlag(data[5], 2, flags, beaconBuilder, "\nUL 2x996 tone RU support: ");
          flags = Logger.bitFlag(data[5], 3, flags, beaconBuilder, "\nOM control UL MU data disable rx support: ");
          flags = Logger.bitFlag(data[5], 4, flags, beaconBuilder, "\nHE dynamic SM power save: ");
          flags = Logger.bitFlag(data[5], 5, flags, beaconBuilder, "\npunctured sounding support: ");
          flags = Logger.bitFlag(data[5], 6, flags, beaconBuilder, "\nHT and VHT trigger frame rx support: ");
          flags = Logger.bitFlag(data[5], 7, flags, beaconBuilder, "\n40MHz channel in 2.4 GHz: ");
          flags = Logger.bitFlag(data[6], 1, flags, beaconBuilder, "\n40 or 80 MHz channel in 5 or 6 GHz: ");
          flags = Logger.bitFlag(data[6], 2, flags, beaconBuilder, "\n160 MHz channel in 5 or 6 GHz: ");
          flags = Logger.bitFlag(data[6], 3, flags, beaconBuilder, "\n160/80+80 MHz channel in 5 or 6 GHz: ");
          flags = Logger.bitFlag(data[6], 4, flags, beaconBuilder, "\nif client is 20 MHz, 242-tone RUs in 40 MHz HE MU PPDU in 2.4 GHz: ");
          flags = Logger.bitFlag(data[6], 5, flags, beaconBuilder, "\nif client is 20 MHz, 242-tone RUs in 40 and 80 MHz HE MU PPDU in 5 or 6 GHz: ");
          flags = Logger.bitFlag(data[6], 6, flags, beaconBuilder, "\nreceive 80 MHz preamble where secondary 20 MHz channel is punctured: ");
          flags = Logger.bitFlag(data[7], 0, flags, beaconBuilder, "\nreceive 80 MHz preamble where one of the two 20 MHz subchannels in secondary 40 MHz is punctured: ");
          flags = Logger.bitFlag(data[7], 1, flags, beaconBuilder, "\nreceive 160 or 80+80 MHz preamble where only the secondary 20 MHz channel in the primary 80 MHz is punctured: ");
          flags = Logger.bitFlag(data[7], 2, flags, beaconBuilder, "\nreceive 160 or 80+80 MHz preamble where the primary 40 MHz channel in the primary 80 MHz is present: ");
          flags = Logger.bitFlag(data[7], 3, flags, beaconBuilder, "\nclass A device? (false = class B): ");
          flags = Logger.bitFlag(data[7], 4, flags, beaconBuilder, "\ntx and rx of LDPC encoded PPDUs supported: ");
          beaconBuilder.append(Logger.bitFlag(data[7], 5, flags, beaconBuilder, "\nHE SU PPDU with 1z HE-LTF and 0.8us GI supported: ").append(t_2.D(data[7],6)).toString());
          // The stored count is one less than the STS number: a high piece of 1 and a low piece of
          // 0 give 2 + 0 + 1 = 3 STS.
          final int midambleHigh = t_2.F(data[8],7,7) * 2;
          beaconBuilder.append("\nmidamble tx/rx max NSTS: " + (t_2.F(data[8],0,0) + midambleHigh + 1) + " STS");
          flags = new StringBuilder("\nNDP with 4x HE LTF and 3.2 us GI: ");
          flags = Logger.bitFlag(data[8], 1, flags, beaconBuilder, "\nSTBC tx<= 80 MHz: ");
          flags = Logger.bitFlag(data[8], 2, flags, beaconBuilder, "\nSTBC rx<= 80 MHz: ");
          flags = Logger.bitFlag(data[8], 3, flags, beaconBuilder, "\nDoppler tx: ");
          flags = Logger.bitFlag(data[8], 4, flags, beaconBuilder, "\nDoppler rx: ");
          flags = Logger.bitFlag(data[8], 5, flags, beaconBuilder, "\nfull bandwidth UL MU-MIMO: ");
          beaconBuilder.append(Logger.bitFlag(data[8], 6, flags, beaconBuilder, "\npartial bandwidth UL-MIMO: ").append(t_2.D(data[8],7)).toString());
          // dcmTx joins two pieces of byte 9, weighting the one at position 0 by 2. Example: 1 and
          // 0 give 2, printed as QPSK. dcmRx below does the same with positions 3 and 4.
          final int dcmTxHigh = t_2.F(data[9],0,0) * 2;
          final int dcmTx = t_2.F(data[9],1,1) + dcmTxHigh;
          if (dcmTx == 0) {
            beaconBuilder.append("\nDCM max constellation tx: DCM not supported");
          }
          if (dcmTx == 1) {
            beaconBuilder.append("\nDCM max constellation tx: BPSK");
          }
          if (dcmTx == 2) {
            beaconBuilder.append("\nDCM max constellation tx: QPSK");
          }
          if (dcmTx == 3) {
            beaconBuilder.append("\nDCM max constellation tx: 16-QAM");
          }
          beaconBuilder.append("\nDCM max NSS tx: " + (t_2.F(data[9],2,2) + 1) + " Spatial Streams");
          final int dcmRxHigh = t_2.F(data[9],3,3) * 2;
          final int dcmRx = t_2.F(data[9],4,4) + dcmRxHigh;
          if (dcmRx == 0) {
            beaconBuilder.append("\nDCM max constellation rx: DCM not supported");
          }
          if (dcmRx == 1) {
            beaconBuilder.append("\nDCM max constellation rx: BPSK");
          }
          if (dcmRx == 2) {
            beaconBuilder.append("\nDCM max constellation rx: QPSK");
          }
          if (dcmRx == 3) {
            beaconBuilder.append("\nDCM max constellation rx: 16-QAM");
          }
          beaconBuilder.append("\nDCM max NSS rx: " + (t_2.F(data[9],5,5) + 1) + " Spatial Streams");
          flags = new StringBuilder("\nrx partial BW SU in 20 MHz HE MU PPDU: ");
          flags = Logger.bitFlag(data[9], 6, flags, beaconBuilder, "\nSU beamformer: ");
          flags = Logger.bitFlag(data[9], 7, flags, beaconBuilder, "\nSU beamformee: ");
          flags = Logger.bitFlag(data[10], 0, flags, beaconBuilder, "\nMU beamformer: ");
          beaconBuilder.append(Logger.bitFlag(data[10], 1, flags, beaconBuilder, "\nbeamformee STS <= 80 MHz: ").append(t_2.F(data[10],2,4)).toString());
          beaconBuilder.append("\nbeamformee STS > 80 MHz: " + t_2.F(data[10],5,7));
          beaconBuilder.append("\nsounding dimensions <= 80 MHz: " + t_2.F(data[11],0,2));
          beaconBuilder.append("\nsounding dimensions > 80 MHz: " + t_2.F(data[11],3,5));
          flags = new StringBuilder("\nNg = 16 SU feedback: ");
          flags = Logger.bitFlag(data[11], 6, flags, beaconBuilder, "\nNg = 16 MU feedback: ");
          flags = Logger.bitFlag(data[11], 7, flags, beaconBuilder, "\ncodebook size SU feedback: ");
          flags = Logger.bitFlag(data[12], 0, flags, beaconBuilder, "\ncodebook size MU feedback: ");
          flags = Logger.bitFlag(data[12], 1, flags, beaconBuilder, "\ntriggered SU beamforming feedback: ");
          flags = Logger.bitFlag(data[12], 2, flags, beaconBuilder, "\ntriggered MU beamforming partial BW feedback: ");
          flags = Logger.bitFlag(data[12], 3, flags, beaconBuilder, "\npartial bandwidth extended range: ");
          flags = Logger.bitFlag(data[12], 4, flags, beaconBuilder, "\ntriggered CQI feedback: ");
          flags = Logger.bitFlag(data[12], 5, flags, beaconBuilder, "\npartial bandwidth extended range: ");
          flags = Logger.bitFlag(data[12], 6, flags, beaconBuilder, "\nPPE thresholds present: ");
          flags = Logger.bitFlag(data[12], 7, flags, beaconBuilder, "\nSRP-based SR support: ");
          flags = Logger.bitFlag(data[13], 0, flags, beaconBuilder, "\npower boost factor support: ");
          flags = Logger.bitFlag(data[13], 1, flags, beaconBuilder, "\nHE SU/MU PDU with 4x HE-LTF and 0.8us GI: ");
          beaconBuilder.append(Logger.bitFlag(data[13], 2, flags, beaconBuilder, "\nmax Nc: ").append(t_2.F(data[13],3,5)).toString());
          flags = new StringBuilder("\nSTBC tx > 80 MHz: ");
          flags = Logger.bitFlag(data[13], 6, flags, beaconBuilder, "\nSTBC rx > 80 MHz: ");
          flags = Logger.bitFlag(data[13], 7, flags, beaconBuilder, "\nHE ER SU PPDU with 4x HE-LTF and 0.8us GI: ");
          flags = Logger.bitFlag(data[14], 0, flags, beaconBuilder, "\n20 MHz in 40 MHz HE PPDU in 2.4 GHz: ");
          flags = Logger.bitFlag(data[14], 1, flags, beaconBuilder, "\n20 MHz in 160/80+80 MHz HE PPDU: ");
          flags = Logger.bitFlag(data[14], 2, flags, beaconBuilder, "\n80 MHz in 160/80+80 MHz HE PPDU: ");
          flags = Logger.bitFlag(data[14], 3, flags, beaconBuilder, "\nHE ER SU PPDU with 1x LTF and 0.8us GI: ");
          flags = Logger.bitFlag(data[14], 4, flags, beaconBuilder, "\nmidamble tx/rx 2x and 1x HE-LTF: ");
          beaconBuilder.append(Logger.bitFlag(data[14], 5, flags, beaconBuilder, "\nDCM max RU: ").append(t_2.F(data[14],6,7)).toString());
          flags = new StringBuilder("\nLonger than 16 HE-SIG-B OFDM symbols support: ");
          flags = Logger.bitFlag(data[15], 0, flags, beaconBuilder, "\nnon-triggered CQI feedback: ");
          flags = Logger.bitFlag(data[15], 1, flags, beaconBuilder, "\ntx 1024-QAM < 242-tone RU support: ");
          flags = Logger.bitFlag(data[15], 2, flags, beaconBuilder, "\nrx 1024-QAM < 242-tone RU support: ");
          flags = Logger.bitFlag(data[15], 3, flags, beaconBuilder, "\nrx full BW SU using HE MU PPDU with compressed HE-SIG-B: ");
          flags = Logger.bitFlag(data[15], 4, flags, beaconBuilder, "\nrx full BW SU using HE MU PPDU with non-compressed HE-SIG-B: ");
          beaconBuilder.append(Logger.bitFlag(data[15], 5, flags, beaconBuilder, "\nHE MU PPDU with more than one RU Rx Max N_HE-LTF: ").append(t_2.D(data[16],0)).toString());
          // supported HE-MCS and NSS sets, two bits per spatial stream
          if (data.length >= 20) {
            // Bytes 17-20 hold rx streams 1-4, rx 5-8, tx 1-4 and tx 5-8 in that order. Each t_2.F
            // call takes positions 2k and 2k+1, so k = 2 covers stream 3 in the first and third
            // loops and stream 7 in the others. Each result goes through t_2.x for its text.
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax <=80 He-MCS " + t_2.x(t_2.F(data[17], k * 2, k * 2 + 1)) + " for rx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax <=80 He-MCS " + t_2.x(t_2.F(data[18], k * 2, k * 2 + 1)) + " for rx " + (k + 5) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax <=80 He-MCS " + t_2.x(t_2.F(data[19], k * 2, k * 2 + 1)) + " for tx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax <=80 He-MCS " + t_2.x(t_2.F(data[20], k * 2, k * 2 + 1)) + "  for tx " + (k + 5) + " SS");
            }
          }
          // The 160 MHz maps in bytes 21-24 are read when the t_2.D test on byte 6 at position 3
          // is true and the body has at least 25 bytes.
          if (t_2.D(data[6],3) && data.length >= 25) {
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 160 He-MCS " + t_2.x(t_2.F(data[21], k * 2, k * 2 + 1)) + " for rx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 160 He-MCS " + t_2.x(t_2.F(data[22], k * 2, k * 2 + 1)) + " for rx " + (k + 5) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 160 He-MCS " + t_2.x(t_2.F(data[23], k * 2, k * 2 + 1)) + " for tx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 160 He-MCS " + t_2.x(t_2.F(data[24], k * 2, k * 2 + 1)) + "  for tx " + (k + 5) + " SS");
            }
          }
          if (!t_2.D(data[6],2) && (t_2.D(data[6],2) && data.length >= 25)) {
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[21], k * 2, k * 2 + 1)) + " for rx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[22], k * 2, k * 2 + 1)) + " for rx " + (k + 5) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[23], k * 2, k * 2 + 1)) + " for tx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[24], k * 2, k * 2 + 1)) + "  for tx " + (k + 5) + " SS");
            }
          }
          // A further set of maps in bytes 25-28, labelled 80+80, is read when positions 3 and 4
          // of byte 6 both test true and the body has at least 29 bytes.
          if (t_2.D(data[6],3) && t_2.D(data[6],4) && data.length >= 29) {
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[25], k * 2, k * 2 + 1)) + " for rx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[26], k * 2, k * 2 + 1)) + " for rx " + (k + 5) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[27], k * 2, k * 2 + 1)) + " for tx " + (k + 1) + " SS");
            }
            for (int k = 0; k < 4; k++) {
              beaconBuilder.append("\nMax 80+80 He-MCS " + t_2.x(t_2.F(data[28], k * 2, k * 2 + 1)) + "  for tx " + (k + 5) + " SS");
            }
          }
        } else if (type == 36) {
          beaconBuilder.append("Extension 36 HE Operation");
          beaconBuilder.append("\ndefault PE duration: " + t_2.F(data[0],0,2) + " x4 usec");
          beaconBuilder.append("\nTWT required: " + t_2.D(data[0],3));
          // The threshold joins the piece from byte 0, times 64, with the six-position field of
          // byte 1. Example: 15 and 63 give 15 * 64 + 63 = 1023, the value shown as disabled.
          final int rtsThresholdHigh = t_2.F(data[0],4,7) * 64;
          final int rtsThreshold = t_2.F(data[1],0,5) + rtsThresholdHigh;
          if (rtsThreshold == 1023) {
            beaconBuilder.append("\nTXOP duration-based RTS: 1023 disabled");
          } else {
            beaconBuilder.append("\nTXOP duration RTS threshold: " + rtsThreshold + " x32 us");
          }
          StringBuilder flags = new StringBuilder("\nVHT operation information present: ");
          flags = Logger.bitFlag(data[1], 6, flags, beaconBuilder, "\nco-hosted BSS: ");
          flags = Logger.bitFlag(data[1], 7, flags, beaconBuilder, "\nER SU disable: ");
          flags = Logger.bitFlag(data[2], 0, flags, beaconBuilder, "\n6 GHz operation information present: ");
          beaconBuilder.append(Logger.bitFlag(data[2], 1, flags, beaconBuilder, "\nBSS color: 0x").append(Integer.toHexString(t_2.F(data[3],0,5))).toString());
          flags = new StringBuilder("\npartial BSS color: ");
          beaconBuilder.append(Logger.bitFlag(data[3], 6, flags, beaconBuilder, "\nBSS color disabled: ").append(t_2.D(data[3],7)).toString());
          // Bytes 4 and 5 form the basic HE-MCS map: four two-position fields each, for streams
          // 1-4 and 5-8. The values 0 to 3 select the texts, covering every value of a
          // two-position field.
          for (int k = 0; k < 4; k++) {
            final int mcs = t_2.F(data[4], k * 2, k * 2 + 1);
            if (mcs == 0) {
              beaconBuilder.append("\nsupport for HE-MCS 0-7 for " + (k + 1) + " spatial streams");
            } else if (mcs == 1) {
              beaconBuilder.append("\nsupport for HE-MCS 0-9 for " + (k + 1) + " spatial streams");
            } else if (mcs == 2) {
              beaconBuilder.append("\nsupport for HE-MCS 0-11 for " + (k + 1) + " spatial streams");
            } else if (mcs == 3) {
              beaconBuilder.append("\nno HE support for " + (k + 1) + " spatial streams");
            }
          }
          for (int k = 0; k < 4; k++) {
            final int mcs = t_2.F(data[5], k * 2, k * 2 + 1);
            if (mcs == 0) {
              beaconBuilder.append("\nsupport for HE-MCS 0-7 for " + (k + 5) + " spatial streams");
            } else if (mcs == 1) {
              beaconBuilder.append("\nsupport for HE-MCS 0-9 for " + (k + 5) + " spatial streams");
            } else if (mcs == 2) {
              beaconBuilder.append("\nsupport for HE-MCS 0-11 for " + (k + 5) + " spatial streams");
            } else if (mcs == 3) {
              beaconBuilder.append("\nno HE support for " + (k + 5) + " spatial streams");
            }
          }
          t_2.D(data[1],6);
          // Where the co-hosted count sits depends on the length: at byte 7 for 8 bytes and at
          // byte 9 for 11. It prints as 2 raised to that signed byte, so 3 prints 8.0.
          if (t_2.D(data[1],7) && (data.length == 8 || data.length == 11)) {
            beaconBuilder.append("\nco-hosted BSSID count max: " + Math.pow(2.0, data[data.length == 8 ? 7 : 9]));
          }
          if (t_2.D(data[2],1) && (data.length == 12 || data.length == 13 || data.length == 15)) {
            // the 6 GHz operation information fills the last five bytes
            final int length = data.length;
            beaconBuilder.append("\n6 GHz primary channel: " + (int) data[length - 5]);
            final int controlPos = length - 4;
            beaconBuilder.append("\n6 GHz channel width: " + t_2.F(data[controlPos],0,1));
            flags = new StringBuilder("\n6 Ghz duplicate beacon: ");
            beaconBuilder.append(Logger.bitFlag(data[controlPos], 2, flags, beaconBuilder, "\n6 GHz channel cf segment 0: ").append(data[length - 3]).toString());
            beaconBuilder.append("\n6 GHz channel cf segment 1: " + (int) data[length - 2]);
            beaconBuilder.append("\n6 GHz minimum rate: " + (int) data[length - 1]);
          }
        } else if (type == 37) {
          beaconBuilder.append("Extension 37 UORA parameter set");
        } else if (type == 38) {
          beaconBuilder.append("Extension 38 MU EDCA parameter set");
          // Type 38 reads four three-byte records at bytes 1, 4, 7 and 10, each holding ACI/AIFSN,
          // ECWmin/ECWmax and the MU EDCA timer, so the body needs 13 bytes. The category name
          // comes from each record's first byte, not from k.
          beaconBuilder.append("\nEDCA parameter set update count: " + t_2.F(data[0],0,3));
          StringBuilder flags = new StringBuilder("\nQ-Ack: ");
          flags = Logger.bitFlag(data[0], 4, flags, beaconBuilder, "\nQueue request: ");
          beaconBuilder.append(Logger.bitFlag(data[0], 5, flags, beaconBuilder, "\nTXOP request: ").append(t_2.D(data[0],6)).toString());
          for (int k = 0; k < 4; k++) {
            final int recordStart = k * 3;
            final int aciAifsn = recordStart + 1;
            final int accessCategory = t_2.F(data[aciAifsn],5,6);
            if (accessCategory == 0) {
              beaconBuilder.append("\nAC_BE");
            }
            if (accessCategory == 1) {
              beaconBuilder.append("\nAC_BK");
            }
            if (accessCategory == 2) {
              beaconBuilder.append("\nAC_VI");
            }
            if (accessCategory == 3) {
              beaconBuilder.append("\nAC_VO");
            }
            beaconBuilder.append("\n  AIFSN slots: " + t_2.F(data[aciAifsn],0,3));
            flags = new StringBuilder("\n  admission control mandatory:");
            flags = Logger.bitFlag(data[aciAifsn], 4, flags, beaconBuilder, "\n  ECWmin: ");
            final int ecw = recordStart + 2;
            beaconBuilder.append(flags.append(t_2.F(data[ecw],0,3) & 0xFF).append("   ECWmax: ")
              .append(t_2.F(data[ecw],4,7) & 0xFF).toString());
            beaconBuilder.append("\n  MU EDCA timer: " + (data[recordStart + 3] & 0xFF) + " x8 TUs");
          }
        } else {
          // Other extensions are named from byte 0 of the body, and numbers with no case add
          // nothing.
          final byte extension = data[0];
          if (extension == 39) {
            beaconBuilder.append("Extension 39 Spatial reuse parameter set");
          } else if (extension == 41) {
            beaconBuilder.append("Extension 41 NDP feedback report parameter set");
          } else if (extension == 42) {
            beaconBuilder.append("Extension 42 BSS color change announcement");
          } else if (extension == 43) {
            beaconBuilder.append("Extension 43 quiet time period setup");
          } else if (extension == 45) {
            beaconBuilder.append("Extension 45 ESS report");
          } else if (extension == 46) {
            beaconBuilder.append("Extension 46 OPS opportunistic power save");
          } else if (extension == 47) {
            beaconBuilder.append("Extension 47 HE BSS load");
          } else if (extension == 55) {
            beaconBuilder.append("Extension 55 multiple BSSID configuration");
          } else if (extension == 57) {
            beaconBuilder.append("Extension 57 known BSSID");
          } else if (extension == 58) {
            beaconBuilder.append("Extension 58 short SSID list");
          } else if (extension == 59) {
            beaconBuilder.append("Extension 59 HE 6 GHz band capabilities");
          } else if (extension == 60) {
            beaconBuilder.append("Extension 60 UL MU power capabilities");
          }
        }
      }

    parsedResults[3] = beaconBuilder.toString();
    return parsedResults;
  }

  /**
   * Builds the list of parseIe rows for scanResult and sets wifiStandardText along the way. Below
   * API 30 the elements come from the informationElements field by reflection; from API 30 they
   * come from getInformationElements. Failures are logged and never thrown, so the list may be
   * empty or partial.
   */
  public final ArrayList collectElements()
  {
    final StringBuilder sb = beaconLog;
    ArrayList<String[]> informationElementArray = new ArrayList<>();
    final int buildVersion = Build.VERSION.SDK_INT;
    // getInformationElements and getWifiStandard exist on ScanResult only from API 30, so older
    // releases take the reflection branch.
    if(buildVersion < 30) {
      Log.d(TAG,"Build version 29 or earlier, use reflection "+buildVersion);
      try
      {
        // Reads the public informationElements field of the result's runtime class. A failure
        // there, or a cast failure inside the loop, reaches the outer catch and ends the walk,
        // keeping the rows added so far.
        Class<?> cls = Class.forName(scanResult.getClass().getName());
        ArrayList<String> elementList = new ArrayList<>();
        sb.append("\n" + "Beacon Elements" + "\n");
        Field field = cls.getField("informationElements");
        Object[] iE = (Object[]) field.get(scanResult);
        for (int i = 0; i < iE.length; i++) {
          // The first public field of each element object is taken as its body and the second as
          // its id; this relies on getFields returning them in that order.
          Field[] f = iE[i].getClass().getFields();
          byte[] data = (byte[]) f[0].get(iE[i]);
          Integer elementIdInt = (Integer) f[1].get(iE[i]);
          sb.append("_______________________________________________");
          try {
            elementList.add(elementIdInt.toString());
            // type is always 0 on this path, because no extension id is taken from the element.
            informationElementArray.add(parseIe(elementIdInt.intValue(), 0, data));
          } catch (Exception IEe) {
            sb.append("\n" + elementIdInt + "  ERROR  " + IEe);
            Log.e(TAG, "Exception parsing IEs at " + elementIdInt + "  " + IEe);
          }
        }
        // The standard is chosen from the ids seen, checking the newest first: 255 gives Wi-Fi 6,
        // else 191 gives Wi-Fi 5, else 61 gives Wi-Fi 4, else 802.11abg. When no element was read,
        // the view keeps its earlier text.
        if(elementList.size() > 0) {
          String wifiStandard;
          if(elementList.contains("255")) {
            wifiStandard = "Wi-Fi 6";
          } else if(elementList.contains("191")) {
            wifiStandard = "Wi-Fi 5";
          } else if(elementList.contains("61")) {
            wifiStandard = "Wi-Fi 4";
          } else { wifiStandard = "802.11abg"; }
          wifiStandardText.setText(wifiStandard);
        }
      }
      catch (Exception e)
      {
        Log.e(TAG,"Exception in reflection "+e);
        e.printStackTrace();
      }
    } else {
      Log.d(TAG,"Build version 30 or higher, no need for reflection, version "+buildVersion);

      try{
        final int wifiStandard = scanResult.getWifiStandard();
        String standard = Integer.toString(wifiStandard);
        // getWifiStandard values 4, 5 and 6 (11n, 11ac, 11ax) print as their own numbers. 8 (11be)
        // prints as 7, 1 as pre-4, 7 as 11ad and 0 as unknown; any other value prints as its
        // number.
        if(wifiStandard==8) {standard = "7";}
        else if(wifiStandard==1) {standard = " pre-4";}
        else if(wifiStandard==7) {standard = " 11ad";}
        else if(wifiStandard==0) {standard = " unknown";}
        wifiStandardText.setText("Wi-Fi "+standard);
      } catch (Exception e) {
        Log.d(TAG, "Exception parsing scan.getWifiStandard() "+e);}
      try
      {
        List<ScanResult.InformationElement> list =  scanResult.getInformationElements();
        // Any exception outside the per-element try, such as from getInformationElements, ends the
        // loop and keeps the rows already added.
        for (int i=0;i<list.size();i++){
          // Builds an upper-case hex text of the element body with a space before each byte.
          StringBuilder ieData = new StringBuilder();
          ByteBuffer buffer = list.get(i).getBytes();
          while (buffer.hasRemaining()) {
            ieData.append(" ");
            ieData.append(String.format("%02X", buffer.get()));
          }
          // this drops the separator space at the start of the hex text. An element with an empty
          // body leaves ieData empty, so there is nothing to drop.
          if (ieData.length() > 0) {
            ieData.deleteCharAt(0);
          }
          int elementId;
          // The copy uses a buffer from a new getBytes() call, because the hex loop has drained
          // its own buffer. The copy relies on each call returning a buffer that starts at the
          // first body byte.
          byte[] data = new byte[list.get(i).getBytes().remaining()];
          list.get(i).getBytes().get(data);

          int extensionId = 0;
          if (list.get(i).getId() == 255)
          {
            // extension elements are keyed as "2550" followed by the extension id
            extensionId = list.get(i).getIdExt();
            // Example: extension 35 gives "255035", parsed as 255035, which is also the
            // elementNames key; extension 5 gives 25505.
            String extendedId = "2550"+extensionId;
            elementId = Integer.parseInt(extendedId);
          }
          else
          {
            elementId = list.get(i).getId();
          }

          // each element is caught on its own, as on the reflection path below API 30, so one
          // element that makes parseIe throw, such as a body shorter than the offsets it reads, is
          // logged and skipped while later elements are still added.
          try {
            informationElementArray.add(parseIe(elementId, extensionId, data));
          } catch (Exception IEe) {
            Log.e(TAG, "Exception parsing IEs at " + elementId + "  " + IEe);
          }
        }
      }
      catch(Exception e) {Log.d(TAG, "Exception parsing information elements "+e);}
    }
    return informationElementArray;
  }

  /**
   * Inflates ap_detail without attaching it to the container, binds every view that H and
   * collectElements write, and loads the two name maps. Each map load is caught on its own, so a
   * missing or malformed asset leaves only that map null. Without elementNames every parseIe call
   * throws, so no rows are listed.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.ap_detail, container, false);
    ssidLabel = (TextView) view.findViewById(R.id.apDetailSsidLabel);
    ssidText = (TextView) view.findViewById(R.id.apDetailSsidText);
    wifiStandardText = (TextView) view.findViewById(R.id.apDetailWifiStandardText);
    bssidLabel = (TextView) view.findViewById(R.id.apDetailBssidLabel);
    bssidText = (TextView) view.findViewById(R.id.apDetailBssidText);
    ouiText = (TextView) view.findViewById(R.id.apDetailOuiText);
    frequencyLabel = (TextView) view.findViewById(R.id.apDetailFrequencyLabel);
    frequencyText = (TextView) view.findViewById(R.id.apDetailFrequencyText);
    channelLabel = (TextView) view.findViewById(R.id.apDetailChannelLabel);
    channelText = (TextView) view.findViewById(R.id.apDetailChannelText);
    levelLabel = (TextView) view.findViewById(R.id.apDetailLevelLabel);
    levelText = (TextView) view.findViewById(R.id.apDetailLevelText);
    securityLabel = (TextView) view.findViewById(R.id.apDetailSecurityLabel);
    securityText = (TextView) view.findViewById(R.id.apDetailSecurityText);
    capabilitiesLabel = (TextView) view.findViewById(R.id.apDetailCapabilitiesLabel);
    capabilitiesText = (TextView) view.findViewById(R.id.apDetailCapabilitiesText);
    rttLabel = (TextView) view.findViewById(R.id.apDetailRttLabel);
    rttText = (TextView) view.findViewById(R.id.apDetailRttText);
    passpointLabel = (TextView) view.findViewById(R.id.apDetailPasspointLabel);
    passpointText = (TextView) view.findViewById(R.id.apDetailPasspointText);
    probeLabel = (TextView) view.findViewById(R.id.apDetailProbeLabel);
    informationList = (ListView) view.findViewById(R.id.apDetailInformationList);
    try
    {
      // Gson reads the whole joined JSON text into a HashMap of strings. Its keys must match
      // Integer.toString of the ids that parseIe looks up.
      elementNames = (HashMap) new Gson().fromJson(readAssetJson(l(), "Index_InformationElement.json"), new TypeToken<HashMap<String, String>>() {}.getType());
    }
    catch (Exception e) {Logger.logError("Exception loading asset Index_InformationElement ", e, TAG);}
    try
    {
      // A null venueNames makes any element 107 that carries a venue part throw in parseIe, so
      // that row is dropped.
      venueNames = (HashMap) new Gson().fromJson(readAssetJson(l(), "Hotspot_VenueInfo.json"), new TypeToken<HashMap<String, String>>() {}.getType());
    }
    catch (Exception e) {Logger.logError("Exception loading asset HotspotVenueInfo ", e, TAG);}
    return view;
  }
}
