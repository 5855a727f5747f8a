/*
 * Renders RTT ranging results as list rows. Row 0 is a fixed header, and each later row shows one
 * result's BSSID, RSSI, successful/attempted count, distance and standard deviation. It also shows
 * the SSID and label of the scanned entry with the same BSSID, searched in band5Results, then
 * band6Results, then band24Results. A fourth text view holds measurement details: 802.11az timing
 * and stream counts on new enough platforms, plus responder location when present. Every field
 * takes its text size from MainActivity.textSizeIndex, and distances are in metres or feet
 * depending on the metric flag.
 */
package app.ranging

import android.content.Context
import android.net.wifi.rtt.RangingResult
import android.net.wifi.rtt.ResponderLocation
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.valrorio.arubautilities.MainActivity
import com.valrorio.arubautilities.R
import java.util.Locale

/**
 * Index 0 of rangingResults is the header slot, so its element is never drawn as data.
 */
class RangingResultAdapter(private val context: Context, val rangingResults: List<RangingResult>, val metric:Boolean) : ArrayAdapter<RangingResult>(context, 0, rangingResults) {
    /**
     * ssid and apName are scratch values for the row being drawn and are reset at the start of
     * each data row.
     */
    var ssid = ""
    var apName = ""



    /**
     * These sizes are indexed by MainActivity.textSizeIndex, which must be 0 to 9 or the lookup
     * throws.
     */
    val textSizes = arrayOf(8f,9f,10f,11f,12f,13f,14f,15f,16f,17f)
    /**
     * The input is in millimetres: 2500 gives 2.5, or in feet mode 2.5 × 3.281 = 8.2025, shown as
     * 8.2. String.format uses the default locale, so the decimal separator may be a comma.
     */
    fun formatDistance(d: Int):String {
        val dd:Double    = d.toDouble()/1000
        var ddd = dd
        if (!metric) {
            ddd = dd * 3.281
        }
        return String.format("%.1f",ddd)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {


        // Recycled rows keep their old contents, which is why every field is cleared and resized
        // below before new text is set.
        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ranging_row, parent, false)
        }


        val bssidTextView = view!!.findViewById<View>(R.id.bssidTextView) as TextView
        val rssiTextView = view.findViewById<View>(R.id.rssiTextView) as TextView
        val ssidTextView = view.findViewById<View>(R.id.ssidTextView) as TextView
        val apNameTextView = view.findViewById<View>(R.id.apNameTextView) as TextView
        val measurementTextView = view.findViewById<View>(R.id.measurementTextView) as TextView
        bssidTextView.text = ""
        rssiTextView.text = ""
        ssidTextView.text = ""
        apNameTextView.text = ""
        measurementTextView.text = ""
        bssidTextView.textSize = textSizes[MainActivity.textSizeIndex]
        rssiTextView.textSize = textSizes[MainActivity.textSizeIndex]
        ssidTextView.textSize = textSizes[MainActivity.textSizeIndex]
        apNameTextView.textSize = textSizes[MainActivity.textSizeIndex]
        measurementTextView.textSize = textSizes[MainActivity.textSizeIndex]


