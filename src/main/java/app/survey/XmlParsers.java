package app.survey;

import fensavan.AccessPoint;
import fensavan.ApModels;
import fensavan.DiscoveringRadio;
import fensavan.SiteInfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;

import androidx.emoji2.text.v_2;

import com.valrorio.arubautilities.MainActivity;

import editing.EditBatch;

import popup.FilterState;
import popup.ItemSelectListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// this class of methods parses the xml returned by the various RTLS server REST calls
// and pulls out the key pieces of information to update variables that are later shown in the various surveys
public class XmlParsers implements ItemSelectListener  {

    public static XmlParsers primaryInstance;
    public static XmlParsers secondaryInstance;

    // lookup all the APs for this site
    // reads the <site> dimensions and names, the floor plan <image> url and every <ap> entry
    // with its <radio>, <utilization> and <discovering-radio> children
    // KEY APs
    // MAC Addresses of both radios
    public static void parseSiteDataAndAps(InputStream inputeStream) {
        ArrayList<AccessPoint> listOfAps = new ArrayList<>();         // build list of APs to create and add to final AP list when done

        // The old list is emptied before parsing starts. If parsing then fails, accessPoints stays empty
        // and allAps keeps its previous contents.
        MainActivity.accessPoints.clear();   // erase any old list, starting over
        try {
            // <ap> entries in the XML file, build new ones every time we find a new ap entry
            int apTotalClientsCount = 0;
            float apPositionX = 0;
            float apPositionY = 0;
            float apTotalTraffic = 0;
            String apName = "  ";
            String apMacAddressRadio0 = "00:00:00:00:00:00";        // mac of the first radio, reset at every ap entry
            String apMacAddressRadio1 = "00:00:00:00:00:00";        // mac of the second radio, reset at every ap entry
            String apChannelApRadio0 = " ";
            String apChannelApRadio1 = " ";
            float apTxDbmRadio0 = 0;
            float apTxDbmRadio1 = 0;     // tx power in dbm units
            int apClearAirtimeRadio0 = 0, apInterferenceRadio0 = 0, apRxRadio0 = 0, apTxRadio0 = 0;
            int apClearAirtimeRadio1 = 0, apInterferenceRadio1 = 0, apRxRadio1 = 0, apTxRadio1 = 0;
            String model = null;
            String apId = null;

            ArrayList<DiscoveringRadio> radios = new ArrayList<>();  // the thing to fill up with xml data as we parse below

            int radioCounter = 0;

            // initialize the parser
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setInput(new InputStreamReader(inputeStream));  // pass in a reader
            int event = myparser.getEventType();

            // Everything is written into MainActivity statics while parsing, so site fields read
            // before a failure keep their new values.
            while (event != XmlPullParser.END_DOCUMENT) {
                String eltName = myparser.getName();
                if (event == XmlPullParser.START_TAG) {

                    // <site> entry and it will have height, width, name and id fields in the parent tag, read them all now
                    if (eltName.equalsIgnoreCase("site")) {
                        HashMap models = ApModels.colorCache;   // make sure ApModels is initialized
                        // The units default to feet for every <site>, so a site without a units
                        // attribute never inherits meters from an earlier site.
                        MainActivity.unitsInMeters = 0; // default to feet, overwrite below
                        for (int i = 0; i < myparser.getAttributeCount(); i++) {
                            if (myparser.getAttributeName(i).equalsIgnoreCase("width")) {
                                // from <site> entry, read the width of the floor plan image
                                MainActivity.siteWidth = Float.valueOf(myparser.getAttributeValue(i).trim());
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("height")) {
                                // from <site> entry, read the height of the floor plan image
                                MainActivity.siteHeight = Float.valueOf(myparser.getAttributeValue(i).trim());
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("name")) {
                                // from <site> entry, read the name of the site
                                MainActivity.siteName = myparser.getAttributeValue(i);
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("building_name")) {
                                // from <site> entry, read the name of the BUILDING, we want to see this
                                MainActivity.buildingName = myparser.getAttributeValue(i);
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("building_id")) {
                                // from <site> entry, read the id of the BUILDING
                                MainActivity.buildingId = myparser.getAttributeValue(i);
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("campus_name")) {
                                // from <site> entry, read the name of the CAMPUS, we want to see this
                                MainActivity.campusName = myparser.getAttributeValue(i);
                            }

                            // units="m" means the site values are in meters, anything else is feet
                            if (myparser.getAttributeName(i).equalsIgnoreCase("units")) {
                                // The comparison is case-sensitive, so "M" counts as feet.
                                if (myparser.getAttributeValue(i).equals("m")) {
                                    MainActivity.unitsInMeters = 1;
                                } else {
                                    MainActivity.unitsInMeters = 0;
                                }
                            }

                        }
                    }

                    // <image> URL link, where the floor plan image can be found
                    else if (eltName.equalsIgnoreCase("image")) {
                        // The image kind is taken from the first attribute by position, not by
                        // name. An <image> with no attributes throws, and the outer catch turns
                        // that into a NullPointerException.
                        String thisImageId = myparser.getAttributeValue(0);  //read the attribute at index location 0
                        if (thisImageId.equalsIgnoreCase("thumbnail") && MainActivity.useThumbnail) {  // thumbnail or background, depending on the flag
                            // Only the next four parser events are examined, and whitespace text
                            // counts as one of them, so <relative-url> must start within four
                            // events of <image>. These events are consumed here, so the main loop
                            // never sees them.
                            for (int p = 0; p < 4; p++) {                  // look at the next few tags for the relative-url tag
                                myparser.next();
                                if (myparser.getEventType() == XmlPullParser.START_TAG) {
                                    if (myparser.getName().equalsIgnoreCase("relative-url")) {
                                        // This assumes the URL text directly follows the start
                                        // tag. For an empty <relative-url/> the parser is on the
                                        // end tag, and getText returns null.
                                        myparser.next();                   // go read the URL, it should be the next object in the XML file
                                        MainActivity.thumbnailFloorplanId = myparser.getText();
                                        Log.i("XmlParsers", "lookupSiteDataAndApsXmlPullParser successfully found thumbnail floorplanIdString " + MainActivity.thumbnailFloorplanId + "  " + p);
                                    }
                                }
                            }
                        }
                        if (thisImageId.equalsIgnoreCase("background") && !MainActivity.useThumbnail) {
                            for (int p = 0; p < 4; p++) {               // look at the next few tags for the <relative-url> tag
                                myparser.next();
                                if (myparser.getEventType() == XmlPullParser.START_TAG) {
                                    if (myparser.getName().equalsIgnoreCase("relative-url")) {
                                        myparser.next();                   // go read the URL, it should be the next object in the XML file
                                        MainActivity.backgroundFloorplanId = myparser.getText();
                                        Log.i("XmlParsers", "lookupSiteDataAndApsXmlPullParser successfully found background (not thumbnail) floorplanIdString " + MainActivity.backgroundFloorplanId + "  " + p);
                                    }
                                }
                            }
                        }
                    }

                    // it might be one of the "key" tags that we are keeping, such as total # of clients, and total traffic load for the site
                    else if (eltName.equalsIgnoreCase("total-bandwidth")) {
                        // nextText needs a text-only element and leaves the parser on its end tag,
                        // which the next() at the bottom of the loop steps past. Empty or
                        // non-numeric text throws.
                        apTotalTraffic = Float.valueOf(myparser.nextText());  // at this point, pointer is at the text after the <tag>
                    } else if (eltName.equalsIgnoreCase("total-clients")) {
                        // This is the whole-site count, and it is copied into every AccessPoint
                        // built after it is read. An <ap> that comes before this tag gets the
                        // previous value.
                        apTotalClientsCount = Integer.parseInt(myparser.nextText());  // this is # clients for the ENTIRE SITE
                    }

                    // it might be the main <ap> tag, starts out with the ap id
                    else if (eltName.equalsIgnoreCase("ap")) {
                        radios.clear();
                        for (int i = 0; i < myparser.getAttributeCount(); i++) {
                            if (myparser.getAttributeName(i).equalsIgnoreCase("id")) {
                                apId = myparser.getAttributeValue(i);
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("model")) {
                                model = myparser.getAttributeValue(i);   // get value of 'model' to look up the model index
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("name")) {
                                apName = myparser.getAttributeValue(i);   // get value of 'name' for later display
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("x")) {
                                apPositionX = Float.valueOf(myparser.getAttributeValue(i).trim());   // get value of 'x-position' for screen to display the site map, trimmed in case of leading or trailing spaces
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("y")) {
                                apPositionY = Float.valueOf(myparser.getAttributeValue(i).trim());   // get value of 'y-position' for screen to display the site map, trimmed in case of leading or trailing spaces
                            }
                        }

                        // Only counters 0 and 1 are stored, so a third or later <radio> under the
                        // same <ap> is counted but its values are dropped. Each <utilization> is
                        // credited to the radio opened most recently.
                        radioCounter = -1;    // reset to before start ( the <radio> tags below will iterate to 0 on the 1st radio found, increment for 2nd radio found )
                        // Only the per-radio values are reset here. If an <ap> lacks id, model,
                        // name, x or y, it keeps the previous AP's value, and the site-wide
                        // traffic and client totals carry into every AP.
                        apMacAddressRadio0 = "00:00:00:00:00:00";
                        apMacAddressRadio1 = "00:00:00:00:00:00";
                        apChannelApRadio0 = "0";
                        apChannelApRadio1 = "0";
                        apTxDbmRadio0 = 0;
                        apTxDbmRadio1 = 0;     // tx power in dbm units
                        apClearAirtimeRadio0 = 0;
                        apInterferenceRadio0 = 0;
                        apRxRadio0 = 0;
                        apTxRadio0 = 0;
                        apClearAirtimeRadio1 = 0;
                        apInterferenceRadio1 = 0;
                        apRxRadio1 = 0;
                        apTxRadio1 = 0;
                    }
                    // it might be a <radio> tag, these follow each <ap> tag and represent the radios in the unit.  We want to get the MAC address of the first two radios
                    else if (eltName.equalsIgnoreCase("radio")) {
                        radioCounter = radioCounter+ 1; // increment and keep track of those we've found, so that we can store the results intelligently
                        for (int i = 0; i < myparser.getAttributeCount(); i++) {
                            if (myparser.getAttributeName(i).equalsIgnoreCase("channelAp") && radioCounter == 0) {
                                apChannelApRadio0 = myparser.getAttributeValue(i);   // channel of the first radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("channelAp") && radioCounter == 1) {
                                apChannelApRadio1 = myparser.getAttributeValue(i);   // channel of the second radio
                            }
                            // the enabled state is read but not used
                            if (myparser.getAttributeName(i).equalsIgnoreCase("enabled") && radioCounter == 0) {
                                myparser.getAttributeValue(i);
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("enabled") && radioCounter == 1) {
                                myparser.getAttributeValue(i);
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("mac") && radioCounter == 0) {
                                apMacAddressRadio0 = myparser.getAttributeValue(i);   // get value of 'mac' assigned to the radio (index 0 only)
                                // Locale.US keeps the upper-casing independent of the device
                                // locale, so the same MAC always yields the same map key.
                                apMacAddressRadio0 = apMacAddressRadio0.toUpperCase(Locale.US);        // convert to upper case
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("mac") && radioCounter == 1) {
                                apMacAddressRadio1 = myparser.getAttributeValue(i);   // get value of 'mac' assigned to the radio (index 1 only)
                                apMacAddressRadio1 = apMacAddressRadio1.toUpperCase(Locale.US);        // convert to upper case
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("xmit-dbm") && radioCounter == 0) {
                                apTxDbmRadio0 = Float.valueOf(myparser.getAttributeValue(i));   // get value of 'xmit-dbm' assigned to the radio (index 0 only)
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("xmit-dbm") && radioCounter == 1) {
                                apTxDbmRadio1 = Float.valueOf(myparser.getAttributeValue(i));   // get value of 'xmit-dbm' assigned to the radio (index 1 only)
                            }
                        }
                    }
                    // get the utilization numbers each <utilization> tag
                    else if (eltName.equalsIgnoreCase("utilization")) {
                        for (int i = 0; i < myparser.getAttributeCount(); i++) {
                            if (myparser.getAttributeName(i).equalsIgnoreCase("clear") && radioCounter == 0) {
                                apClearAirtimeRadio0 = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'clear' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("clear") && radioCounter == 1) {
                                apClearAirtimeRadio1 = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'clear' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("interference") && radioCounter == 0) {
                                apInterferenceRadio0 = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'interference' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("interference") && radioCounter == 1) {
                                apInterferenceRadio1 = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'interference' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("rx") && radioCounter == 0) {
                                apRxRadio0 = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'rx' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("rx") && radioCounter == 1) {
                                apRxRadio1 = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'rx' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("tx") && radioCounter == 0) {
                                apTxRadio0 = Integer.parseInt(myparser.getAttributeValue(i));   // get value of 'tx' assigned to the radio
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("tx") && radioCounter == 1) {
                                apTxRadio1 = Integer.parseInt(myparser.getAttributeValue(i));   // get value of 'tx' assigned to the radio
                            }
                        }
                    }
                    // get the discovering radio values each <discovering-radio> tag
                    else if (eltName.equalsIgnoreCase("discovering-radio")) {
                        String id = null;
                        String index = null;
                        int dbm = 0;
                        for (int i = 0; i < myparser.getAttributeCount(); i++) {
                            if (myparser.getAttributeName(i).equalsIgnoreCase("dBm")) {
                                dbm = Integer.parseInt(myparser.getAttributeValue(i));  // get value of 'dbm' details
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("id")) {
                                id = myparser.getAttributeValue(i);  // get value of discovering radio id details
                            }
                            if (myparser.getAttributeName(i).equalsIgnoreCase("index")) {
                                index = myparser.getAttributeValue(i);  // get value of discovering radio index details
                            }
                        }
                        // A missing dBm attribute leaves 0, and a missing id or index leaves null.
                        // A non-integer dBm value throws.
                        radios.add(new DiscoveringRadio(dbm, id, index));
                    }
                }
                // if we've reached the end of an <ap> entry in the xml file, store all the values
                // fill up the data structure we want to keep live for the survey
                else if (event == XmlPullParser.END_TAG && myparser.getName().equalsIgnoreCase("ap")) {
                    // The radios are copied because the shared list is cleared at the next <ap>.
                    // Without the copy, every stored AP would end up sharing and losing its
                    // discovering radios.
                    ArrayList<DiscoveringRadio> rList = new ArrayList<>(radios);
                    int modelIndex = ApModels.apChannelWidth(model);
                    // lookup model index from loaded model list
                    AccessPoint thisAp = new AccessPoint(apId, apPositionX, apPositionY, apName, apTotalTraffic, apTotalClientsCount,
                            apMacAddressRadio0, apChannelApRadio0, apTxDbmRadio0, apClearAirtimeRadio0, apInterferenceRadio0, apRxRadio0, apTxRadio0,
                            apMacAddressRadio1, apChannelApRadio1, apTxDbmRadio1, apClearAirtimeRadio1, apInterferenceRadio1, apRxRadio1, apTxRadio1, modelIndex, rList);
                    listOfAps.add(thisAp);   // store into the list variable...

                    // map the first 16 characters of each radio MAC to the AP name
                    if (apName.length() != 0 && !apMacAddressRadio0.equals("00:00:00:00:00:00") && !apMacAddressRadio0.equals("")) {
                        // Only the first 16 characters of the MAC become the key. For
                        // "AA:BB:CC:DD:EE:FF" the key is "AA:BB:CC:DD:EE:F", so radios whose MACs
                        // differ only in the last hex digit map to the same key, and the later AP
                        // name wins.
                        MainActivity.apNameCache.put(apMacAddressRadio0.substring(0, 16), apName);
                    }
                    if (apName.length() != 0 && !apMacAddressRadio1.equals("00:00:00:00:00:00") && !apMacAddressRadio1.equals("")) {
                        MainActivity.apNameCache.put(apMacAddressRadio1.substring(0, 16), apName);
                    }

                }
                myparser.next();   // iterate to the next tag and repeat this
                event = myparser.getEventType();  // measures if we're in a tag, its field, or at the end
            }

            // When the lists are replaced, accessPoints and allAps get separate list copies holding the
            // same AccessPoint objects. Removing an AP from one list does not remove it from the
            // other.
            if (MainActivity.accessPoints.size() == 0 || MainActivity.accessPoints.size() == listOfAps.size()) {
                // we have a good size
                MainActivity.accessPoints = new ArrayList<AccessPoint>(listOfAps);
                MainActivity.allAps = new ArrayList<AccessPoint>(listOfAps);
                inputeStream.close();
            } else {
                // a list of a different size is already loaded, keep it
                inputeStream.close();
                return;
            }

        } catch (MalformedURLException e) {
            // parse errors are not logged here, they end in a NullPointerException
            throw new NullPointerException();
        } catch (IOException e) {
            throw new NullPointerException();
        } catch (XmlPullParserException e) {
            throw new NullPointerException();
        }
        catch (Exception e) {
            throw new NullPointerException();
        }
        finally {
            try {
                inputeStream.close();
            } catch (Exception e) {
                Log.e("XmlParsers", "Exception closing connection " + e);
            }
        }
        Log.i("XmlParsers", "lookupSiteDataAndApsXmlPullParser finished site " + MainActivity.siteId + " width " + MainActivity.siteWidth + " height " + MainActivity.siteHeight);
    }

