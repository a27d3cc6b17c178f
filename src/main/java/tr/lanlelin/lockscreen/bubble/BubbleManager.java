/*
 * Starts and stops BubbleService by sending it intents carrying a start or a stop action. Both go
 * through startService, so the service handles them in onStartCommand. On Android 6 and above,
 * starting is refused with a toast when overlay permission hasn't been granted.
 */
package tr.lanlelin.lockscreen.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.utils.Constante;

public class BubbleManager {

    @SuppressLint("NewApi")
    public static void startService(Context context) {
        // From API 23, drawing overlays needs a permission checked at runtime with
        // Settings.canDrawOverlays; below that level no check is made.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(context)) {
                StartServiceAction(context);
            } else {
                // Overlay permission is missing on Android 6 and above
                Constante.showDirectToast(context, context.getResources().getString(R.string.bubble_service_permission_required));
            }
        } else {
            StartServiceAction(context);
        }
    }

    private static void StartServiceAction(Context context) {
        Intent start_service = new Intent(context, BubbleService.class);
        start_service.setAction(Constante.START_FOREGROUND_ACTION);
        context.startService(start_service);
    }

    public static void stopService(Context context) {
        Intent stop_service = new Intent(context, BubbleService.class);
        stop_service.setAction(Constante.STOP_FOREGROUND_ACTION);
        context.startService(stop_service);
    }

}
