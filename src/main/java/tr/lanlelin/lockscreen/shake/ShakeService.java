/*
 * Runs accelerometer shake detection as a foreground service and opens the LockMe screen on each
 * shake. ShakeManager sends start or stop actions, which arrive in onStartCommand. The start
 * action registers a ShakeDetector with the sensor manager and posts an ongoing notification
 * through startForeground. The stop action, and removal of the app's task, unregister the
 * detector, drop the notification and stop the service. Constante.shake_service_state mirrors
 * whether detection is running, and ServiceReceiver reads it.
 */
package tr.lanlelin.lockscreen.shake;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import tr.lanlelin.lockscreen.MainActivity;
import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.lock.LockMe;
import tr.lanlelin.lockscreen.utils.Constante;

public class ShakeService extends Service{
    private SensorManager mSensorManager;
    private ShakeDetector mShakeDetector;
    private Sensor mAccelerometer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        if (intent.getAction().equals(Constante.START_FOREGROUND_ACTION)) {
            Constante.LogError("SHAKE_SERVICE", "Service started");
            Constante.shake_service_state = true;
            // ShakeDetector initialization
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mAccelerometer = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mShakeDetector = new ShakeDetector();

            mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake(int count) {
                    handleShakeEvent(count);
                }
            });

            // SENSOR_DELAY_UI gives a moderate sampling rate, and the listener stays registered
            // until stopThisService unregisters it.
            mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                    SensorManager.SENSOR_DELAY_UI);

            // create foreground service for shake
            Intent notificationIntent = new Intent(this, MainActivity.class);
            // Tapping the notification opens MainActivity. With request code 0 and flags 0, an
            // equal PendingIntent that already exists is returned rather than replaced.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setAutoCancel(false);
            builder.setTicker(getApplicationContext().getResources().getString(R.string.shake_notif_ticker));
            builder.setContentTitle(getApplicationContext().getResources().getString(R.string.shortcut_name));
            builder.setContentText(getApplicationContext().getResources().getString(R.string.shake_notif_text));
            builder.setContentIntent(pendingIntent);
            // Ongoing and not auto-cancelled, so the notification can be neither swiped away nor
            // dismissed by tapping while detection runs.
            builder.setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setSubText(getApplicationContext().getResources().getString(R.string.shake_notif_ticker));
            // From API 21 the small icon is the shake icon tinted with the primary blue; older
            // versions use the launcher icon.
            if(Constante.IsAndroidVersionAboveOrEqualLollipop()) {
                builder.setSmallIcon(R.drawable.shake_notif_icon);
                builder.setColor(ContextCompat.getColor(this, R.color.blue_primary));
            }else {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }

            Notification notification = builder.build();

            // Promotes the service to the foreground under id 101, and stopForeground(true) in
            // stopThisService later removes that notification.
            startForeground(Constante.SHAKE_FOREGROUND_SERVICE_ID, notification);

        } else if (intent.getAction().equals(Constante.STOP_FOREGROUND_ACTION)) {
            stopThisService();
        }

        // START_STICKY asks the system to recreate the service if it is killed; the recreated call
        // brings a null intent, which the check at the top answers by returning early.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Constante.LogError("SHAKE_SERVICE", "Service destroyed");
        // Clears the flag so that ServiceReceiver will start the service again on its next
        // broadcast.
        Constante.shake_service_state = false;
    }

    /**
     * Starts LockMe from the service context. That needs FLAG_ACTIVITY_NEW_TASK, since there is no
     * calling activity task to join. If LockMe cannot be resolved, the shake is only logged.
     */
    private void handleShakeEvent(int count) {
        Constante.LogError("SHAKE_SERVICE", "Phone Shaked");
        // YOUR SHAKE ACTION IS PLACED HERE
        Intent lockme = new Intent(this, LockMe.class);
        lockme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            startActivity(lockme);
        }catch (ActivityNotFoundException e) {
            Constante.LogError("SHAKE_SERVICE", "Activity not found");
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is removed from recents. It stops detection and the service,
        // then sends a broadcast by action name so that a receiver registered for that action can
        // start services again.
        super.onTaskRemoved(rootIntent);
        Constante.LogError("SHAKE_SERVICE", "Task removed");
        stopThisService();
        Intent intent = new Intent("receivers.lockscreen.apps.tr.ServiceReceiver");
        sendBroadcast(intent);
    }

    /**
     * Clears the state flag and unregisters the detector so that no shake fires after stopping. It
     * then removes the notification and finally stops the service, which leads to onDestroy.
     */
    private void stopThisService() {
        Constante.shake_service_state = false;
        mSensorManager.unregisterListener(mShakeDetector); // unregister snsorManager
        stopForeground(true); // to remove foreground notificaton
        stopSelf(); // to stop the service
    }
}
