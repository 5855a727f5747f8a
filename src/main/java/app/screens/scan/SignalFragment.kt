/*
 * Shows a summary of the registered cell and a cell list, driven by readings pushed through
 * MainActivity.cbrsObservable. The fragment subscribes in onResume and unsubscribes in onPause, so
 * updates arrive only while it is resumed. onCreateView checks for every required child view and
 * builds the ConsoleFragment holder kept in binding; update writes to it, and onDestroyView clears
 * it. Each update writes the registered cell's details into the carrier text, then passes the
 * readings to a TaskRunnable on the UI thread, but only if the binding still exists.
 */
package app.screens.scan

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.t_2
import app.fragments.ConsoleFragment
import com.valrorio.arubautilities.MainActivity
import fensavan.TaskRunnable
import com.valrorio.fragmentcbrs.ChannelUseView
import com.valrorio.fragmentcbrs.HandoverCombinedView
import views.ViewFinder as ViewLookup
import java.util.Observable
import java.util.Observer

class SignalFragment : Fragment(), Observer {
    @JvmField val logTag: String = "FragmentCbrs"
    /**
     * Holds the inflated views; it is non-null from a successful onCreateView until onDestroyView,
     * which drops it so the fragment stops referencing destroyed views.
     */
    @JvmField var binding: ConsoleFragment? = null
    @JvmField var needsRefresh = true


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the addObserver in onResume; without it, the shared observable would keep
        // calling update on a paused fragment and keep it referenced.
        MainActivity.cbrsObservable.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        MainActivity.cbrsObservable.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.signal, container, false)

        // Every required child is looked up in turn; the first missing one is reported
        var missingId = R.id.signalButton
        // missingId is advanced before each lookup, so that when a lookup returns null it names
        // that view; for example, if signalCarrier is absent, missingId holds signalCarrier when
        // control falls through to the throw.
        if ((ViewLookup.findChildViewById(view, R.id.signalButton) as Button?) != null) {
            missingId = R.id.signalChannelUse
            val channelUse = ViewLookup.findChildViewById(view, R.id.signalChannelUse) as ChannelUseView?
            if (channelUse != null) {
                missingId = R.id.signalCarrier
                val carrier = ViewLookup.findChildViewById(view, R.id.signalCarrier) as TextView?
                if (carrier != null) {
                    // A root that is not a LinearLayout throws ClassCastException here rather than
                    // the missing-view error.
                    val root = view as LinearLayout
                    missingId = R.id.signalHandover
                    val handover = ViewLookup.findChildViewById(view, R.id.signalHandover) as HandoverCombinedView?
                    if (handover != null) {
                        missingId = R.id.signalCellList
                        val cellList = ViewLookup.findChildViewById(view, R.id.signalCellList) as ListView?
                        if (cellList != null) {
                            missingId = R.id.signalScroll
                            val scroll = ViewLookup.findChildViewById(view, R.id.signalScroll) as HorizontalScrollView?
                            if (scroll != null) {
                                missingId = R.id.signalScrollLayout
                                // signalScrollLayout, signalLogScroll, signalLogTitle and
                                // signalLogText are only checked for presence; none of them is
                                // passed into the binding.
                                if ((ViewLookup.findChildViewById(view, R.id.signalScrollLayout) as LinearLayout?) != null) {
                                    missingId = R.id.signalLogScroll
                                    if ((ViewLookup.findChildViewById(view, R.id.signalLogScroll) as ScrollView?) != null) {
                                        missingId = R.id.signalLogTitle
                                        if ((ViewLookup.findChildViewById(view, R.id.signalLogTitle) as TextView?) != null) {
                                            missingId = R.id.signalLogText
                                            if ((ViewLookup.findChildViewById(view, R.id.signalLogText) as TextView?) != null) {
                                                binding = ConsoleFragment(root, channelUse, carrier, handover, cellList, scroll)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        needsRefresh = true
    }

    override fun update(o: Observable?, arg: Any?) {
        // Only the ArrayList type is checked at runtime; the element type is not, so a wrong
        // element would fail later, when its cellInfo is read.
        val readings = arg as ArrayList<CellReading>

        // If several readings are registered, each overwrites the carrier text and the last one
        // wins; with none, the fallback message is set.
        var isReg = false
        for (reading in readings) {
            if(reading.cellInfo.isRegistered) {
                isReg = true
                val cell = reading.cellInfo
                // Uses the same bandwidth scaling as the list rows: divide by 1000, and any result
                // outside 1..100 shows as 0.
                var bandwidth = cell.cellIdentity.bandwidth / 1000
                if (bandwidth < 1 || bandwidth > 100) bandwidth = 0
                binding!!.carrier.text =  "operator: ${cell.cellIdentity.operatorAlphaLong}" +  "  ${cell.cellIdentity.mccString}-${cell.cellIdentity.mncString}" + "   bw: ${bandwidth}" + "   freq: ${ t_2.z(cell.cellIdentity.earfcn)}" + "\n" + "cid: ${cell.cellIdentity.ci}   pci: ${cell.cellIdentity.pci}  tac: ${cell.cellIdentity.tac}  earfcn: ${cell.cellIdentity.earfcn}"+ "\n" + "rsrp: ${cell.cellSignalStrength.rsrp}   rsrq: ${cell.cellSignalStrength.rsrq}   rssi: ${cell.cellSignalStrength.rssi}"
            }
        }
        if(!isReg) binding!!.carrier.text = "not registered to a base station"

        // Nothing is posted while the fragment is detached and activity is null, and the binding
        // check skips the runnable once the view is destroyed; run() executes the TaskRunnable
        // directly on the UI thread rather than starting a new thread.
        activity?.runOnUiThread {
            binding?.let {
                TaskRunnable(this, 2, readings).run()
            }
        }
    }


}
