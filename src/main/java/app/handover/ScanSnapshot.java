package app.handover;

import java.util.ArrayList;

public final class ScanSnapshot {
    /**
     * Entries of one scan, kept together with the time it was recorded.
     */
    public ArrayList entries;

    public long timestamp;
}
