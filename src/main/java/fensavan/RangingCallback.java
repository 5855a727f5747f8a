/*
 * Receives Wi-Fi RTT ranging results, keeps the successful ones in MainActivity and passes this
 * batch to the RTT listeners; failed results are only logged.
 */
package fensavan;

import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import app.fragments.Logger;

import java.util.ArrayList;
import java.util.List;

public final class RangingCallback extends RangingResultCallback
{
    public final WifiScanEngine wifiEngine;

    public RangingCallback(WifiScanEngine wifiEngine)
    {
        this.wifiEngine = wifiEngine;
    }
    public final void onRangingFailure(int code)
    {
        Log.e("WifiManagerEngine", "rangingResults rangingCallback error " + code);
    }

    /**
     * Status 0 is RangingResult.STATUS_SUCCESS. Successes go into this batch and into the
     * cumulative allRangingResults, which this method only appends to. Other results are logged
     * with their index and MAC.
     */
    public final void onRangingResults(List results)
    {
        ArrayList gResults = new ArrayList();

        for (int i0 = 0; i0 < results.size(); i0++)
        {
            if (((RangingResult) results.get(i0)).getStatus() == 0)
            {
                gResults.add((RangingResult) results.get(i0));
                MainActivity.allRangingResults.add((RangingResult) results.get(i0));
            }

            else

            {
                Log.e("WifiManagerEngine", Logger.prefixBuilder(i0, "rangingResults    ", "  ").append(((RangingResult) results.get(i0)).getMacAddress()).append("  status ").append(((RangingResult) results.get(i0)).getStatus()).append(" fail").toString());

            }
        }

        // rangingResults is replaced, not merged, on every callback. Listeners therefore see only
        // this batch's successes, or an empty list if none succeeded.
        MainActivity.rangingResults = gResults;
        MainActivity.RTT.notifyListeners(MainActivity.rangingResults);
    }




}