        if (position == 0) {
            // this is the header
            bssidTextView.text = "\n   bssid       \n"
            rssiTextView.text = "\n  rssi try  avg  stdev"
            ssidTextView.text = "\n   ssid "
        } else {

            // this is a row
            ssid = ""
            apName = ""

            val macAddress = rangingResults[position].macAddress
            if (MainActivity.band5Results.size > 0) {
                for (ape in MainActivity.band5Results) {
                    if (ape != null && ape.scanResult != null) {
                        // Both sides are uppercased in Locale.US, so the comparison ignores case
                        // regardless of the device locale.
                        if (macAddress.toString().uppercase(Locale.US) == ape.scanResult.BSSID.uppercase(Locale.US)) {
                            ssid = ape.scanResult.SSID.toString()
                            apName = ape.label
                            break
                        }
                    }
                }
            }

            // This list is searched only if nothing matched above, so a band5Results match wins; a
            // match whose SSID is empty also lets the search continue.
            if ((ssid == "") && MainActivity.band6Results.size > 0) {
                for (ape in MainActivity.band6Results) {
                    if (ape != null && ape.scanResult != null) {
                        if (macAddress.toString().uppercase(Locale.US) == ape.scanResult.BSSID.uppercase(Locale.US)) {
                            ssid = ape.scanResult.SSID.toString()
                            apName = ape.label
                            break
                        }
                    }
                }
            }

            if ((ssid == "") && MainActivity.band24Results.size > 0) {

                for (ape in MainActivity.band24Results) {
                    if (ape != null && ape.scanResult != null) {
                        if (macAddress.toString().uppercase(Locale.US) == ape.scanResult.BSSID.uppercase(Locale.US)) {
                            ssid = ape.scanResult.SSID.toString()
                            apName = ape.label
                            break
                        }
                    }
                }
            }


            bssidTextView.text = rangingResults[position].macAddress.toString().uppercase(Locale.US)
            // For example, rssi -55, 7 of 8 measurements, 2500 mm and a 120 mm deviation in metric
            // mode give "-55  7/8  2.5  0.1".
            rssiTextView.text =
                rangingResults[position].rssi.toString() + "  " + rangingResults[position].numSuccessfulMeasurements.toString() + "/" +
                        rangingResults[position].numAttemptedMeasurements.toString() + "  " + formatDistance(rangingResults[position].distanceMm) + "  " + formatDistance(
                    rangingResults[position].distanceStdDevMm)
            ssidTextView.text = ssid
            if (apName.length > 0) {
                apNameTextView.text = apName
                apNameTextView.visibility = View.VISIBLE
            }

            var caps: String =  ""
            // Both the API level and the result's own flag are needed; any other case labels the
            // row as 11mc.
            if (SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && rangingResults[position].is80211azNtbMeasurement()) {
                caps = caps + "11az measurement\n" +
                    "  Measurement interval usec min " + rangingResults[position].minTimeBetweenNtbMeasurementsMicros.toString() + " max " + rangingResults[position].maxTimeBetweenNtbMeasurementsMicros.toString()
                caps = caps + "\n  Tx LTF count for initiator " + rangingResults[position].get80211azInitiatorTxLtfRepetitionsCount().toString() + " responder "
                caps = caps + rangingResults[position].get80211azResponderTxLtfRepetitionsCount().toString() + "\n  This device number SS tx "
                caps = caps + rangingResults[position].get80211azNumberOfTxSpatialStreams().toString() + " rx " + rangingResults[position].get80211azNumberOfRxSpatialStreams().toString() + '\n'
            } else {
                caps = caps + "11mc measurement\n"
            }

            // Responder location needs API level Q, and the data is whatever the responder
            // reported, unverified.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                if (rangingResults[position].unverifiedResponderLocation != null) {
                    val lci: ResponderLocation = rangingResults[position].unverifiedResponderLocation!!
                    if (lci.isLciSubelementValid) {
                        // altitude type: 0 undefined, 1 metres, 2 floors
                        var tt = ""
                        // Any altitudeType other than 0, 1 or 2 leaves tt empty.
                        if (lci.altitudeType == 0)
                            tt = "undefined"
                        if (lci.altitudeType == 1)
                            tt = "metres"
                        if (lci.altitudeType == 2)
                            tt = "floors"

                        caps = caps + "latitude:  " + String.format("%.7f",lci.latitude) + "  +-: " + lci.latitudeUncertainty.toString()
                        caps = caps + "\nlongitude: " + String.format("%.7f",lci.longitude) + "  +-: " + lci.longitudeUncertainty.toString()
                        caps = caps + "\naltitude:  " + String.format("%.3f",lci.altitude) + "  +-: " + String.format("%.3f", lci.altitudeUncertainty) + "  type: " + tt
                    }
                    // This is checked separately from the LCI subelement, so floor data can appear
                    // without coordinates.
                    if (lci.isZaxisSubelementValid) {
                        caps = caps + "\nfloor: " + lci.floorNumber.toString() + " height above (m): " + lci.heightAboveFloorMeters.toString() + "  +-: " + lci.heightAboveFloorUncertaintyMeters.toString()
                    }
                }
            }



            // Every data row gets an 11az or 11mc line, so this test passes and the detail view is
            // shown for each result.
            if (caps.length > 1) {
                measurementTextView.text = caps
                measurementTextView.visibility = View.VISIBLE
            }
        }
        return view
    }
}
