/*
 * Runs as an AsyncTask. doInBackground either reuses the shared FensavanClient session or logs in
 * with the URL and credentials held in MainActivity. It then requests site.xml through
 * fetchSiteXml and passes the stream to XmlParsers.parseSites, after which MainActivity.siteList
 * is read for the count. Progress is reported in two ways: as short text in
 * MainActivity.discoveryStatus and as timestamped step lines in the returned StringBuilder.
 * onPreExecute and onPostExecute raise and clear MainActivity.discoveryRunning around the run.
 */
package fensavan;

import android.os.AsyncTask;
import android.util.Log;

import app.fragments.Logger;
import app.survey.XmlParsers;

import com.valrorio.arubautilities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Logs in to FensaVan if needed, then fetches and parses the site list. The step log it builds goes
 * to debugLog when the task ends.
 */
public final class FensavanDiscoveryTask extends AsyncTask<String, Void, StringBuilder> {
	public XmlParsers siteParser;

	@Override
	public final StringBuilder doInBackground(String... params) {
		// The log starts with a single space, and every step appends a line beginning with a
		// newline.
		StringBuilder sb = new StringBuilder(" ");
		Log.i("FensavanDiscoveryTask", "  10S. starting Fensavan Discovery login with cookie " + FensavanClient.loggedIn);
		sb.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    Step 10S. Fensavan Discovery Task starting");
		MainActivity.discoveryStatus = "starting login to get a cookie";
		if (!FensavanClient.loggedIn) {
			FensavanClient.login(MainActivity.fensavanUrl, MainActivity.fensavanUser, MainActivity.fensavanPassword);
			// login reports its result only through the static loggedIn flag, so the flag is
			// checked again; on failure the task returns before any site request is made.
			if (!FensavanClient.loggedIn) {
				Log.w("FensavanDiscoveryTask", "  10F. Fensavan discovery AsyncTask failed to get a valid Fensavan cookie " + FensavanClient.loggedIn);
				sb.append("\n    Step 10F. error failed to get a valid FensaVan cookie");
				MainActivity.discoveryStatus = "error failed to get a cookie";
				return sb;
			}
			// Drops pooled connections that have expired, so the site request that follows opens
			// fresh ones on the new session.
			FensavanClient.httpClient.getConnectionManager().closeExpiredConnections();
			Log.i("FensavanDiscoveryTask", "  10F. Fensavan client didn't have a cookie, now successfully logged in");
			sb.append("\n    Step 10F. Fensavan discovery login success and new cookie");
			MainActivity.discoveryStatus = "success got a cookie";
		} else {
			sb.append("\n    Step 10F. FensaVan discovery login already had a cookie");
			MainActivity.discoveryStatus = "success already had a cookie";
		}
		try {
			URL url = new URL(MainActivity.fensavanUrl + "/visualrf/site.xml?");
			Log.i("FensavanDiscoveryTask", "  11S. discovering sites  _" + url.toString());
			sb.append("\n    Step 11S. lookup visualRf Sites  _" + url.toString() + "_");
			MainActivity.discoveryStatus = "starting to discover sites";
			// fetchSiteXml returns null instead of throwing when the request fails, so parseSites
			// may receive null here.
			XmlParsers.parseSites(fetchSiteXml(url));
			sb.append("\n    Step 11F. finished visualRf Sites " + url.toString() + MainActivity.siteList.size() + " Sites");
			MainActivity.discoveryStatus = "finished discovering sites";
			Log.i("FensavanDiscoveryTask", "  11F. finished visualRf Sites lookup " + MainActivity.siteList.size() + " Sites");
			FensavanClient.httpClient.getConnectionManager().closeExpiredConnections();
		} catch (Exception e) {
			Logger.logException("11F. Exception in Fensavan discovery step 1 ", e, "FensavanDiscoveryTask");
			MainActivity.discoveryStatus = "error failed to discover sites";
			return sb;
		}
		return sb;
	}

	/**
	 * Returns the open response body stream only for a 2xx status; on any failure it logs the
	 * error, releases the response content and expired connections, and returns null.
	 */
	public static InputStream fetchSiteXml(URL url) {
		HttpResponse httpResponse = null;
		try {
			HttpGet httpGet = new HttpGet(url.toString());
			httpResponse = FensavanClient.httpClient.execute(httpGet);
			// Integer division keeps only the status class, e.g. 204 / 100 = 2 passes while 302 /
			// 100 = 3 throws.
			if (httpResponse.getStatusLine().getStatusCode() / 100 != 2) {
				throw new IOException("Site XML request returned HTTP status " + httpResponse.getStatusLine().getStatusCode());
			}
			return httpResponse.getEntity().getContent();
		} catch (Exception e) {
			Logger.logException("1ZZ Site Detail Exception in getXmlForPullParser ", e, "FensavanDiscoveryTask");
			try {
				// Consuming the entity frees the connection for reuse; a failure here is only
				// logged so that the outer cleanup still runs.
				httpResponse.getEntity().consumeContent();
			} catch (Exception e2) {
				Logger.logException("1ZZ Site Detail Exception consuming content ", e2, "FensavanDiscoveryTask");
			}
			FensavanClient.httpClient.getConnectionManager().closeExpiredConnections();
			return null;
		}
	}

	@Override
	public final void onPostExecute(StringBuilder sb) {
		// AsyncTask calls this on the UI thread after doInBackground, so the flag is cleared and
		// the step log is appended there.
		MainActivity.discoveryRunning = false;
		MainActivity.debugLog.append(sb);
	}

	@Override
	public final void onPreExecute() {
		// Runs on the UI thread before doInBackground starts, so discoveryRunning is already true
		// while the background work runs.
		MainActivity.discoveryRunning = true;
	}
}
