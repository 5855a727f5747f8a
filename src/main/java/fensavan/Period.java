package fensavan;

import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import app.screens.scan.CellReading;

import com.valrorio.arubautilities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell info callback of TelephonyManagerEngine's polling (TaskRunnable case 0). Each answer
 * becomes a list of CellReading, one per LTE cell, kept in MainActivity's CBRS lists (the
 * registered cells in cbrsAssList, all cells in cbrsScanList, for the last minute) and handed to
 * the observers of MainActivity.cbrsObservable.
 */
public final class Period extends TelephonyManager.CellInfoCallback {
    /** Readings older than this (ms) are dropped from the CBRS lists; the views show less. */
    public static final long KEEP_MS = 60000L;

    public final TelephonyManagerEngine engine;

    public Period(TelephonyManagerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onCellInfo(List<CellInfo> cellInfo) {
        long now = System.currentTimeMillis();
        ArrayList<CellReading> readings = new ArrayList<>();
        for (CellInfo info : cellInfo) {
            if (info instanceof CellInfoLte) {
                CellReading reading = new CellReading((CellInfoLte) info, now);
                readings.add(reading);
                MainActivity.cbrsScanList.add(reading);
                if (info.isRegistered()) {
                    MainActivity.cbrsAssList.add(reading);
                }
            }
        }
        // The cell table and the CBRS channel view take row 0 as their header: it repeats the first cell.
        if (readings.size() > 0) {
            readings.add(0, readings.get(0));
        }
        trim(MainActivity.cbrsScanList, now);
        trim(MainActivity.cbrsAssList, now);
        MainActivity.cbrsObservable.notifyListeners(readings);
    }

    private static void trim(ArrayList list, long now) {
        while (!list.isEmpty() && now - ((CellReading) list.get(0)).timestamp > KEEP_MS) {
            list.remove(0);
        }
    }
}
