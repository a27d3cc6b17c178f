/*
 * Runs the floating bubble. A start intent sets Constante.bubble_service_state to true and shows
 * the window that MyApplication holds; a stop intent removes that window and stops the service.
 * The flag is cleared again on stop, on destroy and on task removal.
 */
package tr.lanlelin.lockscreen.bubble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tr.lanlelin.lockscreen.MyApplication;
import tr.lanlelin.lockscreen.utils.Constante;

public class BubbleService extends Service {

    private MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = (MyApplication) getApplication();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int start_id) {
        // A sticky restart delivers a null intent
        if (intent == null || intent.getAction() == null) {
            // START_STICKY is returned here too, so the system may recreate the service after
            // killing it even when no action was given.
            return START_STICKY;
        }
        if (intent.getAction().equals(Constante.START_FOREGROUND_ACTION)) {
            Constante.LogError("BUBBLE_SERVICE", "Service started");
            Constante.bubble_service_state = true;
            app.getBubbleWindow().showWindow();
        } else if (intent.getAction().equals(Constante.STOP_FOREGROUND_ACTION)) {
            Constante.LogError("BUBBLE_SERVICE", "Service stopped");
            app.getBubbleWindow().removeWindow();
            stopThisService();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Constante.LogError("BUBBLE_SERVICE", "Service destroyed");
        // removeWindow skips a missing view, so it does nothing when a stop intent has already
        // removed the bubble.
        app.getBubbleWindow().removeWindow();
        Constante.bubble_service_state = false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Constante.LogError("BUBBLE_SERVICE", "Task removed");
        stopThisService();
        // After stopping, a broadcast with a fixed action string tells any registered receiver
        // that the task was removed.
        Intent broadcastIntent = new Intent("receivers.lockscreen.apps.tr.ServiceReceiver");
        sendBroadcast(broadcastIntent);
    }

    private void stopThisService() {
        Constante.bubble_service_state = false;
        stopSelf();
    }


}
