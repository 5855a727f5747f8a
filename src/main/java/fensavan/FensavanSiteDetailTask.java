/*
 * Loads the details of one site, whose id arrives as parms[0], from the VisualRF server at
 * MainActivity.fensavanUrl through the shared FensavanClient.httpClient. doInBackground logs in
 * only if needed. It then runs its steps in a fixed order: it parses the site XML with its APs and
 * image references, downloads the floorplan bitmap when none is held, and parses the building
 * record. Each step writes static MainActivity fields that the next one reads, and appends a coded
 * line to a StringBuilder. onPostExecute posts that log and then starts a FensavanLocationTask
 * unless one is already running.
 */
package fensavan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import app.fragments.Logger;
import app.survey.XmlParsers;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Background task for one site, whose id is passed as parms[0]. It fetches the site data and AP
 * list, then the floorplan bitmap, then the building lat/long/bearing, and on completion starts an
 * FensavanLocationTask.
 */
public final class FensavanSiteDetailTask extends AsyncTask<String, String, StringBuilder> {

    /**
     * doInBackground calls this parser directly, so it must be assigned before the task is
     * executed.
     */
    public XmlParsers xmlParser;

    @Override
    public void onPreExecute() {
    	// Set on the UI thread before the background work; onPostExecute clears it.
    	MainActivity.siteDetailTaskRunning = true;
    	Log.v(TAG, "starting fensavanDiscoveryAsyncTask ");
    }

