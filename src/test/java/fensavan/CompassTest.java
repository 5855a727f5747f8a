package fensavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The compass: MainActivity's orientation listener turns accelerometer and magnetometer events into mapRotation. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    @Test
    public void sensorEventsRotateTheMap() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        // The profile's rotating floor plan is on, with a compass offset of 10 degrees.
        RuntimeEnvironment.getApplication().getSharedPreferences("profile0", Context.MODE_PRIVATE).edit()
                .putBoolean("rotatingFloorplan", true).putString("compassOffset_a", "10").commit();
        MainActivity.siteLocation = new double[9];
        AppStart.start(true);
        // Lying flat, with magnetic north along the device's x axis: the top of the device points west.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] {30, 0, -40}).build());
        assertEquals(-10 + 90, MainActivity.mapRotation);
    }
}
