/*
 * Device-admin receiver that keeps every DeviceAdminReceiver callback unchanged.
 */
package tr.lanlelin.lockscreen.permission;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
