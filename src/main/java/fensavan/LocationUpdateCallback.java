/*
 * Receives batches of fused location results and, for each location in order, stores its latitude
 * and longitude in MainActivity's static fields, asks the engine to update its offsets, and
 * appends a timestamped line with the provider and coordinates to the shared log buffer.
 */
package fensavan;

import android.annotation.SuppressLint;
import android.location.Location;

import com.valrorio.arubautilities.MainActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public final class LocationUpdateCallback extends LocationCallback {
    public final LocationManagerEngine service;

    public LocationUpdateCallback(LocationManagerEngine service) {
        this.service = service;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // A batch may hold several locations; each one overwrites the previous coordinates, so the
        // last stays in MainActivity while every one is logged.
        for (Location location : locationResult.getLocations()) {
            MainActivity.latitude = location.getLatitude();
            MainActivity.longitude = location.getLongitude();
            long timeMillis = location.getTime();
            service.updateLocationOffsets();
            StringBuilder sb = MainActivity.logBuffer;
            // Locale.US forces a dot as decimal separator and %.6f rounds to six places, e.g.
            // 12.3456789 becomes 12.345679; the header time is the current clock, not the fix
            // time.
            String string = "\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    location update__" + location.getProvider() + "\nLat     " + String.format(Locale.US, "%.6f", MainActivity.latitude) + "  Long   " + String.format(Locale.US, "%.6f", MainActivity.longitude);
            sb.append(string);
        }
    }
}
