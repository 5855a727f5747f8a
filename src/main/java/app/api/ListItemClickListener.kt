/*
 * Responds to a tap on a list dialog row for whichever of three fragment types was passed to the
 * constructor; only that fragment's lateinit field is set, and the isInitialized checks pick the
 * branch. For the Central tab the row becomes the method and path fields, and for the iperf tabs
 * the row text becomes the arguments text unless it is "cancel", after which the dialog is
 * cancelled.
 */
package app.api

import android.content.DialogInterface
import android.util.Log
import app.iperf2.Iperf2Fragment
import app.iperf3.Iperf3Fragment

class ListItemClickListener : DialogInterface.OnClickListener {

    val items: Array<out String?>

    // only one of these is initialized
    lateinit var centralFragment: CentralFragment
    lateinit var iperf2Fragment: Iperf2Fragment
    lateinit var iperf3Fragment: Iperf3Fragment

    constructor(c: CentralFragment, items: Array<out String?>) {
        this.items = items
        centralFragment = c
    }
    constructor(c: Iperf2Fragment, items: Array<out String?>) {
        this.items = items
        iperf2Fragment = c
    }
    constructor(c: Iperf3Fragment, items: Array<out String?>) {
        this.items = items
        iperf3Fragment = c
    }
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (this::centralFragment.isInitialized) {
            if (centralFragment.centralCommandHash.containsKey(items[which])) {
                // Names found in centralCommandHash are replaced by their stored "METHOD:path"
                // value; index 0 goes to the method field and index 1 to the path field.
                val values = centralFragment.centralCommandHash.getValue(items[which] as String).split(":")
                centralFragment.binding.pathField.text = values[1]
                centralFragment.binding.methodField.text = values[0]
            } else { // from recently used urls
                try {
                    // A row with no colon has no index 1, so the exception is logged and both
                    // fields keep their text.
                    val values = items[which].toString().split(":")
                    centralFragment.binding.pathField.text = values[1]
                    centralFragment.binding.methodField.text = values[0]
                } catch (ex: Exception) {
                    Log.e(centralFragment.logTag, "buttonCentralLastNCommandsListener Exception " + ex.message)
                }
            }
        }
        if (this::iperf2Fragment.isInitialized) {
            if (items[which] != "cancel") {
                iperf2Fragment.binding.argumentsText.setText(items[which])
            }
            dialog.cancel()
        }
        if (this::iperf3Fragment.isInitialized) {
            if (items[which] != "cancel") {
                iperf3Fragment.binding.argumentsText.setText(items[which])
            }
            dialog.cancel()
        }
    }
}