    @Override
    public StringBuilder doInBackground(String... parms) {
        // parms[0] must hold the site id; it feeds this log line and the site URL below.
        Log.i(TAG, "  30S. starting Fensavan Site Detail client login with cookie " + FensavanClient.loggedIn +" siteId to fetch " + parms[0]);
        StringBuilder sb = new StringBuilder(" ");
        DateFormat df1 = DateFormat.getDateTimeInstance();
        String dateTimeString1 = df1.format(new java.util.Date());
        sb.append("\n\n"   + dateTimeString1   + "    "+"Step 0S. Fensavan Site Detail Task login starting " + parms[0]);
        MainActivity.fensavanSiteDetailStatus           = "starting login to get a cookie";

            // A failed login returns early and skips the site, floorplan and building steps, but
            // onPostExecute still runs and still starts a location task.
            if (FensavanClient.loggedIn == false) {
                FensavanClient.login(MainActivity.fensavanUrl,MainActivity.fensavanUser,MainActivity.fensavanPassword);
                if (FensavanClient.loggedIn == false) {           // failed to login with Fensavan, no cookie
                    Log.w(TAG, "  30F. Fensavan Site Detail AsyncTask failed to get a valid Fensavan cookie " + FensavanClient.loggedIn);
                    sb.append("\n    "+"Step 30F. error failed to get a valid FensaVan cookie");
                    MainActivity.fensavanSiteDetailStatus    = "error failed to get a cookie";
                    return sb;
                }
                FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
                Log.i(TAG, "  30F. Fensavan client didn't have a cookie, now successfully logged in");
                sb.append("\n    "+"Step 30F. Fensavan Site Detail login success and new cookie");
                MainActivity.fensavanSiteDetailStatus = "success got a cookie";
            } else{
                sb.append("\n    "+"Step 30F. FensaVan Site Detail login already had a cookie");
                Log.i(TAG, "  30F. Fensavan Site Detail client already had a cookie");
                MainActivity.fensavanSiteDetailStatus    = "success already had a cookie";
            }

            try {                                       // lookup site data and APlist from Fensavan
                // This step must stay ahead of the floorplan and building steps, which read
                // thumbnailFloorplanId, backgroundFloorplanId and buildingId from MainActivity.
                URL xmlurl2 = new URL(MainActivity.fensavanUrl + "/visualrf/site.xml?id=" + parms[0]+ "&aps=1&images=1");
                Log.i(TAG, "32S. lookupSiteDataAndAps with url " + xmlurl2.toString());
                InputStream is = getXmlStream(xmlurl2);
                // The parser returns nothing; its results reach the following steps only through
                // MainActivity fields such as accessPoints, read in the lines below.
                xmlParser.parseSiteDataAndAps( is);  // accessPoints
                sb.append("\n    "+"Step 32S. Site Detail lookup AP list with site ID  _" + xmlurl2.toString());
                // Cleared only when the fetch and parse did not throw, so a failed refresh leaves
                // siteRefreshPending set.
                MainActivity.siteRefreshPending = false;
                FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
                Log.i(TAG, "  32F. lookupSiteDataAndApsXmlPullParser successfully extracted AP list, " + MainActivity.accessPoints.size() + " APs   site id "+ MainActivity.siteId);
                sb.append("\n    "+"Step 32F. Site Detail finished extracting AP list of  _" + MainActivity.accessPoints.size() + "_ APs");
                MainActivity.fensavanSiteDetailStatus = "finished downloading floorplan reference";
            } catch (Exception e) {
                Log.e(TAG,"32Z. Exception in Site Detail step 2 downloading APs & floorplan reference "+ e);
                sb.append("\n"+" Step 32Z. Site Detail exception downloading APs & floorplan reference " + e);
                MainActivity.fensavanSiteDetailStatus           = "error downloading APs & floorplan reference";
                FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
            }

            String urlFloorPlanX;
            // useThumbnail chooses which of the two image ids set by the site step is downloaded.
            if (MainActivity.useThumbnail) urlFloorPlanX = MainActivity.thumbnailFloorplanId;      // thumbnail floor
            else  urlFloorPlanX = MainActivity.backgroundFloorplanId;     // background floor

            // get the floorplan image referenced in the lookup APs step data
            if (urlFloorPlanX != null && !urlFloorPlanX.equals("null")) {
            	// A bitmap that is already held is reused as is; this check looks only at null and
            	// not at floorPlanSiteId.
            	if(MainActivity.floorPlan == null) {        
                    MainActivity.fensavanSiteDetailStatus           = "starting floorplan download";
                    URL urlFloorPlan = null;
                    try {
                        // The image id is used as a path under the server root, giving fensavanUrl
                        // + "/" + id.
                        urlFloorPlan = new URL(MainActivity.fensavanUrl + "/" + urlFloorPlanX);
                        Log.i(TAG, "  34S. downloadFloorPlanJpg with urlFloorPlan " + urlFloorPlan);
                    } catch (MalformedURLException e1) {
                        // urlFloorPlan stays null here; the download below still runs, and the
                        // exception it raises is handled by its catch block.
                        Log.e(TAG, "  34X. downloadFloorplanJpg exception malformed URL for urlFloorPlan " + e1);
                    }
                 	// download the floorplan image
            		if(MainActivity.floorPlan == null) {               
            			try{
            				Log.v(TAG, "  34I. extractFloorPlan, floorPlan is null, getting a new floorPlan "+ urlFloorPlan);
            				// getURLImage returns null, without throwing, when decoding fails, so
            				// the lines below still run in that case.
            				MainActivity.floorPlan =  getURLImage(urlFloorPlan);
            				Log.d(TAG, "  34J. extractFloorPlan, MainActivity.floorPlan " + MainActivity.floorPlanSiteId + "  MainActivity.siteId " + MainActivity.siteId);
                            // Ties the new bitmap to the current site and starts a fresh, empty
                            // point list for it.
                            MainActivity.floorPlanSiteId = MainActivity.siteId;
                            MainActivity.floorPlanPoints         = new ArrayList<>();
            			} catch (Exception e) {
            				Logger.logException("  34Z. extractFloorPlan exception in getURLImage(urlFloorPlan)", e, TAG);
            			}
            		} else 
            			Log.i(TAG, "  34F. floorPlan is not null, skipped getting new floorPlan site id is " + MainActivity.siteId);
            		// Logged whether or not the download produced a bitmap.
            		sb.append("\n    "+"Step 33S. Site Detail downloading floorplan bitmap  _" + MainActivity.fensavanUrl + "/" + urlFloorPlanX+"_");
                    MainActivity.fensavanSiteDetailStatus           = "finished floorplan download";
            	} else {
                    Log.i(TAG, "  33F. Site Detail validFloorPlan already true, did not extract again " + urlFloorPlanX);
                    sb.append("\n    "+"Step 33F. Site Detail already have a valid floorplan, did not extract again");
            	}
            } else {
                // Reached when the parser left the id null or set to the literal text "null".
                Log.w(TAG, "  33Z. Site Detail wanted to download floorplan but floorID was null " + urlFloorPlanX);
                sb.append("\n    "+"Step 33Z. Site Detail wanted to download floorplan but floorID was null");
                MainActivity.fensavanSiteDetailStatus           = "floorplan URI was null";
                FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
            }

            try {       // get building lat/long/bearing
                // buildingId is whatever the site step left behind, which is an earlier value if
                // that step threw.
                URL xmlurl3 = new URL(MainActivity.fensavanUrl + "/visualrf/building.xml?id=" + MainActivity.buildingId);
                InputStream is = getXmlStream(xmlurl3);
                // parseBuilding fills originLatitude, originLongitude and originRotation, which
                // the log line below prints.
                xmlParser.parseBuilding(is);
                FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
                sb.append("\n    "+"Step 37S. Site Detail lookup building for Lat/Long/Bearing  _" + MainActivity.fensavanUrl + "/visualrf/building.xml?id=" + MainActivity.buildingId+"_");
                Log.i(TAG, "  37F. doBuildingLookupWithBuildingId building_lat/long " + MainActivity.originLatitude + " " + MainActivity.originLongitude + " bearing " + MainActivity.originRotation);
                sb.append("\n    "+"Step 37F. finished Site Detail building lookup for Lat/Long/Bearing");
            } catch (Exception e) {
                // A failure here leaves fensavanSiteDetailStatus at the value set by the floorplan
                // step.
                Logger.logException("37Z. Exception in Site Detail step 7 ", e, TAG);
            }
    return sb;
    } //end doInBackground

