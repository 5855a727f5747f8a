package app.screens.scan

import android.telephony.CellInfoLte

/**
 * One LTE cell as heard at one time (ms since the epoch).
 */
class CellReading(@JvmField val cellInfo: CellInfoLte, @JvmField val timestamp: Long)
