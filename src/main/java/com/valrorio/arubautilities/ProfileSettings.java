/*
 * Shows the per-profile settings screen and copies each edit into the active profile's store. A
 * static table of PreferenceDefinition entries gives each setting's key and its text or boolean
 * default. onCreate binds each entry to the matching widget from R.xml.preferences and fills it
 * from MainActivity.profilePrefs. While the screen is resumed it listens to its own shared
 * preferences: a change of select_profile_a switches MainActivity to the new profile and refills
 * every widget, and any other change is copied into profilePrefs before
 * MainActivity.reloadSettings runs. Entries whose names contain password or passwd are never
 * logged or given a value summary.
 */
package com.valrorio.arubautilities;

import app.fragments.Logger;

import fensavan.FensavanClient;
import fensavan.PreferenceDefinition;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.WindowManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class  ProfileSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Built once when the class loads and shared by every instance; onCreate overwrites each
     * entry's editor or checkBox, so the entries point at the widgets of the most recently created
     * screen.
     */
    public static final ArrayList definitions = buildDefinitions();

    public final String tag = "ProfileSettings";
    /**
     * The profile chooser, looked up in onCreate under select_profile_a; changes to it are handled
     * apart from the per-profile settings.
     */
    public ListPreference profilePreference;

    /**
     * Scans the whole table with no early exit, so if two entries shared a name the later entry's
     * default would win; a name with no entry yields a single space.
     */
    public static String getDefaultString(String name)
    {
        String defaultString = " ";

        for(int i=0; i < ProfileSettings.definitions.size(); i++)
        {
            if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.equals(name))      { defaultString = ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultString; }
        }

        return defaultString;

    }

    /**
     * Each entry takes either a text or a boolean default; the other methods branch on each
     * entry's type field being String or Boolean.
     */
    public static ArrayList buildDefinitions(){
        ArrayList definitions = new ArrayList<PreferenceDefinition>();

        definitions.add(new PreferenceDefinition("urlHost", "urlHost", "https://demo.example"));
        definitions.add(new PreferenceDefinition("username_a", "username", "username"));
        definitions.add(new PreferenceDefinition("password_a", "password", "YOUR_PASSWORD"));
        definitions.add(new PreferenceDefinition("controller_ipaddr_a", "controllerIpAddress", "10.1.1.1"));
        definitions.add(new PreferenceDefinition("controller_username_a", "controllerUsername", "viewonly"));
        definitions.add(new PreferenceDefinition("controller_password_a", "controllerPassword", "viewonly"));
        definitions.add(new PreferenceDefinition("controller_en_password_a", "controllerEnPassword", "enable"));
        definitions.add(new PreferenceDefinition("log_email_a", "emailLogAddr", "e.g. me@email.com"));
        definitions.add(new PreferenceDefinition("yellow_threshold_a", "yellowThresholdDbString", "-68"));
        definitions.add(new PreferenceDefinition("red_threshold_a", "redThresholdDbString", "-75"));
        definitions.add(new PreferenceDefinition("yellow_threshold_mbps_a", "yellowThresholdMbpsString", "24"));
        definitions.add(new PreferenceDefinition("red_threshold_mbps_a", "redThresholdMbpsString", "10"));
        definitions.add(new PreferenceDefinition("mapOriginLat_a", "mapOriginLatMenuString", "0.0"));
        definitions.add(new PreferenceDefinition("mapOriginLong_a", "mapOriginLongMenuString", "0.0"));
        definitions.add(new PreferenceDefinition("compassOffset_a", "compassOffsetMenuString", "0"));
        definitions.add(new PreferenceDefinition("forceScanInterval_a", "forceScanIntervalString", "5"));
        definitions.add(new PreferenceDefinition("macAddrPhone_a", "macAddrPhone", "02:00:00:00:00:00"));
        definitions.add(new PreferenceDefinition("alt_gateway_ipaddr_a", "altGatewayIpAddrString", ""));
        definitions.add(new PreferenceDefinition("main_log_limit_a", "mainLogLimitString", "100000"));
        definitions.add(new PreferenceDefinition("controller_log_limit_a", "controllerLogLimitString", "100000"));
        definitions.add(new PreferenceDefinition("access_fensavan_a", "enableFensavanAccess", false));
        definitions.add(new PreferenceDefinition("useAmpSite_id", "useAmpSiteId", true));
        definitions.add(new PreferenceDefinition("rotatingFloorplan", "rotatingFloorplanBoolean", false));
        definitions.add(new PreferenceDefinition("thumbnailFloorplan", "thumbnailFloorplan", false));
        definitions.add(new PreferenceDefinition("pollapdetails_a", "pollForApDetails", false));
        definitions.add(new PreferenceDefinition("showapdetails_a", "showApDetailsOnFloorplan", false));
        definitions.add(new PreferenceDefinition("locatemeairwave_a", "locateMeFensavan", false));
        definitions.add(new PreferenceDefinition("locatemegps_a", "locateMeGPS", true));
        definitions.add(new PreferenceDefinition("locatemegp_a", "locateMeGaussian", false));
        definitions.add(new PreferenceDefinition("showGPLocationHistory", "locateShowTrack", false));
        definitions.add(new PreferenceDefinition("locatemerssi_a", "locateMeRSSI", false));
        definitions.add(new PreferenceDefinition("displayheatmap_a", "displayHeatmap", true));
        definitions.add(new PreferenceDefinition("allow_controller_login_a", "allowControllerLogin", false));
        definitions.add(new PreferenceDefinition("controller_ssh_login_a", "sshControllerLogin", true));
        definitions.add(new PreferenceDefinition("add_airrecorder_headers_a", "addAirRecorderHeaders", false));
        definitions.add(new PreferenceDefinition("access_bluetooth_a", "enableBluetoothAccess", false));
        definitions.add(new PreferenceDefinition("play_services_loc_a", "enableFusedLocationProvider", false));
        definitions.add(new PreferenceDefinition("cbrs_background_scan_a", "enableCbrsBackgroundScan", false));
        definitions.add(new PreferenceDefinition("email_name_prompt_a", "enableEmailNamePrompt", false));
        return definitions;
    }



    /**
     * Copies each setting from MainActivity.profilePrefs into its bound widget, using the table
     * default when the profile lacks the key. Each entry has its own try, so an entry whose widget
     * was not found in the XML, or whose stored value has another type, is logged through Logger
     * and the remaining entries still load.
     */
    public void loadAllPreferences()
    {

        Log.i(tag, "READ SHARED PREFERENCES MainProfile " + MainActivity.profileNumber + "   preferenceManager "
                + getPreferenceManager().getSharedPreferencesName() + "   " + profilePreference.getValue());
        for(int i=0; i < ProfileSettings.definitions.size(); i++)
        {
            try
            {
                if(((PreferenceDefinition) ProfileSettings.definitions.get(i)).type.equals("String"))
                {
                    ((PreferenceDefinition) ProfileSettings.definitions.get(i)).editor.setText(MainActivity.profilePrefs.getString(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultString));
                    // The test is a name substring, so password_a, controller_password_a and
                    // controller_en_password_a are all kept out of the log.
                    if(! ( ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.contains("password") || ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.contains("passwd") ) ) Log.v(tag, "READ SHARED PREFERENCES "+ ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name + "  " +  MainActivity.profilePrefs.getString(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultString));
                }
                else if(((PreferenceDefinition) ProfileSettings.definitions.get(i)).type.equals("Boolean"))
                {
                    ((PreferenceDefinition) ProfileSettings.definitions.get(i)).checkBox.setChecked(MainActivity.profilePrefs.getBoolean(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultBoolean));
                }

            } catch (Exception e) { Logger.logException("Exception reading shared preferences to preferences ", e, tag); }
        }
    }

    /**
     * Sets the chooser summary from MainActivity.mainPrefs ("0" if unset), sets each text widget's
     * summary from profilePrefs, and re-checks each check box. Unlike loadAllPreferences, one try
     * covers the whole loop, so the first failing entry stops all later ones.
     */
    public void setAllSummaries()
    {
        try {
            String summary = "Profile " + MainActivity.mainPrefs.getString("select_profile_a", "0");
            profilePreference.setSummary(summary);

            Log.i(tag, "SET SUMMARIES MainProfile " + MainActivity.profileNumber + "   preferenceManager "
                + getPreferenceManager().getSharedPreferencesName() + "   " + profilePreference.getValue());

            for(int i=0; i < ProfileSettings.definitions.size(); i++)
            {
                if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).type.equals("String")) {
                    // Secret entries get no summary from profilePrefs, so their stored value is
                    // not shown beneath them.
                    if (!(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.contains("password") || ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.contains("passwd"))) {
                        ((PreferenceDefinition) ProfileSettings.definitions.get(i)).editor.setSummary(MainActivity.profilePrefs.getString(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultString));
                        Log.v(tag, "SET SUMMARIES " + ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name + "  " + MainActivity.profilePrefs.getString(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultString));
                    }
                } else if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).type.equals("Boolean")) {
                    ((PreferenceDefinition) ProfileSettings.definitions.get(i)).checkBox.setChecked(MainActivity.profilePrefs.getBoolean(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultBoolean));
                }
            }

        } catch (Exception e) { Logger.logException("exception in setAllSummaries ", e, tag); }

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // These flags keep the screen on and dismiss the keyguard; a secure lock must still be
        // unlocked before this screen shows, as it holds the credentials.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The XML must hold a key for every table name; findPreference returns null otherwise, and
        // later calls on that entry then throw inside the try blocks of the load and summary
        // methods.
        addPreferencesFromResource(R.xml.preferences);

        // The cast requires select_profile_a to be a ListPreference; this first summary uses the
        // chooser's own value, while setAllSummaries later uses mainPrefs.
        profilePreference = (ListPreference)getPreferenceScreen().findPreference("select_profile_a");
        profilePreference.setSummary("Profile " + profilePreference.getValue());

        // Binding must come before loadAllPreferences, which writes into these widgets.
        for(int i=0; i < ProfileSettings.definitions.size(); i++)
        {
            if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).type.equals("String"))
            {
                ((PreferenceDefinition) ProfileSettings.definitions.get(i)).editor = (EditTextPreference)getPreferenceScreen().findPreference(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name);
            }
            else if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).type.equals("Boolean"))
            {
                ((PreferenceDefinition) ProfileSettings.definitions.get(i)).checkBox = (CheckBoxPreference) getPreferenceScreen().findPreference(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name);
            }
        }

        Log.v(tag, "ON CREATE "+ MainActivity.profileNumber + "   preferenceManager " + getPreferenceManager().getSharedPreferencesName() + "   " + profilePreference.getValue());
        loadAllPreferences();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.i(tag, "onPause");
        // Stops listening while paused, so changes to these preferences are not copied into
        // profilePrefs until onResume registers the listener again.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.i(tag, "onResume");
        // Summaries are refreshed before the listener is registered, so any writes caused by the
        // setChecked calls here reach no listener.
        setAllSummaries();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Runs only between onResume and onPause. The key decides the path: the profile chooser
     * switches profiles, and every other key is copied from this screen's store into
     * MainActivity.profilePrefs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if(key.equals("select_profile_a"))
        {
            String profile = sharedPreferences.getString(key, "0");
            Log.v(tag, "SHARED PREF CHANGED " + key + "  " + profile);
            // The chosen profile number is stored in mainPrefs, not profilePrefs, so it is kept
            // apart from any one profile's settings.
            SharedPreferences.Editor edit = MainActivity.mainPrefs.edit();
            MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "  Changed to Profile__" + profile);
            profilePreference.setSummary("Profile " + profile);

            edit.putString("select_profile_a", profile);
            edit.apply();
            edit.commit();

            // Integer.parseInt throws NumberFormatException for a non-numeric value, e.g. "2"
            // gives 2. profileNumber is set before reloadSettings, and the widgets are refilled
            // only afterwards, from profilePrefs as it stands after the reload.
            MainActivity.profileNumber = Integer.parseInt(profile);
            MainActivity.reloadSettings();
            loadAllPreferences();
            setAllSummaries();

        } else {
            SharedPreferences.Editor edit = MainActivity.profilePrefs.edit();
            Map allStrd = sharedPreferences.getAll();

            // The stored value's runtime class picks the path: java.lang.String contains String
            // and java.lang.Boolean contains Boolean, while other types such as Integer are not
            // copied, though reloadSettings still runs.
            if (allStrd.get(key).getClass().toString().contains("String")) {

                // The default only applies if the key has vanished before this read; commit writes
                // synchronously, so the summary set below reads the value just stored.
                edit.putString(key, sharedPreferences.getString(key, getDefaultString(key.toString()))).commit();
                for(int i=0; i < ProfileSettings.definitions.size(); i++)
                {
                    // Every matching table entry gets its summary refreshed from profilePrefs; a
                    // key absent from the table is still copied but updates no widget.
                    if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.equals(key))
                    {
                        if(! ( ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.contains("password") || ((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.contains("passwd") ) )
                        {
                            ((PreferenceDefinition) ProfileSettings.definitions.get(i)).editor.setSummary(MainActivity.profilePrefs.getString(((PreferenceDefinition) ProfileSettings.definitions.get(i)).name, ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultString));
                            Log.v(tag, "PREF CHANGED, WROTE " + key.toString() + "  " + sharedPreferences.getString(key, getDefaultString(key.toString())));
                            // A new host invalidates the FensaVan login and cached data, so
                            // session, site, floor and result state are all reset. Nothing is
                            // reset if no client exists yet.
                            if(key.toString().equals("urlHost"))
                            {
                                if (MainActivity.fensavanClient != null)
                                {
                                    MainActivity.fensavanClient.initHttpClients();
                                    FensavanClient.loggedIn = false;
                                    MainActivity.fensavanSession = null;
                                    MainActivity.fensavanVersion = "not found";
                                    MainActivity.fensavanSiteSelected = false;
                                    MainActivity.siteName = "not found";
                                    MainActivity.fensavanFloorName = "not found";
                                    MainActivity.siteList.clear();
                                    MainActivity.accessPoints.clear();
                                    MainActivity.fensavanFloorplans.clear();
                                    MainActivity.fensavanApDetails.clear();
                                    MainActivity.floorPlan = null;
                                    MainActivity.fensavanResults = new ArrayList<>();
                                    MainActivity.fensavanMode = MainActivity.defaultFensavanMode;
                                }
                            }
                        }
                    }
                }
            }
            if (allStrd.get(key).getClass().toString().contains("Boolean")) {

                // false applies when the key has no table entry; otherwise the last matching
                // entry's default wins, as in getDefaultString.
                boolean boolDefault = false;


                String skey = key.toString();
                for(int i=0; i < ProfileSettings.definitions.size(); i++)
                {
                    if (((PreferenceDefinition) ProfileSettings.definitions.get(i)).name.equals(skey))
                    {
                        boolDefault = ((PreferenceDefinition) ProfileSettings.definitions.get(i)).defaultBoolean;
                    }
                }
                edit.putBoolean(key, sharedPreferences.getBoolean(key, boolDefault)).commit();

            }
            // Runs after either copy so MainActivity picks up the new value.
            MainActivity.reloadSettings();
        }
    }
}
