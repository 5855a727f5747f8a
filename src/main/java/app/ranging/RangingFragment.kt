/*
 * Shows Wi-Fi RTT ranging results. The view is inflated, its required children are checked, and
 * they are stored in a binding. While resumed, the fragment observes MainActivity.RTT, and each
 * update passes the result list, with a placeholder first row, to a TaskRunnable run on the UI
 * thread. onResume reads the binding to label the units button and the device capability text, so
 * it depends on onCreateView having succeeded. onPause stops observing, and onDestroyView drops
 * the binding.
 */
package app.ranging

import com.valrorio.arubautilities.R
import views.ButtonBinding
import views.ViewFinder
import fensavan.TaskRunnable
import app.iperf2.Iperf2ClickListener
import androidx.fragment.app.Fragment
import android.net.wifi.rtt.RangingResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.valrorio.arubautilities.MainActivity
import java.util.Observable
import java.util.Observer

class RangingFragment: Fragment(), Observer  {

    /**
     * This is attached to the units button in onCreateView, with the fragment itself passed as its
     * second argument.
     */
    val clickListener = Iperf2ClickListener(5, this)

    /**
     * The binding is set only when every required view is found and is cleared in onDestroyView,
     * so it is non-null between those two callbacks.
     */
    @JvmField var binding: ButtonBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ranging, container, false)
        // every required child view must be present, otherwise the missing id is reported
        var missingId = R.id.rangingButton1
        // missingId is moved to the next id just before each lookup, so when a lookup fails it
        // already names the absent view; if rangingButtons is not found, the message names
        // rangingButtons. The three numbered buttons are only checked, not kept.
        if ((ViewFinder.findChildViewById(view, R.id.rangingButton1) as Button?) != null) {
            missingId = R.id.rangingButton2
            if ((ViewFinder.findChildViewById(view, R.id.rangingButton2) as Button?) != null) {
                missingId = R.id.rangingButton3
                if ((ViewFinder.findChildViewById(view, R.id.rangingButton3) as Button?) != null) {
                    missingId = R.id.rangingButtonMetres
                    val button = ViewFinder.findChildViewById(view, R.id.rangingButtonMetres) as Button?
                    if (button != null) {
                        // The root itself is cast, so a layout whose root is not a LinearLayout
                        // throws here.
                        val layout = view as LinearLayout
                        missingId = R.id.rangingButtons
                        if ((ViewFinder.findChildViewById(view, R.id.rangingButtons) as LinearLayout?) != null) {
                            missingId = R.id.rangingDeviceInfo
                            val infoTextView = ViewFinder.findChildViewById(view, R.id.rangingDeviceInfo) as TextView?
                            if (infoTextView != null) {
                                missingId = R.id.rangingList
                                val listView = ViewFinder.findChildViewById(view, R.id.rangingList) as ListView?
                                if (listView != null) {
                                    val newBinding = ButtonBinding()
                                    newBinding.buttonMetres = button
                                    newBinding.rttdeviceInfoTextView = infoTextView
                                    newBinding.listView = listView
                                    binding = newBinding
                                    (binding!!.buttonMetres as Button).setOnClickListener(clickListener)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one lookup returned null, and getResourceName turns that id
        // into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The argument must be an ArrayList, otherwise the cast throws. View work is posted through
     * runOnUiThread, since update runs on whatever thread notifies the observers.
     */
    override fun update(observable: Observable?, o: Any?) {
        var pairs = o as ArrayList<RangingResult>

        // An empty list is passed on unchanged, and n results become n+1 rows; 3 results give 4,
        // with row 0 a copy of the first result that the adapter draws as the header.
        if (pairs.size > 0) {
            pairs.add(0, pairs[0]) // prepend a row for column header
        }
        // When the fragment is detached, activity is null and the update is dropped.
        val a = activity
        if (a != null) {
            a.runOnUiThread(TaskRunnable(this, 3, pairs))
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Registration happens on each resume and is undone in onPause, so updates arrive only
        // while the fragment is resumed.
        MainActivity.RTT.addObserver(this);
        if (MainActivity.metresSelected == false) {
            (binding!!.buttonMetres as Button).setText("feet")
        } else {
            (binding!!.buttonMetres as Button).setText("metres")
        }

        // Only true selects the 802.11az wording; every other value gives the 802.11mc line.
        if (MainActivity.deviceIsRtt == true) {
            (binding!!.rttdeviceInfoTextView as TextView).setText("this device is 802.11az capable")
        } else {
            (binding!!.rttdeviceInfoTextView as TextView).setText("this device is 802.11mc capable")
        }
    }


    override fun onPause() {
        super.onPause()
        MainActivity.RTT.deleteObserver(this)
    }

    override fun onStop() {
        super.onStop()
    }




    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the views here means any later binding!! access would throw until the view is
        // created again.
        binding = null
    }
}
