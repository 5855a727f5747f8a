/*
 * Runs three VisualRF lookups on a background thread against the server at
 * MainActivity.fensavanUrl, all through the shared FensavanClient.httpClient and its login cookie:
 * first the phone's own MAC, then the target MAC, then every client on the current site.
 * doInBackground logs in only when FensavanClient.loggedIn is false, and stops there if the login
 * fails. Each later lookup has its own try block, so one failing lookup does not stop the next.
 * Results go straight into static MainActivity fields, while a step log built in a StringBuilder
 * is appended to MainActivity.logText by onPostExecute on the UI thread.
 */
package fensavan;

import android.os.AsyncTask;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import app.fragments.Logger;
import app.survey.XmlParsers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Background task that logs in to FensaVan if needed, then refreshes this device's location, the
 * target device's location and the locations of all clients on the site. It returns a log text
 * that onPostExecute appends on the UI thread.
 */
public final class FensavanLocationTask extends AsyncTask<String, String, StringBuilder> {

    /**
     * One parser instance serves both single-device lookups; parseDeviceLocation returns an array
     * whose entries 0, 1 and 2 are read as site id, x and y.
     */
    public final XmlParsers xmlParser = new XmlParsers();

    @Override
    public void onPreExecute() {
        // This runs on the UI thread before the background work. onPostExecute clears the flag,
        // and FensavanSiteDetailTask reads it so it does not start a second location task while one
        // is running.
        MainActivity.locationTaskRunning = true;
    }

