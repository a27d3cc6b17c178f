/*
 * Feeds ShakeDetector accelerometer events directly and records each count passed to its listener,
 * checking the strength threshold, the half-second grouping of readings and the three-second reset
 * of the count.
 */
package tr.lanlelin.lockscreen;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import tr.lanlelin.lockscreen.shake.ShakeDetector;

public class ShakeDetectorTest extends AppTestBase {
    private final ShakeDetector detector = new ShakeDetector();
    private final List<Integer> counts = new ArrayList<>();

    @Before
    public void listen() {
        detector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                counts.add(count);
            }
        });
    }

    /** A reading of the given strength in g, at the given moment in ms. */
    private void reading(float g, long millis) {
        // Splitting g·9.80665 equally over three axes gives a vector whose length is exactly g in
        // standard gravity; timestamps are in nanoseconds, so 1000 ms becomes 1,000,000,000.
        float component = (float) (g * 9.80665 / Math.sqrt(3));
        detector.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                new float[] { component, component, component }).setTimestamp(millis * 1000000L).build());
    }

    @Test
    public void countsOnlyReadingsAboveTheThreshold() {
        reading(1.9f, 1000);
        reading(2.1f, 2000);
        assertEquals(Arrays.asList(1), counts);
    }

    @Test
    public void readingsWithinHalfASecondBelongToTheSameShake() {
        reading(3f, 1000);
        reading(3f, 1400);
        // 1400 is 400 ms after the counted reading at 1000 and is not counted; 1600 is 600 ms
        // after it and counts as 2.
        reading(3f, 1600);
        assertEquals(Arrays.asList(1, 2), counts);
    }

    @Test
    public void countStartsAgainAfterThreeQuietSeconds() {
        reading(3f, 1000);
        reading(3f, 2000);
        // 5500 is 3.5 s after the reading at 2000, more than three seconds, so the count restarts
        // at 1.
        reading(3f, 5500);
        assertEquals(Arrays.asList(1, 2, 1), counts);
    }
}