    @Override
    public void onPostExecute(StringBuilder sb ) {
        MainActivity.siteDetailTaskRunning = false;
        MainActivity.logText.append(sb);
        // THREAD_POOL_EXECUTOR lets the location task run alongside other AsyncTasks instead of
        // queuing on the default serial executor; the flag check keeps a second location task from
        // starting while one runs.
        if (!MainActivity.locationTaskRunning){
            new FensavanLocationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // get all clients device locations from Fensavan
        }
    }




    /**
     * Fetches the image twice: the first response is only measured, and the second is decoded at a
     * reduced sample size. The method returns null when decoding yields nothing, and otherwise
     * returns whatever bm held when any exception occurred.
     */
    public static Bitmap getURLImage(URL url) {
    	
        Log.i(TAG,"35L. get image _" + url.toString()+"_");
        Bitmap bm = null;
            	try {
                	HttpGet httpget = new HttpGet(url.toString());
                	 
                	// Execute HTTP Get Request
                	HttpResponse response = (HttpResponse)FensavanClient.httpClient.execute(httpget);
                	
                	InputStream is = response.getEntity().getContent();
                	
                	
               	// A decode reads the stream and cannot rewind it, so after the bounds pass this
               	// stream is closed and a second GET supplies fresh bytes.
               	InputStream is2 = new BufferedInputStream(is, 8196);	
                	BitmapFactory.Options options=new BitmapFactory.Options();
                	
                	options.inPurgeable=true;
                	options.inInputShareable=true;
                	// first pass reads only the image bounds
                	options.inJustDecodeBounds = true;
                	BitmapFactory.decodeStream(is2,null,options);
                	
                	is2.close();
                	
                	Log.v(TAG,"35M. original image dimensions "+options.outWidth + "  " + options.outHeight);
                	// The sample size is computed from the bounds just read; clearing
                	// inJustDecodeBounds makes the next decode produce pixels.
                	options.inSampleSize = calculateSampleSize(options);
                	options.inJustDecodeBounds = false;
                	
                	Log.v(TAG,"35N getURLImage result of http image get " + url + "  status code "+response.getStatusLine().getStatusCode());
            		HttpGet httpget2 = new HttpGet(url.toString());
           		     	
                	// Execute HTTP Get Request
                	HttpResponse response2 = (HttpResponse)FensavanClient.httpClient.execute(httpget2);
                	
                	InputStream is3 = response2.getEntity().getContent();
                	
                	InputStream bufferedInputStream2 = new BufferedInputStream(is3, 8192);
                	// The decoder shrinks each dimension by roughly the sample size set above.
                	bm = BitmapFactory.decodeStream(bufferedInputStream2,null,options);        
               
                	bufferedInputStream2.close(); 
             	                
                	if (bm == null) return null;
                	
                	int w = bm.getWidth();
                	int h= bm.getHeight();
                	
              		bm = Bitmap.createScaledBitmap(bm, w, h, false); 
              		Log.v(TAG,"35F getURLImage finished bitmap width "+w+ "  height "+h); 
            		

            	} catch (Exception e1) {
            		
            		// This error goes straight to MainActivity.logText rather than into a task's
            		// StringBuilder.
            		MainActivity.logText.append("\n\n"+ DateFormat.getDateTimeInstance().format(new Date())+"    "+"Error - Exception in getUrlImage\n" + e1);
            		Log.e(TAG,"35Z Exception in getURLImage " + e1+" url "+ url.toString());  
                 	FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
            	}
        // Runs on both the success and the failure path.
        FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
        return bm;
    } //end getURLImage
    
