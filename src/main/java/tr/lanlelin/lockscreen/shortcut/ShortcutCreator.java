/*
 * Builds one intent that opens LockMe and hands it to the launcher for pinning. On API 26 and
 * later this goes through ShortcutManager, and below that through the launcher's install-shortcut
 * broadcast. Both paths use the same label and icon, and the activity finishes right after making
 * the request.
 */
package tr.lanlelin.lockscreen.shortcut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.lock.LockMe;

/**
 * Asks the launcher for a home-screen shortcut that opens LockMe, then finishes. Has no layout.
 */
public class ShortcutCreator extends Activity {

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A shortcut intent needs an action to be accepted by the launcher.
        Intent lockme = new Intent(getApplicationContext(), LockMe.class);
        lockme.setAction(Intent.ACTION_MAIN);
        String name = getResources().getString(R.string.shortcut_name);

        // The @SuppressLint on onCreate covers the ShortcutManager and ShortcutInfo calls, which
        // exist only from API 26; this check keeps older systems on the broadcast path.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "lock_me")
                    .setShortLabel(name)
                    .setIcon(Icon.createWithResource(this, R.drawable.drawable_shortcut_256))
                    .setIntent(lockme)
                    .build();
            // The fixed id "lock_me" makes repeated requests name the same shortcut. Passing null
            // as the callback means nothing here learns whether the user accepted.
            getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, lockme);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.drawable_shortcut_256));
            sendBroadcast(install);
        }
        // Runs on both branches without waiting for the launcher, so the screen never stays
        // visible.
        finish();
    }
}
