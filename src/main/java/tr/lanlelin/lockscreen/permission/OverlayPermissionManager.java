/*
 * Reports whether the app may draw over other apps: always true below Android M (API 23),
 * otherwise Settings.canDrawOverlays decides.
 */
package tr.lanlelin.lockscreen.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionManager {

    @SuppressLint("NewApi")
    public static boolean isOverlayPermissionEnabled(Context context) {
        return (Build.VERSION.SDK_INT<Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }
}
