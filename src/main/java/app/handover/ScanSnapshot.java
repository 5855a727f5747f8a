/*
 * Pairs a list of ApScanEntry values with a long timestamp.
 */
package app.handover;

import fensavan.ApScanEntry;

import java.util.ArrayList;

public final class ScanSnapshot {
    public ArrayList<ApScanEntry> entries;

    public long timestamp;
}