    @Override
    public StringBuilder doInBackground(String... parms) {
        // The log grows one line per step, each with a code such as 21S for start and 21F for
        // finish, so a start line without its finish line shows where a step threw.
        StringBuilder sb = new StringBuilder(" ");
        DateFormat df1 = DateFormat.getDateTimeInstance();
        String dateTimeString1 = df1.format(new java.util.Date());
        sb.append("\n\n"   + dateTimeString1   + "    "+"Step 20S. FensaVan Location Task starting");
    // fensavanLocationStatus is overwritten at each stage, so its latest value names the furthest
    // stage reached.
    MainActivity.fensavanLocationStatus           = "starting login to get a cookie";

    		if (FensavanClient.loggedIn == false) {
                FensavanClient.login(MainActivity.fensavanUrl,MainActivity.fensavanUser,MainActivity.fensavanPassword);
                // The login call reports failure only through FensavanClient.loggedIn. Returning
                // here skips all three lookups, and the log text still reaches onPostExecute.
                if (FensavanClient.loggedIn == false) {
                    // error logging into Fensavan, no cookie
                    Log.w(TAG, "  20F. getFensavanData AsyncTask failed to get a valid Fensavan cookie " + FensavanClient.loggedIn);
                    sb.append("\n    "+"Step 20F. error failed to get a valid FensaVan cookie");
                    MainActivity.fensavanLocationStatus    = "error failed to get a cookie";
                    return sb;
                }
                FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
                Log.i(TAG, "  20F. fensavan client didn't have a cookie, now successfully logged in");
                MainActivity.fensavanLocationStatus    = "success got a cookie";
            } else{
                sb.append("\n    "+"Step 20F. FensaVan login already had a cookie");
                MainActivity.fensavanLocationStatus    = "success already had a cookie";
        }

        // get an updated location for this device
            if (MainActivity.macAddrPhone != null) {
                // Only strings longer than 12 characters pass, so a separated MAC such as
                // aa:bb:cc:dd:ee:ff (17 characters) is looked up while 12 bare hex digits are
                // skipped.
                if (MainActivity.macAddrPhone.length() > 12) {
                    try {
                        URL url = new URL(MainActivity.fensavanUrl + "/visualrf/location.xml?mac=" + MainActivity.macAddrPhone);
                        sb.append("\n    "+"Step 21S. lookup visualRf location  " + url.toString());
                        // Status is written only for the lookup that matches trackingMode, so the
                        // lookup not being tracked never overwrites fensavanLocationStatus.
                        if (MainActivity.trackingMode == MainActivity.trackingModeThisDevice ) MainActivity.fensavanLocationStatus = "finding this device location";
                        // getXmlStream returns null after a failed request or a non-2xx status;
                        // that null goes straight to parseDeviceLocation, and anything the parser
                        // throws lands in the catch below.
                        InputStream is = getXmlStream(url);
                        String[] results = xmlParser.parseDeviceLocation(is);

                        sb.append("\n    "+"Step 21F. finished visualRf location  " + url.toString() + "_  _"
                                + results[0] + "  " + results[1] + "  " + results[2]);
                        FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging

                        // An empty or "not found" site id resets the fields to "not found" at 1.0,
                        // 1.0 and adds no trail sample, so the trail holds only found positions.
                        if (results[0].equals("") || results[0].equals("not found")) {
                            MainActivity.mySiteIdVisualRf = "not found";
                            MainActivity.myLocationX = 1.0f;
                            MainActivity.myLocationY = 1.0f;
                            if (MainActivity.trackingMode == MainActivity.trackingModeThisDevice)MainActivity.fensavanLocationStatus = "this device location not found";
                        } else {
                            MainActivity.mySiteIdVisualRf = results[0];
                            // The coordinates are trimmed before parsing, so " 12.5 " gives 12.5f;
                            // text that is not a number throws NumberFormatException, which the
                            // catch below handles after mySiteIdVisualRf has already been set.
                            MainActivity.myLocationX = Float.valueOf(results[1].trim());
                            MainActivity.myLocationY = Float.valueOf(results[2].trim());
                            ScanSample dl = new ScanSample(new Date(), results[0], Float.valueOf(results[1].trim()),Float.valueOf(results[2].trim()));
                            // Inserting at index 0 keeps firstLocationTrail ordered newest first.
                            MainActivity.firstLocationTrail.add(0,dl);
                            if (MainActivity.trackingMode == MainActivity.trackingModeThisDevice)MainActivity.fensavanLocationStatus = "found this device location";
                        }
                    } catch (Exception e) {
                        // If the exception comes before the assignments above, the previous site
                        // id and coordinates stay as they were; only the status changes, and only
                        // in this-device tracking mode.
                        Logger.logException("1F. Exception FensavanAsyncTask step 1 myMac ", e, TAG);
                        if (MainActivity.trackingMode == MainActivity.trackingModeThisDevice)MainActivity.fensavanLocationStatus = "this device location not found";
                    }
                }
            }

        // get an updated location for the target device
            if (MainActivity.targetMac != null) {
                // Same length rule as for the phone MAC: more than 12 characters.
                if (MainActivity.targetMac.length() > 12) {
                    try {
                        URL url2 = new URL(MainActivity.fensavanUrl + "/visualrf/location.xml?mac=" + MainActivity.targetMac);
                        sb.append("\n    "+"Step 22S. lookup visualRf location  " + url2.toString());

                        if (MainActivity.trackingMode == MainActivity.trackingModeTarget ) MainActivity.fensavanLocationStatus  = "finding target device location";

                        InputStream is = getXmlStream(url2);
                        String[] results = xmlParser.parseDeviceLocation(is);

                        sb.append("\n    "+"Step 22F. finished visualRf location  " + url2.toString() + "  " + results[0] + "  " + results[1] + "  " + results[2]);
                        FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging

                        // Same not-found handling as for this device, writing the target fields
                        // instead.
                        if (results[0].equals("") || results[0].equals("not found")) {
                            MainActivity.targetMacSiteIdVisualRf = "not found";
                            MainActivity.targetLocationX = 1.0f;
                            MainActivity.targetLocationY = 1.0f;
                            if (MainActivity.trackingMode == MainActivity.trackingModeTarget)    MainActivity.fensavanLocationStatus = "target device location not found";
                        } else {
                            MainActivity.targetMacSiteIdVisualRf = results[0];
                            MainActivity.targetLocationX = Float.valueOf(results[1].trim());
                            MainActivity.targetLocationY = Float.valueOf(results[2].trim());
                            ScanSample dl = new ScanSample(new Date(), results[0], Float.valueOf(results[1].trim()),Float.valueOf(results[2].trim()));
                            // Newest-first order, as for firstLocationTrail.
                            MainActivity.secondLocationTrail.add(0,dl);
                            if (MainActivity.trackingMode == MainActivity.trackingModeTarget)   MainActivity.fensavanLocationStatus  = "found target device location";
                        }
                    } catch (Exception e) {
                        Logger.logException("22F. Exception FensavanAsyncTask step 2 targetMac ", e, TAG);
                        if (MainActivity.trackingMode == MainActivity.trackingModeTarget) MainActivity.fensavanLocationStatus = "target device location not found";
                    }
                }
            }

        // get an updated location for all clients
            if (!MainActivity.siteId.equals("not found") && !MainActivity.siteId.equals("from album")) {
                try {
                    // Status is written here only when trackingMode is 0, so the device lookups
                    // above keep ownership of it in the other modes.
                    if (MainActivity.trackingMode == 0) MainActivity.fensavanLocationStatus = "finding all client locations";
                    URL url3;

                    url3 = new URL(MainActivity.fensavanUrl + "/visualrf/site.xml?id=" + MainActivity.siteId+ "&clients=1");

                    sb.append("\n    "+"Step 23S. lookup visualRf for ALL clients location  " + url3.toString());

                    InputStream is = getXmlStream(url3);

                    // The parsed collection replaces allClientLocations whole, so clients missing
                    // from this response drop out of it.
                    MainActivity.allClientLocations = xmlParser.parseAllClients(is);
                    sb.append("\n    "+"Step 23F. finished visualRf for ALL clients location  " + MainActivity.allClientLocations.size() + "  " + url3.toString());
                    FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging

                    if (MainActivity.trackingMode == 0) MainActivity.fensavanLocationStatus = "found all client locations";
                } catch (Exception e) {
                    Logger.logException("23F. Exception FensavanAsyncTask step 3 targetMac ", e, TAG);
                    if (MainActivity.trackingMode == 0) MainActivity.fensavanLocationStatus = "error finding all client locations";
                }
            }
        // Reached whether each lookup succeeded, failed or was skipped; only a failed login
        // returns earlier.
        return sb;
    } //end doInBackground


