/*
 * One Runnable class whose taskType picks the work, with target and arg cast to whatever types
 * that case needs. Type 0 is TelephonyManagerEngine's cell-info poll. Type 1 runs a callback, then
 * advances a DeviceLocation. Types 2 and 3 refill the signal and ranging screens from a scan list.
 * Any other value applies a typeface to an OptionClickListener. The casts are unchecked, so a
 * mismatched target or arg throws ClassCastException when the task runs.
 */
package fensavan;

import tasks.DeviceLocation;
import ui.OptionClickListener;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import app.ranging.RangingFragment;
import app.ranging.RangingResultAdapter;
import app.screens.scan.CellInfoAdapter;
import app.screens.scan.SignalFragment;
import app.fragments.ConsoleFragment;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.fragmentcbrs.ChannelUseView;
import com.valrorio.fragmentcbrs.HandoverCombinedView;

import app.fragments.Logger;
import views.ButtonBinding;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable{
    public final Object arg;
    public final int taskType;
    public final Object target;

    public TaskRunnable(Object target, int taskType, Object arg) {
        this.taskType = taskType;
        this.target = target;
        this.arg = arg;
    }


    @Override
    public final void run() {
        switch (this.taskType)
        {
            case 0: {
                final TelephonyManagerEngine engine = (TelephonyManagerEngine) this.target;
                final MainActivity context = (MainActivity) this.arg;

                // Requests need API 29 or later and a granted fine-location permission (0 is
                // PERMISSION_GRANTED). Without them nothing is requested and the poll is not
                // reposted, so polling stops.
                if (android.os.Build.VERSION.SDK_INT >= 29 && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0)
                {
                    // Each run reposts the engine's pollTask after pollIntervalMs, so the poll
                    // repeats until TelephonyManagerEngine.stop removes it. If
                    // requestCellInfoUpdate throws, the repost is skipped as well.
                    try {
                        ((TelephonyManager) engine.telephonyManager).requestCellInfoUpdate(context.getApplicationContext().getMainExecutor(),
                                (Period) engine.callback);
                        ((Handler) engine.handler).postDelayed((TaskRunnable) engine.pollTask, engine.pollIntervalMs);
                    } catch (Exception e) {
                        Logger.logException("init mRunnable could not start requests ", e, "TelephonyManagerEngine");
                    }
                }
                break;
            }
            case 1: {
                final Runnable done = (Runnable) this.arg;
                final DeviceLocation lockSource = (DeviceLocation) this.target;
                // The finally block makes sure runNext is reached even when done throws; the
                // exception still propagates afterwards.
                try {
                    done.run();
                } finally {
                    lockSource.runNext();
                }
                break;
            }
            case 2: {
                // Refreshes the handover view from MainActivity's CBRS lists, and the channel-use
                // view and cell list from this scan list. Each custom view is invalidated so it
                // redraws.
                final SignalFragment fragment = (SignalFragment) this.target;
                final ArrayList thisScanList = (ArrayList) this.arg;
                final ConsoleFragment binding = fragment.binding;
                final ArrayList cbrsAssList = MainActivity.cbrsAssList;
                ((HandoverCombinedView) binding.handover).setHandoverView(cbrsAssList);
                final ConsoleFragment binding2 = fragment.binding;
                final ArrayList cbrsScanList = MainActivity.cbrsScanList;
                ((HandoverCombinedView) binding2.handover).setScanView(cbrsScanList);
                final ConsoleFragment binding3 = fragment.binding;
                ((HandoverCombinedView) binding3.handover).invalidate();
                final ConsoleFragment binding4 = fragment.binding;
                ((ChannelUseView) binding4.channelUse).setChannelUseView(thisScanList);
                final ConsoleFragment binding5 = fragment.binding;
                ((ChannelUseView) binding5.channelUse).invalidate();
                final Context context = fragment.requireContext();
                final CellInfoAdapter adapter = new CellInfoAdapter(context, thisScanList);
                final ConsoleFragment binding6 = fragment.binding;
                ((ListView) binding6.cellList).setAdapter(adapter);
                // needsRefresh triggers a single scroll action, posted with a 200 ms delay, and is
                // then cleared so later scans do not repeat it. If posting fails, the error is
                // logged and the flag is still cleared.
                if (fragment.needsRefresh) {
                    try {
                        final ConsoleFragment binding7 = fragment.binding;
                        ((HorizontalScrollView) binding7.scroll).postDelayed(new androidx.activity.b_2(fragment, 6), 200L);
                    } catch (Exception e) {
                        Log.e(fragment.logTag, "Exception in scrollView scrolling");
                    }
                    fragment.needsRefresh = false;
                    break;
                }
                break;
            }
            case 3: {
                final RangingFragment fragment = (RangingFragment) this.target;
                final ArrayList thisScanList = (ArrayList) this.arg;
                final Context context = fragment.requireContext();
                // metresSelected is a Boolean, so unboxing it throws NullPointerException if it is
                // null.
                final Boolean rangingMetres = MainActivity.metresSelected;
                final RangingResultAdapter adapter = new RangingResultAdapter(context, thisScanList, (boolean) rangingMetres);
                final ButtonBinding binding = fragment.binding;
                ((ListView) binding.listView).setAdapter(adapter);
                break;
            }
            // Every taskType outside 0 to 3 lands here.
            default: {
                ((OptionClickListener) this.target).applyTypeface((Typeface) this.arg);
            }
        }
    }
}
