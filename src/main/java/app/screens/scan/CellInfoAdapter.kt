/*
 * Renders a six-column cell table, one row per list position. Position 0 is a header row with
 * fixed labels on dark gray, and every other position shows one CellReading's pci, rsrp, rsrq,
 * rssi, bandwidth and t_2.z of its earfcn. getView reuses a recycled row view when one is offered,
 * so it resets text and size on every call before the header or data branch writes to it. The
 * entry at index 0 of cells is never read.
 */
package app.screens.scan

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.t_2

class CellInfoAdapter(val adapterContext: Context, val cells: List<CellReading>) : ArrayAdapter<CellReading>(adapterContext, 0, cells) {
    /**
     * Text size in scaled pixels, since the float setter on TextView uses sp; it is applied to all
     * six columns on every call.
     */
    val textSize = 16.0f

    override fun getView(position: Int, existingView: View?, parent: ViewGroup): View {
        var view = existingView

        // Inflates only when no recycled row is offered; parent supplies layout params, and
        // attachToRoot is false because the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(adapterContext).inflate(R.layout.cell_info_row, parent, false)
        }

        val pci = view!!.findViewById<View>(R.id.pci) as TextView
        val rsrp = view.findViewById<View>(R.id.rsrp) as TextView
        val rsrq = view.findViewById<View>(R.id.rsrq) as TextView
        val rssi = view.findViewById<View>(R.id.rssi) as TextView
        val bw = view.findViewById<View>(R.id.bw) as TextView
        val freq = view.findViewById<View>(R.id.freq) as TextView

        // Text is cleared first because a recycled row still holds the values of the position it
        // showed before.
        pci.text = ""
        rsrp.text = ""
        rsrq.text = ""
        rssi.text = ""
        bw.text = ""
        freq.text = ""

        pci.textSize = textSize
        rsrp.textSize = textSize
        rsrq.textSize = textSize
        rssi.textSize = textSize
        bw.textSize = textSize
        freq.textSize = textSize

        // Row 0 is the column header
        if (position == 0) {
            pci.setBackgroundColor(Color.DKGRAY)
            rsrp.setBackgroundColor(Color.DKGRAY)
            rsrq.setBackgroundColor(Color.DKGRAY)
            rssi.setBackgroundColor(Color.DKGRAY)
            bw.setBackgroundColor(Color.DKGRAY)
            freq.setBackgroundColor(Color.DKGRAY)

            // Only the pci column gets white text; the other header cells keep the layout's text
            // color.
            pci.setTextColor(Color.WHITE)
            pci.text = "pci"
            rsrp.text = "rsrp"
            rsrq.text = "rsrq"
            rssi.text = "rssi"
            bw.text = "bw"
            freq.text = "freq"
        } else {
            pci.setBackgroundColor(t_2.P(cells[position].cellInfo.cellIdentity.pci))
            // pci copies rsrp's color list to undo the white set when this recycled view last
            // served as the header.
            pci.setTextColor(rsrp.textColors)
            // Unregistered rows get a black background in every column except pci; a registered
            // cell's row uses the pci column's color across all six columns.
            rsrp.setBackgroundColor(Color.BLACK)
            rsrq.setBackgroundColor(Color.BLACK)
            rssi.setBackgroundColor(Color.BLACK)
            bw.setBackgroundColor(Color.BLACK)
            freq.setBackgroundColor(Color.BLACK)

            if (cells[position].cellInfo.isRegistered) rsrp.setBackgroundColor(t_2.P(cells[position].cellInfo.cellIdentity.pci))
            if (cells[position].cellInfo.isRegistered) rsrq.setBackgroundColor(t_2.P(cells[position].cellInfo.cellIdentity.pci))
            if (cells[position].cellInfo.isRegistered) rssi.setBackgroundColor(t_2.P(cells[position].cellInfo.cellIdentity.pci))
            if (cells[position].cellInfo.isRegistered) bw.setBackgroundColor(t_2.P(cells[position].cellInfo.cellIdentity.pci))
            if (cells[position].cellInfo.isRegistered) freq.setBackgroundColor(t_2.P(cells[position].cellInfo.cellIdentity.pci))

            pci.text = cells[position].cellInfo.cellIdentity.pci.toString()
            rsrp.text = cells[position].cellInfo.cellSignalStrength.rsrp.toString()
            rsrq.text = cells[position].cellInfo.cellSignalStrength.rsrq.toString()
            rssi.text = cells[position].cellInfo.cellSignalStrength.rssi.toString()
            // Divides by 1000 with integer truncation and shows 0 for anything outside 1..100; for
            // example 20000 gives 20, 1400 gives 1, and 150000 gives 150, which is replaced by 0.
            var bandwidth = cells[position].cellInfo.cellIdentity.bandwidth / 1000
            if (bandwidth < 1 || bandwidth > 100) bandwidth = 0
            bw.text = bandwidth.toString()
            freq.text = t_2.z(cells[position].cellInfo.cellIdentity.earfcn).toString()
        }

        return view
    }
}