    /**
     * Raises the sample size one step at a time until both scaled dimensions are within 2048. For
     * example, 5000x3000 at 2 gives 2500x1500, whose width is still too large; at 3 it gives
     * 1666x1000, so the result is 3. An image already within the limits, or bounds of 0 after a
     * failed read, leaves the loop unentered and returns 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options){


        // Raw height and width of image
        int origWidth = options.outWidth;
        int origHeight = options.outHeight;
        int maxWidth = 2048;
        int maxHeight = 2048;
        int inSampleSize = 1;
     
        // Despite the names, these start at the full size and are redivided on each pass.
        int halfWidth = origWidth;
        int halfHeight = origHeight ;
        // Integer division rounds down, so 4097 / 2 = 2048 already passes the limit.
        while ( ( halfWidth > maxWidth ) || ( halfHeight > maxHeight ) ){
        	inSampleSize++;
        	halfWidth = origWidth / inSampleSize;
        	halfHeight = origHeight / inSampleSize;	
        	Log.d(TAG, "calculate sample size in loop "+inSampleSize+"   " + origWidth +"  " + origHeight+"  limits "+maxWidth+" "+maxHeight);
        }
        Log.v(TAG, "calculate sample size final "+inSampleSize+"  new dims "+(origWidth/inSampleSize) +"  " + (origHeight/inSampleSize));
    	return inSampleSize;
    }


    /**
     * Returns the entity stream for a 2xx response and null otherwise; the caller owns the stream.
     */
    public static InputStream getXmlStream(URL url) {
        HttpResponse response = null;
        try {
        	HttpGet httpget = new HttpGet(url.toString());
			response = (HttpResponse)FensavanClient.httpClient.execute(httpget);
			// Same status grouping as in FensavanLocationTask: 2xx passes and every other class
			// throws.
			if (response.getStatusLine().getStatusCode() / 100 != 2) {
				throw new IOException("Site XML request returned HTTP status " + response.getStatusLine().getStatusCode());
			}

			InputStream is = response.getEntity().getContent();
			return is;
		} catch (Exception e) {
			Logger.logException("3ZZ Site Detail Exception in getXmlForPullParser ", e, TAG);
			try {
				// Throws when execute failed before a response existed, and the inner catch logs
				// that case.
				response.getEntity().consumeContent();
			} catch (Exception ex) {
				Logger.logException("3ZZ Site Detail Exception consuming content ", ex, TAG);
			}
			FensavanClient.httpClient.getConnectionManager().closeExpiredConnections(); //close connections left hanging
		}
		return null;
    }

    /**
     * Tag shared by the Log and Logger calls in this class.
     */
    private final static String TAG = "FensavanSiteDetailTask";
}
