/*
 * Holds one access point reading: frequency and signal bounds, an upper-cased BSSID, a timestamp
 * and a priority, plus enabled and color fields that start as false and "BLACK".
 */
package fensavan;

import java.util.Locale;

public final class ApProfile {
	public final int maxFreq, minFreq, maxLevel, minLevel;
	public String normalizedBssid = null;
	public Boolean enabled = false;
	public String colorName = "BLACK";
	public long timestamp = 0;
	public int priority = 0;

	public ApProfile(int maxFreq, int minFreq, int maxLevel, int minLevel, String bssid, long timestamp, int priority) {
		this.maxFreq = maxFreq;
		this.minFreq = minFreq;
		this.maxLevel = maxLevel;
		this.minLevel = minLevel;
		if (bssid != null) {
			// Upper-cases with a fixed locale so that comparisons against other upper-cased BSSIDs
			// do not depend on the device language; a null bssid leaves the field null.
			normalizedBssid = bssid.toUpperCase(Locale.US);
		}
		this.timestamp = timestamp;
		this.priority = priority;
	}
}
