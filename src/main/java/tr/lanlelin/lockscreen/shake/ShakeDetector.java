package tr.lanlelin.lockscreen.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import tr.lanlelin.lockscreen.utils.Constante;

/**
 * Accelerometer listener that reports a shake each time the acceleration, in g, goes above
 * Constante.shake_gravity.
 */
public class ShakeDetector implements SensorEventListener {
    // Events closer than this to the last counted shake belong to the same shake.
    private static final int SHAKE_SLOP_TIME_MS = 500;
    // After this long without a shake the count starts again.
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    private int mShakeCount;

    public interface OnShakeListener {
        void onShake(int count);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener == null) {
            return;
        }
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // About 1 when the phone lies still.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        if (gForce > Constante.shake_gravity) {
            // The sensor's own clock, in nanoseconds.
            long now = event.timestamp / 1000000;
            if (mShakeCount > 0) {
                if (now - mShakeTimestamp < SHAKE_SLOP_TIME_MS) {
                    return;
                }
                if (now - mShakeTimestamp > SHAKE_COUNT_RESET_TIME_MS) {
                    mShakeCount = 0;
                }
            }
            mShakeTimestamp = now;
            mShakeCount++;
            mListener.onShake(mShakeCount);
        }
    }
}
