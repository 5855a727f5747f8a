/*
 * Edits the survey location list held in the static MainActivity.surveyLocations array, and stores
 * it in a cache-directory file as one string joined by "<><>". onCreate binds the views and
 * listeners, loads the file through restoreLocations and shows the array in the list. Tapping a
 * row records its index and copies its text into the edit field. replaceSelectedEntry then
 * rebuilds the array with that entry replaced or removed, writes it with saveLocations and resets
 * the screen through clearSelection. The instance methods depend on onCreate having set statusView
 * and inputField first.
 */
package com.valrorio.fragmenthandover;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.ble.EditorActionListener;

import com.valrorio.arubautilities.MainActivity;

import app.handover.LocationEntryClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Location settings screen for editing the stored locations, which are saved
 * to the cache directory and restored on startup.
 */
public class ActivityLocationSettings extends ListActivity {
    /**
     * Index into surveyLocations of the row picked in the list; -1 means nothing is picked.
     * onListItemClick sets it and clearSelection resets it.
     */
    public int selectedIndex = -1;
    /**
     * This field and inputField are assigned in onCreate, so they are null until onCreate has run.
     */
    public TextView statusView;
    public EditText inputField;
    
    // see respective classes for details on implementations of the onClick and editor actions
    public final EditorActionListener editorActionListener = new EditorActionListener(this, 2);
    /**
     * These listeners are created with the activity during construction, before onCreate, which
     * attaches them to the three buttons; the integer argument is the only thing that differs
     * between them.
     */
    public final LocationEntryClickListener primaryClickListener = new LocationEntryClickListener(this, 0);
    public final LocationEntryClickListener secondaryClickListener = new LocationEntryClickListener(this, 1);
    public final LocationEntryClickListener tertiaryClickListener = new LocationEntryClickListener(this, 2);

    /**
     * Builds a new array from inputField: empty text drops the selected entry, and any other text
     * takes its place at the same index. For ["A","B","C"] with selectedIndex 1, "" gives
     * ["A","C"] and "X" gives ["A","X","C"]. If selectedIndex is -1 or equal to the length, no
     * index matches, so the list is copied unchanged but is still saved and the selection is
     * cleared.
     */
    public static void replaceSelectedEntry(ActivityLocationSettings arg0) {
        if (MainActivity.surveyLocations != null && arg0.selectedIndex > -2 && arg0.selectedIndex <= MainActivity.surveyLocations.length) {
            ArrayList<String> locationList = new ArrayList<String>();
            String newItem = arg0.inputField.getText().toString();
            // The check is on the raw text, so the single space that clearSelection leaves counts
            // as non-empty and replaces the entry.
            if (newItem.length() == 0) {
                for (int i = 0; i < MainActivity.surveyLocations.length; i++) {
                    if (i != arg0.selectedIndex) {
                        locationList.add(MainActivity.surveyLocations[i]);
                    }
                }
            } else {
                String newEntry = arg0.inputField.getText().toString();
                for (int i = 0; i < MainActivity.surveyLocations.length; i++) {
                    if (i != arg0.selectedIndex) {
                        locationList.add(MainActivity.surveyLocations[i]);
                    }
                    // Adding the new entry in the same loop pass keeps it at the selected position
                    // instead of at the end.
                    if (i == arg0.selectedIndex) {
                        locationList.add(newEntry);
                    }
                }
            }
            // Removing the only entry leaves an empty array, which saveLocations does not write,
            // so the file keeps the previous list.
            MainActivity.surveyLocations = locationList.toArray(new String[locationList.size()]);
            arg0.saveLocations();
            arg0.clearSelection();
        }
    }

