/*
 * Turns one finished Central HTTPS exchange into console output, log lines and the next step of a
 * login flow. The request's timing, status, headers and bodies come in through the constructor,
 * and invokeSuspend runs once with them. It first prints and logs the request and response. When
 * the path is the BSSID monitoring endpoint, it parses the access-point table into MainActivity's
 * shared list and name cache. For non-command requests it then uses the path to pick the login
 * step and calls back into CentralFragment to send the next request, so each step's response comes
 * back through a new instance of this class.
 */
package app.api

import com.valrorio.arubautilities.R
import fensavan.AccessPoint
import android.util.Log
import com.valrorio.arubautilities.MainActivity
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Handles a finished Central request: reports it, parses the BSSID table and drives the login steps.
class ApiQueryJob(private val startTimeMillis: Long, continuation: Continuation<*>?, private val statusCode: Int, private val connection: HttpsURLConnection, private val responseBody: String, private val requestProperties: String, private val errorBody: String, private val client: CentralFragment, private val queryName: String, private val requestData: String, private val path: String, private val requestBody: String, private val url: URL, private val isCommand: Boolean) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Builds a fresh instance bound to the given completion and runs its body at once with a
     * successful Unit result; the scope argument is not used.
     */
    override operator fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
	ApiQueryJob(
	        startTimeMillis, completion, statusCode, connection, responseBody,
		requestProperties, errorBody, client, queryName,
		requestData, path, requestBody, url, isCommand
	).invokeSuspend(Result.success(Unit))

    /**
     * A failed result is rethrown by getOrThrow before anything is printed; otherwise the steps
     * run in order (report, BSSID parse, step dispatch) and the method always returns Unit.
     */
    fun invokeSuspend(result: Result<Any?>): Any? {
	result.getOrThrow()
	// Despite its name this is the elapsed time: a start of 1000 and a current time of 1250 give
	// the 250ms shown in the report.
	val endTimeMillis = System.currentTimeMillis() - startTimeMillis
	// If reading responseMessage or headerFields throws, the catch block prints errorBody in place
	// of the status and response.
	try {
	    client.appendOutput("\nREQUEST  $queryName  $url" +
	                        "\n\nRESPONSE  " + endTimeMillis + "ms  " + statusCode +
	                        "  " + connection.responseMessage + "\n$responseBody\n")
	    Log.d(client.logTag, "sendQuery REQUEST  $queryName  $url\n $requestData" +
	                         "\n\nREQUEST PROPERTIES $requestProperties" +
	                         "\n\nRESPONSE  " + endTimeMillis + "ms  " + statusCode +
	                         "  " + connection.responseMessage + "\n" + responseBody +
	                         "\nHEADER FIELDS\n" + connection.headerFields )
	} catch (e: java.lang.Exception) {
	    client.appendOutput("\nREQUEST  $queryName  $url" +
	                        "\n\nRESPONSE " + endTimeMillis + "ms  " + errorBody + "\n")
	    Log.w(client.logTag, "sendQuery failed")
	}
	// The parse runs only when the path matches exactly and the body contains the radio_bssids
	// key.
	if (path == "/monitoring/v1/bssids" && responseBody.contains("\"radio_bssids\":")) {
	    val fn = {
		val ssidMap = ArrayList<AccessPoint>()
		var numBss = 0
		try {
		    // The table nests three levels: aps, then radio_bssids, then bssids. A missing key or
		    // failed cast jumps to the catch below and skips all remaining entries.
		    val aps = JSONObject(responseBody).getJSONArray("aps")
		    for (i in 0 until aps.length()) {
			val ap = aps.get(i) as JSONObject
			val apName = ap.getString("name")
			val ap_serial = ap.getString("serial")
			val radios = ap.getJSONArray("radio_bssids")
			for (j in 0 until radios.length()) {
			    val bssids = radios.get(j) as JSONObject
			    val bSSids = bssids.getJSONArray("bssids")
			    for (k in 0 until bSSids.length()) {
				val bs = bSSids.get(k) as JSONObject
				val ssid = bs.getString("essid")
				val macaddr = bs.getString("macaddr")
				val bssid = macaddr.toUpperCase(Locale.US)
				// The base BSSID keeps the first 16 characters and sets the last digit to 0, so
				// "AA:BB:CC:DD:EE:F3" becomes "AA:BB:CC:DD:EE:F0".
				val baseBssid = bssid.substring(0, 16) + "0"
				val col = AccessPoint(baseBssid, apName, ap_serial, bssid)
				// Only 17-character MACs whose SSID is not "N/A" are kept; the rest are just
				// logged.
				if (bssid.length == 17 && ssid != "N/A") {
				    ssidMap.add(col)
				    numBss++
				    Log.v(client.logTag, "new ap bss table bssid $numBss  $bssid  base_bssid $baseBssid  ap_ssid $ssid  ap_name $apName serial $ap_serial")
				    if (apName.isNotEmpty())
					// The cache key is the base BSSID without its last digit, so every BSSID in
					// that group maps to one AP name, and a later AP with the same key overwrites
					// it.
					MainActivity.apNameCache[baseBssid.substring(0, 16)] = apName
				}
				else
				    Log.w(client.logTag, "bad bssid? ${bssid.length}")
			    }
			}
		    }
		} catch (e: Exception) {
		    Log.e(client.logTag, "parseBssidList exception ${e.message}")
		}
		if (ssidMap.size > 0) {
		    // The shared list is replaced only when at least one entry was kept, so an empty or
		    // failed parse leaves the previous list in place. Entries collected before an
		    // exception are still published.
		    MainActivity.apList = ssidMap
		}
	    }
	    fn()
	}
	if (!isCommand) {
	    if (path == client.loginPath) {
		// Success needs a 2xx status plus non-empty statusText and lastResponse on the client.
		if (statusCode in 200..299) {
		    if (client.statusText != "" && client.lastResponse != "") {
			client.appendOutput("\n***** STEP 1 LOGIN TO CENTRAL SUCCESS *****\n")
			var protocol = client.centralUrl
			val query = "?client_id=" + client.clientId + "&response_type=code&scope=all"
			val data = JSONObject()
			data.put("customer_id", client.customerId)
			Log.d(client.logTag, "GET AUTH CODE")
			client.appendOutput("\n******** STEP 2 GET AUTH CODE ********\n")
			client.sendRequest("POST", protocol, client.authorizePath, query, data.toString(), false)
		    } else {
			client.appendOutput("\n***** STEP 1 LOGIN TO CENTRAL FAILED *****\n")
		    }
		} else {
		    client.appendOutput("\n***** STEP 1 LOGIN TO CENTRAL FAILED *****\n")
		}
	    } else if (path == client.authorizePath) {
		if (statusCode in 200..299) {
		    // The authorization code from step 2 is read from client.lastError and sent as the
		    // code parameter of the token request.
		    if (client.lastError != "") {
			client.appendOutput("\n***** STEP 2 GET AUTH CODE SUCCESS *****\n")
			var url = client.centralUrl
			val step3q = "?client_id=" + client.clientId + "&grant_type=authorization_code" +
			       "&client_secret=" + client.clientSecret + "&code=" + client.lastError
			Log.d(client.logTag, "GET ACCESS TOKEN")
			client.appendOutput("\n******** STEP 3 GET ACCESS TOKEN ********\n")
			client.sendRequest("POST", url, client.tokenPath, step3q, "", false)
		    } else {
			client.appendOutput("\n***** STEP 2 GET AUTH CODE FAILED *****\n")
		    }
		} else {
		    client.appendOutput("\n***** STEP 2 GET AUTH CODE FAILED *****\n")
		}
	    } else if (path == client.tokenPath && requestBody.contains("grant_type=authorization_code")) {
		if (statusCode in 200..299) {
		    if (client.accessToken != "") {
			client.appendOutput("\n***** STEP 3 GET ACCESS TOKEN SUCCESS *****\n")
			// Once a token is present, the pending command is sent, and its response returns here
			// with isCommand set.
			client.sendCommand()
		    } else {
			client.appendOutput("\n***** STEP 3 GET ACCESS TOKEN FAILED *****\n")
		    }
		} else {
		    client.appendOutput("\n***** STEP 3 GET ACCESS TOKEN FAILED *****\n")
		}
	    } else if (path == client.tokenPath && requestBody.contains("grant_type=refresh_token")) {
		if (statusCode in 200..299) {
		    if (client.accessToken != "") {
			client.appendOutput("\n***** STEP 4 REFRESH ACCESS TOKEN SUCCESS *****\n")
			client.sendCommand()
		    } else {
			client.appendOutput("\n***** STEP 4 REFRESH ACCESS TOKEN FAILED *****\n")
		    }
		} else {
		    client.appendOutput("\n***** STEP 4 REFRESH ACCESS TOKEN FAILED *****\n")
		}
	    }
	} else {
	    if (statusCode in 200..299) {
		client.appendOutput("\n*********** COMMAND SUCCESS **********\n")
		// The button background is reset whether the command succeeded or failed, on the UI thread.
		client.uiHandler.post { client.binding!!.methodField.setBackgroundResource(R.drawable.button_normal) }
	    } else {
		client.appendOutput("\n********** COMMAND FAILED **********\n")
		client.uiHandler.post { client.binding!!.methodField.setBackgroundResource(R.drawable.button_normal) }
	    }
	}
	return Unit
    }
}
