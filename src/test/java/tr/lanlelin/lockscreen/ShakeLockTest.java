/*
 * Runs the shake-to-lock path end to end on Robolectric. Settings switches start and stop
 * ShakeService, accelerometer events sent through the shadow SensorManager reach its listener, and
 * a strong enough shake opens LockMe, which locks through the device admin. runServices follows
 * each switch so that the service changes it causes have happened before the checks.
 * Constante.shake_service_state and the foreground notification serve as the record of whether the
 * service is up.
 */
package tr.lanlelin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import tr.lanlelin.lockscreen.bubble.BubbleService;
import tr.lanlelin.lockscreen.lock.LockMe;
import tr.lanlelin.lockscreen.shake.ShakeManager;
import tr.lanlelin.lockscreen.shake.ShakeService;
import tr.lanlelin.lockscreen.utils.Constante;

public class ShakeLockTest extends AppTestBase {
    /**
     * Registered with the shadow SensorManager before each test so ShakeService finds an
     * accelerometer when it starts.
     */
    private Sensor accelerometer;
    /**
     * Sensor timestamp in nanoseconds, advanced by one second per shake so that no two readings
     * fall within the same half second.
     */
    private long sensorTime;

    @Before
    public void phoneHasAnAccelerometer() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
    }

    /** One accelerometer reading of the given strength in m/s2, a second after the last one. */
    private void shake(float strength) {
        sensorTime += 1000000000L;
        // All the force goes on the z axis, so the reading's strength equals the given value in
        // m/s².
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, strength })
                        .setTimestamp(sensorTime).build());
    }

    private Notification shakeNotification() {
        // Looked up by the shake service's foreground ID; null means no such notification is
        // posted.
        return shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(Constante.SHAKE_FOREGROUND_SERVICE_ID);
    }

    private boolean locked() {
        // Whether the phone got locked is read from the keyguard state.
        return app.getSystemService(KeyguardManager.class).isKeyguardLocked();
    }

    @Test
    public void shakeSwitchStartsTheForegroundService() throws Exception {
        // Turning the shake switch on is enough to start the service in the foreground with the
        // shake_notif_text notification.
        click(openSettings(), key(R.string.settings_config_shake_key));
        runServices();

        ShakeService service = (ShakeService) running(ShakeService.class);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(key(R.string.shake_notif_text),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shakeNotification());
        assertTrue(Constante.shake_service_state);
    }

    @Test
    public void aShakeAboveTheSensitivityThresholdOpensLockMe() throws Exception {
        Parametre_Fragment settings = openSettings();
        // The service is started directly here; the settings fragment is needed only to change the
        // sensitivity.
        ShakeManager.startService(app);
        runServices();

        shake(15f); // 1.5 g: under the normal threshold of 2 g
        assertNull(nextStarted());
        shake(25f); // 2.5 g
        assertEquals(LockMe.class.getName(), target(nextStarted()));

        // After sensitivity 5 is picked, the same 15 m/s² reading, about 1.53 g, passes the lower
        // threshold.
        choose(settings, key(R.string.settings_config_sensitivity_key), "5"); // very easy: 1.1 g
        shake(15f);
        assertEquals(LockMe.class.getName(), target(nextStarted()));
    }

    @Test
    public void switchingShakeOrLockOffStopsTheService() throws Exception {
        Parametre_Fragment settings = openSettings();
        String shake = key(R.string.settings_config_shake_key);
        click(settings, shake);
        runServices();
        // A second click switches shake back off, which stops the service, removes its
        // notification and clears the state flag.
        click(settings, shake);
        runServices();
        assertNull(running(ShakeService.class));
        assertNull(shakeNotification());
        assertFalse(Constante.shake_service_state);

        click(settings, shake);
        runServices();
        assertNotNull(shakeNotification());
        // Turning off the global lock switch also stops the shake service, even though shake is
        // still on.
        click(settings, key(R.string.settings_global_key));
        runServices();
        assertNull(running(ShakeService.class));
        assertNull(shakeNotification());
    }

    @Test
    public void removedTaskRestartsTheSwitchedOnServices() throws Exception {
        // Overlay permission plus both switches on lets the restart bring back the bubble service
        // as well as the shake service.
        ShadowSettings.setCanDrawOverlays(true);
        prefs().edit().putBoolean(key(R.string.settings_config_shake_key), true)
                .putBoolean(key(R.string.settings_config_bubble_key), true).commit();
        ShakeManager.startService(app);
        runServices();

        ShakeService removed = (ShakeService) running(ShakeService.class);
        // Removing the task makes the service stop itself; idling the main looper and then running
        // services brings back a new instance.
        removed.onTaskRemoved(null);
        assertTrue(shadowOf(removed).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
        runServices();
        assertNotSame(removed, running(ShakeService.class));
        assertTrue(Constante.shake_service_state);
        assertNotNull(running(BubbleService.class));

        // The system's own restart of the sticky service delivers no intent.
        ShakeService recreated = Robolectric.buildService(ShakeService.class).create().get();
        // Returning START_STICKY even for a null intent keeps the service eligible for further
        // restarts by the system.
        assertEquals(Service.START_STICKY, recreated.onStartCommand(null, 0, 1));
    }

    @Test
    public void lockMeLocksAtOnceWhenAdminIsActive() {
        grantAdmin();
        // With admin already active, LockMe locks during setup and finishes.
        LockMe lock = Robolectric.buildActivity(LockMe.class).setup().get();
        assertTrue(locked());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockMeAsksForAdminThenLocksOnceGranted() {
        LockMe lock = Robolectric.buildActivity(LockMe.class).setup().get();
        // Without admin, LockMe first asks the system to add it and does not lock yet.
        Intent request = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertFalse(locked());

        grantAdmin();
        // Once admin is granted and the request answers OK, LockMe locks and finishes.
        shadowOf(lock).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(locked());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockMeRefusesWhenTheLockSwitchIsOff() {
        grantAdmin();
        // Turning the global lock switch off makes LockMe toast lock_me_lock_not_active_msg and
        // finish without locking, even with admin active.
        prefs().edit().putBoolean(key(R.string.settings_global_key), false).commit();
        LockMe lock = Robolectric.buildActivity(LockMe.class).setup().get();
        assertEquals(key(R.string.lock_me_lock_not_active_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(locked());
        assertTrue(lock.isFinishing());
    }
}