    @Override
    public void onPostExecute(StringBuilder sb) {
        // Runs even after a failed login, because doInBackground always returns its builder.
        MainActivity.locationTaskRunning = false;
        MainActivity.logText.append(sb);
    }


    /**
     * Returns the response body stream for a GET through the shared FensavanClient.httpClient, or
     * null if the request throws. On failure it tries to release the entity so the pooled
     * connection can be reused.
     */
    public static InputStream getXmlStream(URL url) {
        // Declared outside the try so the catch block can reach the response entity.
        HttpResponse response = null;
        try {
        	HttpGet httpget = new HttpGet(url.toString());
			response = (HttpResponse)FensavanClient.httpClient.execute(httpget);
			// Integer division by 100 groups status codes: 200 and 204 give 2 and pass, while 302
			// gives 3 and 404 gives 4 and throw into the catch below.
			if (response.getStatusLine().getStatusCode() / 100 != 2) {
				throw new IOException("Site XML request returned HTTP status " + response.getStatusLine().getStatusCode());
			}
			// The caller receives the raw entity stream, and the pooled connection stays busy
			// until that stream is read to the end or closed.
			InputStream is = response.getEntity().getContent();
			return is;
		} catch (Exception e) {
			Logger.logException("2ZZ Site Detail Exception in getXmlForPullParser ", e, TAG);
			try {
				// When execute itself threw, response is still null, so this call throws and the
				// inner catch logs it.
				response.getEntity().consumeContent();
			} catch (Exception ex) {
				Logger.logException("2ZZ Site Detail Exception consuming content ", ex, TAG);
			}
			FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
		}
		// Reached only through the catch block.
		return null;
    }

    /**
     * Tag shared by the Log and Logger calls in this class.
     */
    private final static String TAG = "FensaVanAsyncTask";
} //FensavanLocationTask