    // parses the list of sites and adds each one to the site list
    public static void parseSites(InputStream is) {
        try {
            // initialize the parser
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setInput(new InputStreamReader(is));  // pass in a reader
            int event = myparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String eltName = myparser.getName();

                // Only START_TAG is handled. getName is null for text events, and eltName is only
                // used under START_TAG.
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (eltName.equalsIgnoreCase("site")) {
                            String name = "";
                            // A <site> without an id is still added, under the id "not found".
                            String id = "not found";
                            String campus = "";
                            String building = "";

                            // add details for the site
                            for (int i = 0; i < myparser.getAttributeCount(); i++) {
                                if (myparser.getAttributeName(i).equalsIgnoreCase("name")) {
                                    name = myparser.getAttributeValue(i);   // get value of 'name' for later display
                                }
                                if (myparser.getAttributeName(i).equalsIgnoreCase("id")) {
                                    id = myparser.getAttributeValue(i);   // get value of site 'id'
                                }
                                if (myparser.getAttributeName(i).equalsIgnoreCase("campus_name")) {
                                    campus = myparser.getAttributeValue(i);   // get value of 'campus' that the site belongs to
                                }
                                if (myparser.getAttributeName(i).equalsIgnoreCase("building_name")) {
                                    building = myparser.getAttributeValue(i);   // get value of 'building' that the site belongs to
                                }
                            }
                            SiteInfo siteInfo = new SiteInfo(id, name, building, campus, null, 0, 0, 0, null, 0, 0, 0, null);
                            // Sites are appended without clearing the list, so calling this twice
                            // adds the same sites twice. Sites read before an error stay in the
                            // list.
                            MainActivity.siteList.add(siteInfo);  // add this site back to the site list
                            // The list is re-sorted after every insert so it stays ordered even if
                            // parsing stops part way. This needs SiteInfo to be Comparable.
                            Collections.sort(MainActivity.siteList); // keep the site list sorted
                            Log.d("XmlParsers", "new Site object, list now " + MainActivity.siteList.size() + "  " + id + "  " + name + "  " + building + "  " + campus);
                        }
                }
                event = myparser.next();
            }
            is.close();
        } // end of try....
        catch (MalformedURLException e) {
            Log.e("XmlParsers", "  5I. Malformed URL exception in lookupSitesXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        } catch (IOException e) {
            Log.e("XmlParsers", "  5I. IOException in lookupSitesXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        } catch (XmlPullParserException e) {
            Log.e("XmlParsers", "  5I. XmlPullParserException in lookupSitesXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        }
        catch (Exception e) {
            Log.e("XmlParsers", "  5I. Exception in lookupSitesXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        }
        finally {
            try {
                is.close();
            } catch (Exception e) {
                Log.e("XmlParsers", "Exception closing connection " + e);
            }
        }
        // The list is sorted again even after a failure, so callers always get a sorted list.
        Collections.sort(MainActivity.siteList);
        Log.i("SurveyTools", "  6I. lookupSitesXmlPullParser completed with site list " + MainActivity.siteList.size());
    }  // end of is pull parse

    // Returns a list of float[]{x, y} positions of the clients found in the selected site
    public static ArrayList parseAllClients(InputStream is) {
        ArrayList<float[]> list = new ArrayList<float[]>();  // float[] will be the X,Y position of a found client

        // initialize the parser
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setInput(new InputStreamReader(is));  // pass in a reader
            int event = myparser.getEventType();
            String x = "";
            String y = "";
            boolean foundASiteWeLike = false;  // true while inside the selected site
            int foundAClientWeLike = 0;  // 1 while inside a <client> of the selected site
            while (event != XmlPullParser.END_DOCUMENT) {
                String eltName = myparser.getName();

                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Here "site" is matched case-sensitively, unlike the other parsers. A
                        // <Site> element would never select or leave a site.
                        if (eltName.equals("site")) {
                            for (int i = 0; i < myparser.getAttributeCount(); i++) {
                                String attributeName = myparser.getAttributeName(i);
                                if (attributeName.equalsIgnoreCase("id")) {
                                    String siteId = myparser.getAttributeValue(i);
                                    // Each <site> re-evaluates the match, so only clients inside
                                    // the site whose id equals MainActivity.siteId are collected. A null
                                    // siteId matches nothing.
                                    foundASiteWeLike = siteId.equals(MainActivity.siteId);
                                }
                            }
                        } else if ( foundASiteWeLike && eltName.equalsIgnoreCase("client")) {
                            foundAClientWeLike = 1;
                        }
                        else if ( foundASiteWeLike &&   foundAClientWeLike ==  1 &&  eltName.equalsIgnoreCase("x")) {
                            x = myparser.nextText();
                        }
                        else if ( foundASiteWeLike && foundAClientWeLike ==  1 && eltName.equalsIgnoreCase("y")) {
                            y = myparser.nextText();
                        }
                }
                if (event == XmlPullParser.END_TAG) {
                    if (eltName.equals("site")) {
                        foundASiteWeLike = false;
                    }
                    if (eltName.equals("client")) {
                        // A client missing either coordinate is skipped. x and y are cleared after
                        // every </client>, so values never carry into the next client.
                        if (!x.equals("") && !y.equals("")) {
                            // A non-numeric coordinate throws here. The catch below logs it, and
                            // the clients already added are still returned.
                            list.add(new float[]{Float.parseFloat(x), Float.parseFloat(y)}); // add the found client x,y location in
                        }
                        foundAClientWeLike = 0;
                        x = "";
                        y = "";
                    }
                }
                event = myparser.next();
            }
            is.close();
        } // end of try....
        catch (MalformedURLException e) {
            Log.e("XmlParsers", "  5I. Malformed URL exception in lookupAllClientsXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        } catch (IOException e) {
            Log.e("XmlParsers", "  5I. IOException in lookupAllClientsXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        } catch (XmlPullParserException e) {
            Log.e("XmlParsers", "  5I. XmlPullParserException in lookupAllClientsXmlXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        }
        catch (Exception e) {
            Log.e("XmlParsers", "  5I. Exception in lookupAllClientsXmlXmlPullParser " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        }
        finally {
            try {
                is.close();
            } catch (Exception e) {
                Log.e("XmlParsers", "Exception closing connection " + e);
            }
        }
        Log.i("SurveyTools", "  6I. lookupAllClientsXmlXmlPullParser completed with client list " + list.size());

        // The list holds float[]{x, y} pairs and is never null. After a failure it holds only the
        // clients parsed before the error.
        return list;  // doesn't hurt to return it even if it sometimes fails or empty
    }

    // parse this from the XML file.... index 0 = site id, 1 = x, 2 = y
    public static String[] parseDeviceLocation(InputStream is){
        String buildingId = "not found";
        String latitude = "0.0";
        String longitude = "0.0";

        try {
            // initialize the parser
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setInput(new InputStreamReader(is));  // pass in a reader
            int event = myparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String eltName = myparser.getName();

                if (event == XmlPullParser.START_TAG) {
                    if (eltName.equalsIgnoreCase("device")) {

                        for (int i = 0; i < myparser.getAttributeCount(); i++) {
                            String attributeName = myparser.getAttributeName(i);
                            if (attributeName.equalsIgnoreCase("site_id")) {
                                // The site id is taken from the site_id attribute of <device>, and
                                // "not found" is kept if it is absent.
                                buildingId = myparser.getAttributeValue(i);
                            }
                        }

                    }

                    else if (eltName.equalsIgnoreCase("x")) {
                        // Any <x> or <y> anywhere in the document is accepted, and the last one
                        // wins. The text is returned as it is, without being parsed. If none is
                        // found, "0.0" is kept.
                        latitude = myparser.nextText();
                    }

                    else if (eltName.equalsIgnoreCase("y")) {
                        longitude = myparser.nextText();
                    }

                }
                event = myparser.next();
            }
            is.close();
        } // end of try....
        catch (MalformedURLException e) {
            // parse errors are not logged here, they end in a NullPointerException
            throw new NullPointerException();
        } catch (IOException e) {
            throw new NullPointerException();
        } catch (XmlPullParserException e) {
            throw new NullPointerException();
        }
        catch (Exception e) {
            throw new NullPointerException();
        }
        finally {
            try {
                is.close();
            } catch (Exception e) {
                Log.e("XmlParsers", "Exception closing connection " + e);
            }
        }
        // The order is fixed as site id, x, y. Any failure surfaces as a NullPointerException
        // instead of a return value.
        return new String[]{buildingId, latitude, longitude};
    }  // end of is pull parse

    /**
     * Sets northHeading, originLatitude and originLongitude from the <building> element. Missing
     * attributes leave the earlier values. A non-numeric value is logged, and the fields already
     * set before it keep their new values.
     */
    public static void parseBuilding(InputStream is){
        try {
            // initialize the parser
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setInput(new InputStreamReader(is));  // pass in a reader
            int event = myparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String eltName = myparser.getName();

                if (event == XmlPullParser.START_TAG && eltName.equalsIgnoreCase("building")) {

                    for (int i = 0; i < myparser.getAttributeCount(); i++) {
                        String attributeName = myparser.getAttributeName(i);
                        if (attributeName.equalsIgnoreCase("north_heading")) {
                            MainActivity.originRotation = Double.parseDouble(myparser.getAttributeValue(i));   // north heading of the building
                        }

                        if (attributeName.equalsIgnoreCase("origin_latitude")) {
                            MainActivity.originLatitude = Double.parseDouble(myparser.getAttributeValue(i));
                        }
                        if (attributeName.equalsIgnoreCase("origin_longitude")) {
                            MainActivity.originLongitude = Double.parseDouble(myparser.getAttributeValue(i));
                        }
                    }

                }

                event = myparser.next();
            }
            is.close();
        } // end of try....
        catch (MalformedURLException e) {
            Log.e("XmlParsers", "  5I. Malformed URL exception in doBuildingLookupWithBuildingIdXmlPullParse " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        } catch (IOException e) {
            Log.e("XmlParsers", "  5I. IOException in doBuildingLookupWithBuildingIdXmlPullParse " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        } catch (XmlPullParserException e) {
            Log.e("XmlParsers", "  5I. XmlPullParserException in doBuildingLookupWithBuildingIdXmlPullParse " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        }
        catch (Exception e) {
            Log.e("XmlParsers", "  5I. Exception in doBuildingLookupWithBuildingIdXmlPullParse " + e + "  " + MainActivity.logContext);
            try {
                is.close();
            } catch (Exception closeException) {
                Log.e("XmlParsers", "Exception closing connection " + closeException);
            }
        }
        finally {
            try {
                is.close();
            } catch (Exception e) {
                Log.e("XmlParsers", "Exception closing connection " + e);
            }
        }
    }  // end of is pull parse

    /**
     * Throws NameNotFoundException for a package that is not installed. Null or empty signatures
     * are passed through unchanged.
     */
    public Signature[] getPackageSignatures(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        final PackageInfo packageInfo =
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        return packageInfo.signatures;
    }

    public static final KnownSignature findMatchingSignature(PackageInfo packageInfo,
                                                             KnownSignature... knownSignatures) {
        // Anything other than exactly one signature returns null, and that includes an empty
        // array.
        if (packageInfo.signatures == null) {
            return null;
        } else if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }

        final PackageSignature packageSignature =
                new PackageSignature(packageInfo.signatures[0].toByteArray());

        // The first known signature that is equal wins, so the order of the arguments decides
        // which one is returned.
        for (int n = 0; n < knownSignatures.length; n++) {
            if (knownSignatures[n].equals(packageSignature)) {
                return knownSignatures[n];
            }
        }

        return null;
    }

    /**
     * Returns false for a null package or one with no signatures. Otherwise it is true only when
     * the single signature matches a known one.
     */
    public static final boolean isGoogleSignedPackage(final PackageInfo packageInfo) {
        // Play Store and Play services are checked against all known signatures only when installed as system apps
        final boolean checkAll;
        if (packageInfo != null &&
                ("com.android.vending".equals(packageInfo.packageName) ||
                        "com.google.android.gms".equals(packageInfo.packageName))) {
            // For these two package names, a copy that is neither a system app nor an updated
            // system app is matched only against the first known signature.
            checkAll = packageInfo.applicationInfo != null &&
                    (packageInfo.applicationInfo.flags &
                            (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))
                            != 0;
        } else {
            checkAll = true;
        }

        return packageInfo != null && packageInfo.signatures != null &&
                (checkAll ? findMatchingSignature(packageInfo, KnownSignatures.all) !=
                        null : findMatchingSignature(packageInfo, KnownSignatures.all[0]) != null);
    }

    /**
     * No item is ever skipped, and isPlaceholder always reports false.
     */
    @Override
    public boolean shouldSkip(FilterState state) {
        return false;
    }
    public boolean isPlaceholder(CharSequence item) {
        return false;
    }
    @Override
    public void onStateChanged(FilterState state, boolean z) {
    }
    /**
     * Deletes the text around a caret together with every v_2 span that touches that range,
     * widening the delete to the span edges. Returns false and changes nothing when there is no
     * caret, when a length is negative, or when no such span is found.
     */
    public static boolean deleteEmojiAroundSelection(EditBatch editBatch, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        int selectionEnd;
        int selectionStart;
        // A range selection (start != end) is refused, so this only acts on a bare caret.
        if (editable == null || beforeLength < 0 || afterLength < 0 || (selectionStart = Selection.getSelectionStart(editable)) == -1 || (selectionEnd = Selection.getSelectionEnd(editable)) == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int end = selectionEnd;
        // In code-point mode a surrogate pair counts as one step. In text "a😀" with the caret at 3
        // and beforeLength 1, the start moves back over both surrogates to 1.
        if (inCodePoints) {
            // step back over the requested code points, -1 when a surrogate pair is broken
            int remainingBefore = Math.max(beforeLength, 0);
            int textLength = editable.length();
            boolean waitingHighSurrogate = false;
            if (selectionStart < 0 || textLength < selectionStart || remainingBefore < 0) {
                selectionStart = -1;
            } else {
                while (true) {
                    if (remainingBefore == 0) {
                        break;
                    }
                    selectionStart--;
                    if (selectionStart < 0) {
                        // Running off the front while still waiting for the high half of a pair
                        // means the pair is broken, and the whole call fails.
                        if (waitingHighSurrogate) {
                            selectionStart = -1;
                        } else {
                            selectionStart = 0;
                        }
                        break;
                    }
                    char charAt = editable.charAt(selectionStart);
                    if (waitingHighSurrogate) {
                        // A low surrogate must be preceded by a high one. Any other character
                        // means the pair is broken, so nothing is deleted.
                        if (!Character.isHighSurrogate(charAt)) {
                            selectionStart = -1;
                            break;
                        }
                        remainingBefore--;
                        waitingHighSurrogate = false;
                    } else if (Character.isSurrogate(charAt)) {
                        // A high surrogate met while stepping backward has no low half after it
                        // within the range, which also fails the call.
                        if (Character.isHighSurrogate(charAt)) {
                            selectionStart = -1;
                            break;
                        }
                        waitingHighSurrogate = true;
                    } else {
                        remainingBefore--;
                    }
                }
            }
            // step forward over the requested code points, -1 when a surrogate pair is broken
            int remainingAfter = Math.max(afterLength, 0);
            int textLengthAfter = editable.length();
            boolean waitingLowSurrogate = false;
            if (selectionEnd < 0 || textLengthAfter < selectionEnd || remainingAfter < 0) {
                end = -1;
            } else {
                while (true) {
                    if (remainingAfter == 0) {
                        end = selectionEnd;
                        break;
                    }
                    if (selectionEnd >= textLengthAfter) {
                        // Reaching the end of the text stops early at the text length, unless a
                        // pair was left half read.
                        end = waitingLowSurrogate ? -1 : textLengthAfter;
                        break;
                    }
                    char nextChar = editable.charAt(selectionEnd);
                    if (waitingLowSurrogate) {
                        if (!Character.isLowSurrogate(nextChar)) {
                            end = -1;
                            break;
                        }
                        remainingAfter--;
                        selectionEnd++;
                        waitingLowSurrogate = false;
                    } else if (Character.isSurrogate(nextChar)) {
                        if (Character.isLowSurrogate(nextChar)) {
                            end = -1;
                            break;
                        }
                        selectionEnd++;
                        waitingLowSurrogate = true;
                    } else {
                        remainingAfter--;
                        selectionEnd++;
                    }
                }
            }
            if (selectionStart == -1 || end == -1) {
                return false;
            }
        } else {
            // Char mode clamps instead of failing. With the caret at 5, beforeLength 10 and
            // afterLength 3 in 6 characters of text, the range becomes 0 to 6.
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        // Without any of these spans nothing is deleted, so ordinary text is left for the caller
        // to handle.
        v_2[] spans = editable.getSpans(selectionStart, end, v_2.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        int deleteStart = selectionStart;
        int deleteEnd = end;
        for (v_2 span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // The range grows to cover each span fully, so a span is never cut part way.
            deleteStart = Math.min(spanStart, deleteStart);
            deleteEnd = Math.max(spanEnd, deleteEnd);
        }
        // The bounds are clamped so that the delete stays inside the text.
        int from = Math.max(deleteStart, 0);
        int to = Math.min(deleteEnd, editable.length());
        // Wrapping the delete in a batch lets it be seen as one edit.
        editBatch.beginBatchEdit();
        editable.delete(from, to);
        editBatch.endBatchEdit();
        return true;
    }
}
