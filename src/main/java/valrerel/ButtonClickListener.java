/*
 * Handles button taps according to a mode fixed at construction. Mode 0 only logs the click. Any
 * other mode acts only when the tapped view is FloorPlanFragment.confirmPtButton and floorMode is
 * 1. It then records a verify point that pairs the marked scaleX/scaleY with the newest reported
 * position, taken from locationList or, when that is empty and zmqEnabled is false, from
 * eventList. Each recorded point is appended to MainActivity.verifyHistory, and its distance to
 * the reported position is shown in a toast.
 */
package valrerel;

import app.proto.FloorPlanFragment;
import app.proto.PositionRecord;
import app.proto.VerifyRecord;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valrorio.arubautilities.MainActivity;

import java.util.Date;

public final class ButtonClickListener implements View.OnClickListener
{
  /**
   * 0 selects the log-only branch; every other value takes the default branch.
   */
  public final int mode;
  public ButtonClickListener(int i)
  {
    mode = i;
  }
  @Override
  public void onClick(View view)
  {
    switch (mode)
    {
      case 0:
        Log.v("FragmentFensavan", "clicked buttonChooseSiteListener "+view.toString());
        break;
      default:
        String units;
        String status;
        Date now;
        float posTimeDiff;
        PositionRecord latestPosition;
        //verify point confirm button clicked
        if (view == FloorPlanFragment.confirmPtButton && FloorPlanFragment.floorMode == 1)
        {
          // Element 0 is used as the latest position; the size check keeps get(0) from failing on
          // an empty list.
          if (FloorPlanFragment.locationList.size() > 0)
          {
            now = new Date();
            latestPosition = FloorPlanFragment.locationList.get(0);
            // Units come from the pendingUpdates entry at selectedFloorIndex, so that index must
            // be valid for the list.
            units = FloorPlanFragment.pendingUpdates.get(FloorPlanFragment.selectedFloorIndex).units;
            MainActivity.verifyHistory.add(new VerifyRecord(now, FloorPlanFragment.scaleX, FloorPlanFragment.scaleY, latestPosition.time, latestPosition.x, latestPosition.y, units));
            // Age of the position in seconds, e.g. 2500 ms between the two timestamps gives 2.5;
            // it is only logged.
            posTimeDiff = ((float)(now.getTime()-latestPosition.time.getTime())/(float)1000.0);
            // Euclidean distance between the marked and reported points, e.g. marked (3,4) and
            // reported (0,0) gives 5.0, shown as "5.00".
            double distdiff = Math.sqrt((FloorPlanFragment.scaleX - latestPosition.x) *(FloorPlanFragment.scaleX - latestPosition.x) + (FloorPlanFragment.scaleY - latestPosition.y) *(FloorPlanFragment.scaleY - latestPosition.y));
            Toast.makeText(FloorPlanFragment.hostActivity, "add verify point success\n"+ String.format("%.2f", FloorPlanFragment.scaleX)+"  "+String.format("%.2f", FloorPlanFragment.scaleY)+" error "+String.format("%.2f", distdiff)+" "+units, Toast.LENGTH_LONG).show();
            Log.v("FragmentAle", "verify point confirmed " + FloorPlanFragment.scaleX + "," + FloorPlanFragment.scaleY + "  ale " +  latestPosition.x + "," + latestPosition.y +  "  dist diff " + distdiff + "  time diff " +posTimeDiff+"  verify hist "+ MainActivity.verifyHistory.size()+"  position hist "+FloorPlanFragment.locationList.size()+" units "+units);
          }
          else if (!FloorPlanFragment.zmqEnabled && FloorPlanFragment.eventList.size() > 0)
          {
            now = new Date();
            latestPosition = FloorPlanFragment.eventList.get(0);
            units = FloorPlanFragment.pendingUpdates.get(FloorPlanFragment.selectedFloorIndex).units;
            MainActivity.verifyHistory.add(new VerifyRecord(now, FloorPlanFragment.scaleX, FloorPlanFragment.scaleY, latestPosition.time, latestPosition.x, latestPosition.y, units));
            double distdiff = Math.sqrt((FloorPlanFragment.scaleX - latestPosition.x) *(FloorPlanFragment.scaleX - latestPosition.x) + (FloorPlanFragment.scaleY - latestPosition.y) *(FloorPlanFragment.scaleY - latestPosition.y));
            Toast.makeText(FloorPlanFragment.hostActivity, "add verify point success\n"+ String.format("%.2f", FloorPlanFragment.scaleX)+"  "+String.format("%.2f", FloorPlanFragment.scaleY)+" error "+String.format("%.2f", distdiff)+" "+units, Toast.LENGTH_LONG).show();
          }
          else
          {
            status = "tried to confirm a verify point but alePositionHistoryList was empty and aleHttpPositionHistoryList was empty ";
            Log.w("FragmentAle", status);
            Toast.makeText(FloorPlanFragment.hostActivity, "tried to confirm a verify point but ALE position lists are empty", Toast.LENGTH_LONG).show();
          }
        }
        break;
    }
  }
}
