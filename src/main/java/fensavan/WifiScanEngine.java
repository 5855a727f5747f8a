/*
 * Turns one band's Wi-Fi scan results into display entries. filterScanResults adds a header entry
 * when the band filter allows it, then drops results that fail the SSID, BSSID, band, channel or
 * minimum-level filters. For each result it keeps, it works out a vendor, an AP name and whether
 * it is the connected AP. The filter settings, the lists of managed, known and saved APs, the AP
 * name cache, the shared scanEntries list and debugLog are all static fields of MainActivity. The
 * bssidSlot field limits which BSSIDs have their information elements read for a name.
 */
package fensavan;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.fragments.RunnableDispatcher;

import com.valrorio.arubautilities.MainActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

public final class WifiScanEngine {
	/**
	 * Keeps the scan results that pass the SSID, BSSID, band, channel and signal level filters,
	 * resolves their AP names and logs them.
	 */
	public final ArrayList<ApScanEntry> filterScanResults(ArrayList<ScanResult> results, String band) {
		String header;
		ArrayList entries = new ArrayList();
		StringBuilder sb = new StringBuilder();
		if (MainActivity.bssidFilter != null) {
			MainActivity.bssidFilter.equals("");
		}
		// The band label is matched by substring: anything containing "2" gets the 2.4GHz header,
		// otherwise "6" selects 6GHz, and all other labels get 5GHz.
		if (band.contains("2")) {
			header = "2.4GHz Band Header";
		} else {
			header = band.contains("6") ? "6GHz Band Header" : "5GHz Band Header";
		}
		// bandFilter 0 shows every band, and 1, 2 and 3 select 2.4, 5 and 6 GHz. For example, band
		// "5GHz" with filter 2 adds a header, but with filter 1 it adds none.
		boolean showHeader = MainActivity.bandFilter == 0;
		if (band.contains("2.4") && MainActivity.bandFilter == 1) {
			showHeader = true;
		}
		boolean bandHeaderMatch = (!band.contains("5") || MainActivity.bandFilter != 2) ? showHeader : true;
		if (band.contains("6") && MainActivity.bandFilter == 3) {
			bandHeaderMatch = true;
		}
		if (bandHeaderMatch) {
			// The header entry carries no ScanResult and uses channel 0, with the header text in
			// the name slot.
			entries.add(new ApScanEntry((ScanResult) null, header, 0, false, (String) null));
		}
		sb.append("\n" + header);
		for (int i = 0; i < results.size(); i++) {
			// ssidFilterMode 0 accepts every SSID, 1 needs an exact match with ssidFilter, and 3
			// needs currentSsid as a substring. Mode 2 yields false here and is decided by the
			// wildcard check below.
			boolean ssidMatch = MainActivity.ssidFilterMode != 0 ? MainActivity.ssidFilterMode != 1 ? MainActivity.ssidFilterMode == 3 && results.get(i).SSID.contains(MainActivity.currentSsid) : results.get(i).SSID.equals(MainActivity.ssidFilter) : true;
			if (MainActivity.ssidFilterMode == 2) {
				boolean allSsidParts = true;
				// Splitting on '*' only checks that every piece appears somewhere in the SSID, in
				// any order; for example, "Corp*Guest" accepts "GuestCorp".
				for (String part : MainActivity.ssidFilter.split("\\*")) {
					if (!results.get(i).SSID.contains(part)) {
						allSsidParts = false;
					}
				}
				if (ssidMatch || allSsidParts) {
					ssidMatch = true;
				}
			}
			// bssidFilterMode 0 accepts all and 1 compares ignoring case. Mode 2 uses a
			// case-sensitive piece check below, run before the BSSID is upper-cased, and any other
			// mode rejects every result.
			boolean bssidMatch = MainActivity.bssidFilterMode != 0 ? MainActivity.bssidFilterMode != 1 ? false : results.get(i).BSSID.equalsIgnoreCase(MainActivity.bssidFilter) : true;
			if (MainActivity.bssidFilterMode == 2) {
				boolean allBssidParts = true;
				for (String part : MainActivity.bssidFilter.split("\\*")) {
					if (!results.get(i).BSSID.contains(part)) {
						allBssidParts = false;
					}
				}
				if (bssidMatch || allBssidParts) {
					bssidMatch = true;
				}
			}
			boolean bandMatch = MainActivity.bandFilter == 0 ? true : (!band.contains("2.4") || MainActivity.bandFilter != 1) ? false : true;
			if (band.contains("5") && MainActivity.bandFilter == 2) {
				bandMatch = true;
			}
			if (band.contains("6") && MainActivity.bandFilter == 3) {
				bandMatch = true;
			}
			// A non-zero channelFilter must equal the channel derived from the result's frequency.
			boolean channelMatch = MainActivity.channelFilter == 0 ? true : MainActivity.channelFilter != 0 && MainActivity.channelFilter == Integer.parseInt(ApModels.frequencyToChannel(results.get(i).frequency));
			// minLevel is a floor in dBm; with -70, a -65 reading is kept and a -75 reading is
			// dropped.
			boolean levelMatch = MainActivity.minLevel <= results.get(i).level;
			if (ssidMatch && bssidMatch && bandMatch && channelMatch && levelMatch) {
				boolean connected = false;
				// Expects wifiReadings to hold at least one entry, the first being the current
				// connection; a match records its channel and ScanResult globally and flags the
				// entry.
				if (results.get(i).BSSID.equalsIgnoreCase(((ApProfile) MainActivity.wifiReadings.get(0)).normalizedBssid)) {
					MainActivity.connectedChannel = ApModels.frequencyToChannel(results.get(i).frequency);
					MainActivity.connectedScanResult = results.get(i);
					connected = true;
				}
				String apName = "";
				// Upper-cases the BSSID inside the ScanResult itself, so the substring keys and
				// comparisons below see one case.
				results.get(i).BSSID = results.get(i).BSSID.toUpperCase(Locale.US);
				String vendor = results.get(i).BSSID;
				// Only in display mode 0 is the vendor looked up from the first three octets, e.g.
				// "AA:BB:CC:11:22:33" becomes the key "AA-BB-CC". Otherwise vendor stays the
				// BSSID, so the Mist and Aruba name checks below cannot match.
				if (MainActivity.bssidDisplayMode == 0) {
					vendor = MainActivity.lookupVendor(results.get(i).BSSID.toUpperCase(Locale.US).substring(0, 8).replace(":", "-")).replace("\"", "");
				}
				sb.append("\n" + results.get(i).BSSID + "  ch " + ApModels.frequencyToChannel(results.get(i).frequency) + " ");
				sb.append("   " + ApModels.channelWidthMhz(results.get(i)) + " MHz,  cf");
				sb.append("   " + results.get(i).centerFreq0 + " MHz ");
				sb.append("   " + results.get(i).level + " dBm  ");
				// SSIDs are written to the log only when no SSID filter is active; security type
				// codes are added only on API 33 and above.
				if (MainActivity.ssidFilterMode == 0) {
					sb.append(results.get(i).SSID);
				}
				sb.append(" security_" + results.get(i).capabilities + " ");
				if (Build.VERSION.SDK_INT >= 33) {
					for (int securityType : results.get(i).getSecurityTypes()) {
						sb.append(" code_" + securityType + " ");
					}
				}
				boolean nameFound = false;
				if (vendor.contains("Mist")) {
					// Character 13 is the second hex digit of the fifth octet, e.g. "…:E7:…" gives
					// 7 % 4 = 3. Only BSSIDs whose value matches bssidSlot have their elements
					// parsed.
					int slot = Integer.parseInt(results.get(i).BSSID.substring(13, 14), 16);
					if (slot % 4 == this.bssidSlot) {
						byte[] payload = new byte[0];
						if (Build.VERSION.SDK_INT >= 30) {
							List<ScanResult.InformationElement> informationElements = results.get(i).getInformationElements();
							for (int j = 0; j < informationElements.size(); j++) {
								// 221 is the 802.11 vendor-specific element ID. Of the elements
								// whose leading bytes match the fixed signature, the last one
								// found becomes the payload.
								if (informationElements.get(j).getId() == 221) {
									ByteBuffer bytes = informationElements.get(j).getBytes();
									if (bytes.remaining() > 3 && bytes.get(0) == 92 && bytes.get(1) == 91 && bytes.get(2) == 53 && bytes.get(3) == 1) {
										payload = new byte[bytes.remaining()];
										bytes.get(payload);
									}
								}
							}
						} else {
							// Before API 30 the information elements are only reachable by reflection
							try {
								// This path takes each element's first public field as its bytes
								// and the second as its ID; any exception is only logged and
								// leaves the payload empty.
								Object[] elements = (Object[]) Class.forName(results.get(i).getClass().getName()).getField("informationElements").get(results.get(i));
								new ArrayList();
								for (int j = 0; j < elements.length; j++) {
									Field[] fields = elements[j].getClass().getFields();
									byte[] data = (byte[]) fields[0].get(elements[j]);
									if (((Integer) fields[1].get(elements[j])).intValue() == 221 && data != null && data.length > 4 && data[0] == 92 && data[1] == 91 && data[2] == 53 && data[3] == 1) {
										payload = (byte[]) fields[0].get(elements[j]);
									}
								}
							} catch (Exception e) {
								Log.e("WifiManagerEngine", "Exception in reflection " + e);
								e.printStackTrace();
							}
						}
						// The Mist name is read from byte 4 to the end, so a 10-byte payload gives
						// a 6-character name. The cache key is the first 16 characters of the
						// BSSID, which drops its last hex digit.
						if (payload != null && payload.length > 6) {
							try {
								apName = new String(payload, 4, payload.length - 4, "ASCII");
								MainActivity.apNameCache.put(results.get(i).BSSID.substring(0, 16), apName);
								nameFound = true;
							} catch (UnsupportedEncodingException e) {
								Log.e("WifiManagerEngine", "Exception decoding Mist AP name " + e);
							}
						}
					}
				}
				// Vendors containing "Aruba", "Hewlett Packard Enterprise" or "HPE" go through the
				// same slot gate. Only bytes 0, 1, 2 and 4 of the element are compared.
				if ((vendor.contains("Aruba") || vendor.contains("Hewlett Packard Enterprise") || vendor.contains("HPE")) && Integer.parseInt(results.get(i).BSSID.substring(13, 14), 16) % 4 == this.bssidSlot) {
					byte[] payload = new byte[0];
					if (Build.VERSION.SDK_INT >= 30) {
						List<ScanResult.InformationElement> informationElements = results.get(i).getInformationElements();
						for (int j = 0; j < informationElements.size(); j++) {
							if (informationElements.get(j).getId() == 221) {
								ByteBuffer bytes = informationElements.get(j).getBytes();
								if (bytes.remaining() > 4 && bytes.get(0) == 0 && bytes.get(1) == 11 && bytes.get(2) == -122 && bytes.get(4) == 3) {
									payload = new byte[bytes.remaining()];
									bytes.get(payload);
								}
							}
						}
					} else {
						try {
							Object[] elements = (Object[]) Class.forName(results.get(i).getClass().getName()).getField("informationElements").get(results.get(i));
							new ArrayList();
							for (int j = 0; j < elements.length; j++) {
								Field[] fields = elements[j].getClass().getFields();
								byte[] data = (byte[]) fields[0].get(elements[j]);
								if (((Integer) fields[1].get(elements[j])).intValue() == 221 && data != null && data.length > 4 && data[0] == 0 && data[1] == 11 && data[2] == -122 && data[4] == 3) {
									payload = (byte[]) fields[0].get(elements[j]);
								}
							}
						} catch (Exception e) {
							Log.e("WifiManagerEngine", "Exception in reflection " + e);
							e.printStackTrace();
						}
					}
					if (payload != null && payload.length > 6) {
						try {
							// The Aruba name starts at byte 6, so a 12-byte payload gives a
							// 6-character name.
							apName = new String(payload, 6, payload.length - 6, "ASCII");
							MainActivity.apNameCache.put(results.get(i).BSSID.substring(0, 16), apName);
							nameFound = true;
						} catch (UnsupportedEncodingException e) {
							Log.e("WifiManagerEngine", "Exception decoding Aruba AP name " + e);
						}
					}
				}
				// Managed APs are checked even after a name came from the elements, so a
				// radio-group match against an AP's mac or bssid replaces that name; with several
				// matches, the last one wins.
				if (MainActivity.managedAps.size() > 0) {
					for (int j = 0; j < MainActivity.managedAps.size(); j++) {
						String bssid = results.get(i).BSSID;
						String baseMac = ((AccessPoint) MainActivity.managedAps.get(j)).mac;
						if (ApModels.isSameRadioGroup(((AccessPoint) MainActivity.managedAps.get(j)).model, bssid, baseMac) || ApModels.isSameRadioGroup(((AccessPoint) MainActivity.managedAps.get(j)).model, results.get(i).BSSID, ((AccessPoint) MainActivity.managedAps.get(j)).bssid)) {
							apName = ((AccessPoint) MainActivity.managedAps.get(j)).name;
							nameFound = true;
						}
					}
				}
				// Known APs, and after them saved APs, are consulted only when no name was found
				// yet, using an exact BSSID match that ignores case.
				if (!nameFound && MainActivity.knownAps.size() > 0) {
					for (int j = 0; j < MainActivity.knownAps.size(); j++) {
						if (results.get(i).BSSID.equalsIgnoreCase(((AccessPoint) MainActivity.knownAps.get(j)).bssid)) {
							apName = ((AccessPoint) MainActivity.knownAps.get(j)).name;
							nameFound = true;
						}
					}
				}
				if (!nameFound && MainActivity.savedAps.size() > 0) {
					for (int j = 0; j < MainActivity.savedAps.size(); j++) {
						if (results.get(i).BSSID.equalsIgnoreCase(((AccessPoint) MainActivity.savedAps.get(j)).bssid)) {
							apName = ((AccessPoint) MainActivity.savedAps.get(j)).name;
							nameFound = true;
						}
					}
				}
				// The cache fills in names stored from earlier elements that share the same
				// 16-character prefix.
				if (!nameFound && MainActivity.apNameCache.containsKey(results.get(i).BSSID.substring(0, 16))) {
					apName = (String) MainActivity.apNameCache.get(results.get(i).BSSID.substring(0, 16));
				}
				// Each kept entry goes both to the returned list and to the global scanEntries
				// list, which this method never clears.
				ApScanEntry apScanEntry = new ApScanEntry(results.get(i), apName, Integer.parseInt(ApModels.frequencyToChannel(results.get(i).frequency)), connected, vendor);
				entries.add(apScanEntry);
				MainActivity.scanEntries.add(apScanEntry);
			}
		}
		MainActivity.debugLog.append(sb);
		return entries;
	}
	public int scanCount;
	/**
	 * Compared against a hex digit modulo 4, so only values 0 to 3 ever select BSSIDs for element
	 * parsing.
	 */
	public int bssidSlot;
	public int pollCount;
	public Handler handler;
	public ThreadPoolExecutor executor;
	public WifiRttManager rttManager;
	public WifiManager wifiManager;
	public WifiManager.WifiLock wifiLock;
	public RunnableDispatcher discoveryTask;
	public WifiBroadcastReceiver scanListener;
	public WifiBroadcastReceiver secondListener;
}
