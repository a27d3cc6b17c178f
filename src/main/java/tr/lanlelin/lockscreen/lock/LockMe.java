/*
 * Locks the screen at once through the device admin API, then finishes. If the global setting is
 * off, it only shows a toast. If the app isn't an active device admin, it first asks for that
 * permission and locks only when the request returns RESULT_OK.
 */
package tr.lanlelin.lockscreen.lock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.permission.AdminReceiver;
import tr.lanlelin.lockscreen.utils.Constante;

public class LockMe extends Activity {

    private DevicePolicyManager device_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // The setting defaults to true, so locking works until the user turns it off.
        boolean can_lock = defaultPreference.getBoolean(getResources().getString(R.string.settings_global_key), true);

        /*
        Check the global function key
         */
        if (!can_lock) {
            Constante.showDirectToast(this, getResources().getString(R.string.lock_me_lock_not_active_msg));
            finish();
        } else {

            /*
            Lock screen
             */
            device_manager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName composant = new ComponentName(this, AdminReceiver.class);

            boolean active = device_manager.isAdminActive(composant);
            if (active) {
                // On API 15 exactly, a keyguard lock is disabled around lockNow and re-enabled
                // right after; every other version calls lockNow directly.
                if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    KeyguardManager.KeyguardLock key;
                    KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
                    key = km.newKeyguardLock(getPackageName());
                    if (key != null) {
                        key.disableKeyguard();
                        device_manager.lockNow();
                        key.reenableKeyguard();
                    }

                } else {
                    device_manager.lockNow();
                }
                // The activity ends right after locking, so none of it is left on screen once the
                // device is unlocked.
                finish();
            } else {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, composant);
                startActivityForResult(intent, Constante.REQUEST_SYSTEM_ADMIN_PERMISSION);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // device_manager was assigned before the admin request started, so it is set here; any
        // other result only finishes, without locking.
        if (requestCode == Constante.REQUEST_SYSTEM_ADMIN_PERMISSION && resultCode == RESULT_OK) {
            device_manager.lockNow();
        }
        finish();
    }
}
