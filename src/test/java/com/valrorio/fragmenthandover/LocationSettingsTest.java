/*
 * Checks that ActivityLocationSettings rewrites the LocationSettings file in the cache directory
 * after each add, replace and delete, and that a later opening reads the file back into
 * MainActivity.surveyLocations. Entries are stored joined by <><>, as the expected
 * lobby<><>new_location shows.
 */
package com.valrorio.fragmenthandover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The survey location editor, opened from the handover screen's location menu ("edit list"). */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {
    @Test
    public void addReplaceAndDeleteAreKeptInTheCacheFile() throws Exception {
        // An empty static list and no cache file make the editor start with nothing, so the first
        // add stores exactly new_location.
        MainActivity.surveyLocations = new String[0];
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "LocationSettings");
        cache.delete();
        ActivityLocationSettings editor = Robolectric.buildActivity(ActivityLocationSettings.class).setup().get();
        editor.findViewById(R.id.locationButtonTertiary).performClick();
        assertEquals("new_location", new String(Files.readAllBytes(cache.toPath())));
        editor.findViewById(R.id.locationButtonTertiary).performClick();
        ListView list = editor.getListView();
        shadowOf(list).performItemClick(0);
        ((EditText) editor.findViewById(R.id.locationEditText)).setText("lobby");
        editor.findViewById(R.id.locationButtonPrimary).performClick();
        // Primary replaced the clicked row 0 with the typed text and kept its place, so lobby
        // comes first.
        assertEquals("lobby<><>new_location", new String(Files.readAllBytes(cache.toPath())));
        shadowOf(list).performItemClick(1);
        editor.findViewById(R.id.locationButtonSecondary).performClick();
        // Secondary deleted the clicked row 1, leaving lobby alone.
        assertEquals(1, list.getAdapter().getCount());
        // The next opening reads the list back from the cache file.
        MainActivity.surveyLocations = new String[0];
        Robolectric.buildActivity(ActivityLocationSettings.class).setup();
        assertArrayEquals(new String[] {"lobby"}, MainActivity.surveyLocations);
    }
}
