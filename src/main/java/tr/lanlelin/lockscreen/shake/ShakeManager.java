/*
 * Starts or stops ShakeService by sending it an intent carrying the start or stop action. Both
 * directions use startService, since ShakeService reads the action in onStartCommand and stops
 * itself.
 */
package tr.lanlelin.lockscreen.shake;

import android.content.Context;
import android.content.Intent;

import tr.lanlelin.lockscreen.utils.Constante;

public class ShakeManager {

    public static void startService(Context context) {
        Intent startIntent = new Intent(context, ShakeService.class);
        startIntent.setAction(Constante.START_FOREGROUND_ACTION);
        context.startService(startIntent);
    }

    public static void stopService(Context context) {
        Intent stopIntent = new Intent(context, ShakeService.class);
        stopIntent.setAction(Constante.STOP_FOREGROUND_ACTION);
        context.startService(stopIntent);
    }
}
