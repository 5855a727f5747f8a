/*
 * Turns accelerometer and magnetometer readings, stored in MainActivity's shared arrays, into a
 * compass azimuth. It then sets MainActivity.mapRotation from that azimuth and the site's bearing.
 * Each event refreshes only its own sensor's array, and the rotation is rebuilt from the latest
 * values of both.
 */
package fensavan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.valrorio.arubautilities.MainActivity;

/** Sets response/behaviour for compass related sensors */
public final class SensorOrientationListener implements SensorEventListener
{

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent)
    {
        //get the sensor type from the event
        Sensor mySensor = sensorEvent.sensor;
        float azimuth;

        // check the sensor type
        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            for (int i = 0; i < 3; i++)
            {
                MainActivity.accelValues[i] = sensorEvent.values[i];
            }
        }
        else if (mySensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            for (int i = 0; i < 3; i++)    //use only/first three values
            {
                MainActivity.magneticValues[i] = sensorEvent.values[i];
            }
        }
        // getRotationMatrix returns false when the readings give no usable orientation, such as in
        // free fall; the azimuth then falls back to 0.
        if (SensorManager.getRotationMatrix(MainActivity.rotationMatrix, MainActivity.inclinationMatrix, MainActivity.accelValues, MainActivity.magneticValues))
        {
            SensorManager.getOrientation(MainActivity.rotationMatrix, MainActivity.orientationAngles);
            // orientationAngles[0] is the azimuth in radians; it is truncated to whole degrees, so
            // 0.8 rad gives 45.
            azimuth = (int) Math.toDegrees(MainActivity.orientationAngles[0]);
        }
        else
        {
            azimuth = 0;
        }

        // The site location is loaded only while its first two entries are both 0; index 2 holds
        // the site bearing.
        if(MainActivity.siteLocation[0] == 0 && MainActivity.siteLocation[1] == 0)
            MainActivity.siteLocation = ApModels.locationsForBssid( MainActivity.siteId);
            int mchaze = (int) MainActivity.siteLocation[2];
        // no stored bearing for the site: fall back to the default one
        if (MainActivity.siteLocation[2] == 0)
            mchaze = MainActivity.defaultBearing;

        Math.round(azimuth);
        // Example: bearing 30 and azimuth 45 give a rotation of -75. With the compass off, the map
        // stays unrotated.
        if (MainActivity.compassEnabled)
            MainActivity.mapRotation = -mchaze - (int) azimuth;
        else MainActivity.mapRotation = 0;
    }
}
