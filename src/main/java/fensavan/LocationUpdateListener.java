/*
 * Platform location listener that copies each new fix into MainActivity's static coordinates,
 * updates the engine's offsets and appends a timestamped line to the log buffer, but does nothing
 * while MainActivity.fusedLocationEnabled is true.
 */
package fensavan;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.valrorio.arubautilities.MainActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public final class LocationUpdateListener implements LocationListener {

    @Override
    public final void onLocationChanged( Location location) {
        if(!MainActivity.fusedLocationEnabled) {
            MainActivity.latitude = location.getLatitude();
            MainActivity.longitude = location.getLongitude();
            long timeMillis = location.getTime();
            LocationManagerEngine.updateLocationOffsets();
            StringBuilder sb = MainActivity.logBuffer;
            // Locale.US forces a dot decimal separator and %.6f gives six places, e.g. -70.0123456
            // becomes -70.012346, so log lines look the same on any device locale.
            String string = "\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    location update__" + location.getProvider() + "\nLat     " + String.format(Locale.US, "%.6f", MainActivity.latitude) + "  Long   " + String.format(Locale.US, "%.6f", MainActivity.longitude);
            sb.append(string);
        }
    }
    /**
     * Provider and status changes are ignored; only new fixes in onLocationChanged affect shared
     * state.
     */
    @Override public final void onProviderDisabled( String provider) { }
    @Override public final void onProviderEnabled( String provider) { }
    @Override public final void onStatusChanged( String provider, int status, Bundle extras) { }
}
