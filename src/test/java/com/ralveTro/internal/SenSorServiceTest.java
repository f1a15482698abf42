/*
 * Starts SenSorService under Robolectric with a shadow accelerometer, feeds it readings spaced
 * more than 70 ms apart, and counts SHAKE_DEVICE_ACTION broadcasts. These check that only a strong
 * reading triggers one and that the 3 s gap since the last shake holds. The private lastTime field
 * is set by reflection so the first shake is not blocked.
 */
package com.ralveTro.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** A hard shake (not a small move, not twice within 3 s) announces "shake to open" and starts a door scan. */
@RunWith(RobolectricTestRunner.class)
public class SenSorServiceTest {
    private SensorManager sensors;
    private Sensor accelerometer;

    private void move(float x, float y, float z) throws InterruptedException {
        Thread.sleep(80); // readings closer than 70 ms apart are skipped
        // Each reading goes to the listeners the service registered, stamped with the current
        // time.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {x, y, z}).setTimestamp(System.nanoTime()).build());
    }

    /**
     * Counts every shake broadcast so far, so each assert sees the running total.
     */
    private static long shakes() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Config.SHAKE_DEVICE_ACTION.equals(i.getAction())).count();
    }

    @Test
    public void onlyAHardShakeOpensAndNotTwiceWithinThreeSeconds() throws Exception {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // create and startCommand run the service's start path, so it is running before any
        // reading arrives.
        SenSorService service = Robolectric.buildService(SenSorService.class, new Intent()).create().startCommand(0, 1).get();
        Field lastShake = SenSorService.class.getDeclaredField("lastTime");
        lastShake.setAccessible(true);
        // Four seconds back is past the 3 s gap, so the first hard shake counts.
        lastShake.set(service, System.currentTimeMillis() - 4000); // the service has been running for a while

        // About gravity on one axis, as a phone at rest reads.
        move(0f, 0f, 9.8f);
        move(0.5f, 0.2f, 9.9f);
        assertEquals("a small move does nothing", 0, shakes());
        move(25f, -20f, 30f);
        assertEquals(1, shakes());
        // Equally strong, but it follows the first by well under 3 s.
        move(-25f, 20f, -30f);
        assertEquals("a second shake within 3 s is ignored", 1, shakes());
    }
}
