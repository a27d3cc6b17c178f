/*
 * On any broadcast it receives, starts the shake and bubble services when locking is enabled in
 * settings. Each service is started only if its preference is on and its Constante state flag
 * shows it is not already running.
 */
package tr.lanlelin.lockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tr.lanlelin.lockscreen.bubble.BubbleManager;
import tr.lanlelin.lockscreen.shake.ShakeManager;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Constante.LogError("RECEIVER", "SSSSSSSSSSSSSSSSSSSss");
        // add our handle for shake action
        if(Constante.canLock(context)) {
            // The state check keeps a repeated broadcast from sending a second start action to a
            // service that is already running.
            if (MyPreferencesManager.isShakeActive(context) && !Constante.shake_service_state) {
                // start service
                ShakeManager.startService(context);
                Constante.LogError("SHAKE_RECEIVER", "Shake Receiver Called");
            }
            // add our handle for bubble action
            if (MyPreferencesManager.isBubbleActive(context) && !Constante.bubble_service_state) {
                // start service
                BubbleManager.startService(context);
                Constante.LogError("BUBBLE_RECEIVER", "Bubble Receiver Called");
            }
        }
    }
}
