/*
 * Drives the app's first-run flow under Robolectric: the splash screen seeds preferences and opens
 * the shortcut screen, then StartActivity chains the admin, brand, overlay and help screens before
 * MainActivity. Each step takes the next started intent, checks its target class, and hands a
 * result back through the activity's shadow with receiveResult. The order of the nextStarted calls
 * therefore mirrors the order in which the screens must open. grantAdmin is called before each OK
 * result for the admin request, so that the admin is active when the screen reacts.
 */
package tr.lanlelin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import tr.lanlelin.lockscreen.brand.HuaweiBrand;
import tr.lanlelin.lockscreen.lock.LockMe;
import tr.lanlelin.lockscreen.permission.AdminPermission;
import tr.lanlelin.lockscreen.permission.AdminReceiver;
import tr.lanlelin.lockscreen.shortcut.ShortcutCreator;
import tr.lanlelin.lockscreen.utils.Constante;

public class SetupTest extends AppTestBase {

    @Test
    public void splashSeedsSettingsOpensShortcutThenStartAfterDelay() {
        // Set to a value the splash must overwrite, so the later check for 2.0 proves the splash
        // reset the shake gravity rather than leaving it alone.
        Constante.shake_gravity = 9;
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();

        SharedPreferences sp = prefs();
        assertTrue(sp.getBoolean("first_launch", false));
        assertTrue(sp.getBoolean("overlay_permission_ask_again", false));
        // Version 8 is the same number that splashOpensNoShortcutOnLaterLaunch writes to mark a
        // returning launch.
        assertEquals(8, sp.getInt("application_version", 0));
        // Sensitivity is stored as a string; ShakeLockTest picks "5" for its easiest threshold.
        assertEquals("3", sp.getString(key(R.string.settings_config_sensitivity_key), null));
        assertTrue(sp.getBoolean(key(R.string.settings_help_popup_key), false));
        assertEquals(100f, sp.getFloat("bubble_y", 0), 0);
        // The stored bubble size and the static bubble_size must agree after seeding.
        assertEquals(sp.getInt("bubble_real_size", 0), Constante.bubble_size);
        assertEquals(2.0f, Constante.shake_gravity, 0);
        // On a first launch the shortcut screen opens at once, and the null check that follows
        // confirms nothing else starts before the delay.
        assertEquals(ShortcutCreator.class.getName(), target(nextStarted()));
        assertNull(nextStarted());

        // Advancing the main looper clock by 2.6 s runs the splash's delayed start; a delay longer
        // than that would leave StartActivity unstarted and fail the next check.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        assertEquals(StartActivity.class.getName(), target(nextStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensNoShortcutOnLaterLaunch() {
        // A launch that is not the first, with the same version 8 the splash writes, skips the
        // shortcut screen; the looper is not idled, so the delayed start is not expected here
        // either.
        prefs().edit().putBoolean("first_launch", false).putInt("application_version", 8).commit();
        Robolectric.buildActivity(Splash_activity.class).setup();
        assertNull(nextStarted());
    }

    @Test
    public void shortcutCreatorPinsLockShortcut() {
        ShortcutCreator creator = Robolectric.buildActivity(ShortcutCreator.class).setup().get();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Exactly one pinned shortcut is expected, labelled with the shortcut_name string and
        // aimed at LockMe, after which the creator finishes itself.
        assertEquals(1, pinned.size());
        assertEquals(key(R.string.shortcut_name), pinned.get(0).getShortLabel().toString());
        assertEquals(LockMe.class.getName(), target(pinned.get(0).getIntent()));
        assertTrue(creator.isFinishing());
    }

    @Test
    public void setupRunsAdminOverlayHelpThenMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        Intent admin = nextStarted();
        assertEquals(AdminPermission.class.getName(), target(admin));
        // Admin must be active before the OK result so StartActivity moves on to the overlay
        // screen.
        grantAdmin();
        shadowOf(start).receiveResult(admin, Activity.RESULT_OK, null);
        Intent overlay = nextStarted();
        assertEquals(OverlayPermission.class.getName(), target(overlay));
        // A cancelled overlay request does not stop setup; the help screen still follows.
        shadowOf(start).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        Intent help = nextStarted();
        assertEquals(StartHelpActivity.class.getName(), target(help));
        // After the help screen answers OK, MainActivity opens and StartActivity finishes.
        shadowOf(start).receiveResult(help, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
        assertTrue(start.isFinishing());
    }

    @Test
    public void huaweiPhoneGetsProtectedAppsAfterAdminOnFirstLaunch() {
        // The HUAWEI manufacturer together with a first launch puts the HuaweiBrand screen between
        // admin and overlay.
        ShadowBuild.setManufacturer("HUAWEI");
        prefs().edit().putBoolean("first_launch", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        Intent admin = nextStarted();
        assertEquals(AdminPermission.class.getName(), target(admin));
        grantAdmin();
        shadowOf(start).receiveResult(admin, Activity.RESULT_OK, null);
        Intent brand = nextStarted();
        assertEquals(HuaweiBrand.class.getName(), target(brand));
        // Cancelling the brand screen still lets setup go on to the overlay screen.
        shadowOf(start).receiveResult(brand, Activity.RESULT_CANCELED, null);
        assertEquals(OverlayPermission.class.getName(), target(nextStarted()));
    }

    @Test
    public void dontAskAgainAndDontShowAgainAreRememberedOnNextStart() {
        // The splash runs first so the preferences these screens read are seeded.
        Robolectric.buildActivity(Splash_activity.class).setup();
        grantAdmin();
        OverlayPermission overlay = Robolectric.buildActivity(OverlayPermission.class).setup().get();
        // The dont buttons on the overlay and help screens store choices that the next
        // StartActivity reads in order to skip both screens.
        overlay.findViewById(R.id.overlay_permission_btn_dont).performClick();
        StartHelpActivity help = Robolectric.buildActivity(StartHelpActivity.class).setup().get();
        help.findViewById(R.id.start_help_btn_dont).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        // Clears the intents queued by the splash and these screens, so the check below sees only
        // what StartActivity launches.
        shadowOf(app).clearNextStartedActivities();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With admin active and both screens switched off, StartActivity goes straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
        assertTrue(start.isFinishing());
    }

    @Test
    public void closingAdminScreenEndsSetup() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent request = nextStarted();
        // AdminPermission is built from the very intent StartActivity sent, so its result code can
        // be handed back unchanged.
        AdminPermission admin = Robolectric.buildActivity(AdminPermission.class, request).setup().get();

        admin.findViewById(R.id.admin_permission_btn_close).performClick();
        assertTrue(admin.isFinishing());
        // Forwarding the close button's result code makes StartActivity finish without launching
        // anything else.
        shadowOf(start).receiveResult(request, shadowOf(admin).getResultCode(), null);
        assertTrue(start.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void adminScreenAnswersOkOnlyOnceAdminIsActive() {
        AdminPermission admin = Robolectric.buildActivity(AdminPermission.class).setup().get();
        admin.findViewById(R.id.admin_permission_btn_grant).performClick();

        Intent system = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, system.getAction());
        assertEquals(new ComponentName(app, AdminReceiver.class),
                system.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // A cancelled system dialog leaves the admin screen open.
        shadowOf(admin).receiveResult(system, Activity.RESULT_CANCELED, null);
        assertFalse(admin.isFinishing());

        grantAdmin();
        // Once the admin is active, an OK from the system dialog finishes the screen with
        // RESULT_OK.
        shadowOf(admin).receiveResult(system, Activity.RESULT_OK, null);
        assertTrue(admin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
    }
}