    /**
     * Resets to the no-selection state (-1) and builds a new adapter, because an ArrayAdapter made
     * from an array keeps showing that array after surveyLocations is reassigned.
     */
    public final void clearSelection() {
        selectedIndex = -1;
        statusView.setText("Selected...");
        inputField.setText(" ");
        setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1,
                MainActivity.surveyLocations));
    }

    public final void saveLocations() {
        // An empty array is not written and is logged, so the file keeps its previous contents.
        if (MainActivity.surveyLocations != null && MainActivity.surveyLocations.length > 0) {
            StringBuilder strings = new StringBuilder("");
            // Entries are joined with "<><>" between them and none after the last, so ["A","B"]
            // becomes "A<><>B", the form that restoreLocations splits on.
            for (int i = 0; i < MainActivity.surveyLocations.length; i++) {
                if (i < MainActivity.surveyLocations.length - 1) {
                    strings.append(MainActivity.surveyLocations[i] + "<><>");
                } else {
                    strings.append(MainActivity.surveyLocations[i]);
                }
            }
            String output = strings.toString().toString();
            Writer writer = null;
            String fileName = new String("LocationSettings");
            // Uses the same cache-directory file name that restoreLocations reads, and FileWriter
            // replaces whatever the file held before.
            File file = new File(this.getApplication().getCacheDir(), fileName);
            try {
                writer = new FileWriter(file);
                writer.append(output);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // A failed write is logged to logcat and appended with a timestamp to
                // MainActivity.errorLog; the array in memory is kept either way.
                Log.e("ActivityLocationSettings",
                        "Exception saving location settings file");
                Date date = new Date();
                DateFormat sdf = DateFormat.getDateTimeInstance();
               MainActivity.errorLog
                        .append("\n\n"+sdf.format(date)+"    Error saving location settings file\n"+e);
            } finally {
                // Closes the writer when an exception came before the close in the try block; a
                // second close after success has no effect.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            Log.e("ActivityLocationSettings", "Wanted to save location settings but it was empty ");
            Date date = new Date();
            DateFormat sdf = DateFormat.getDateTimeInstance();
           MainActivity.errorLog
                    .append("\n\n"+sdf.format(date)+"    Wanted to save location settings but it was empty\n");

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The layout must be set before the findViewById calls below can find the views.
        this.setContentView(R.layout.main_location_settings);

        statusView = (TextView)this.findViewById(R.id.locationSelectedTextView);
        inputField = (EditText)this.findViewById(R.id.locationEditText);
        inputField.setOnEditorActionListener(editorActionListener);
        Button primaryButton = (Button)this.findViewById(R.id.locationButtonPrimary);
        primaryButton.setOnClickListener(primaryClickListener);
        Button secondaryButton = (Button)this.findViewById(R.id.locationButtonSecondary);
        secondaryButton.setOnClickListener(secondaryClickListener);
        Button tertiaryButton = (Button)this.findViewById(R.id.locationButtonTertiary);
        tertiaryButton.setOnClickListener(tertiaryClickListener);
        // Loading before the adapter is built makes the list show the stored entries. If the file
        // is missing or too short, the list shows whatever surveyLocations already held.
        restoreLocations(this);
        setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1,
                MainActivity.surveyLocations));
    }

    /** Reads the list saveLocations wrote into MainActivity.surveyLocations (the editor and MainActivity at start). */
    public static void restoreLocations(Context context) {
        try {
            File locs = new File(context.getCacheDir(), "LocationSettings");
            FileInputStream fis = new FileInputStream(locs);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder savedLocations = new StringBuilder();
            String line = null;
            try {
                // readLine drops line breaks, so lines are joined with nothing between them, and
                // an entry that contained a newline comes back merged.
                while ((line = reader.readLine()) != null) {
                    savedLocations.append(line);
                }
            } finally {
                reader.close();
            }
            // With 2 or fewer characters surveyLocations keeps whatever value it already had.
            if (savedLocations.length()>2) {
                // split treats "<><>" as a regular expression, but neither < nor > is special, so
                // it splits on the literal separator: "A<><>B" gives ["A","B"].
                MainActivity.surveyLocations  = savedLocations.toString().split("<><>");
            } 

            
        } catch (FileNotFoundException e) {
            // Read failures are only logged, and surveyLocations stays as it was.
            Log.e("ActivityLocationSettings",
                    "Exception retrieving location settings file "+e);
        }
        catch (IOException e) {
            Log.e("ActivityLocationSettings",
                    "Exception retrieving location settings file "+e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView,
     * android.view.View, int, long)
     */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position indexes surveyLocations directly, which holds only while the adapter was built from the
        // current surveyLocations.
        selectedIndex = position;
        // The full text goes into the status line and the edit field, so replaceSelectedEntry
        // starts from the current value.
        statusView.setText("Selected... " + MainActivity.surveyLocations[position].toString());
        inputField.setText(MainActivity.surveyLocations[position].toString());
    }
}
