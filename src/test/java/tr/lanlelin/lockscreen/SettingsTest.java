/*
 * Drives MainActivity and its settings fragment through Robolectric. It checks what a user meets:
 * four top-level settings entries and the banner, the lock switch enabling the shake and bubble
 * options, links to the other screens and the store, the help banner, the one-time what's-new
 * dialog, and the interstitial shown on leaving. Preferences and Constante values are set before
 * an activity opens, because the base class resets Constante before each test. MainActivity's and
 * FullScreenAd's private fields are read by reflection to see whether an ad was shown.
 */
package tr.lanlelin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import tr.lanlelin.lockscreen.ads.FullScreenAd;
import tr.lanlelin.lockscreen.utils.Constante;

public class SettingsTest extends AppTestBase {

    /**
     * setup runs the activity through create, start and resume, so each call gives a fresh
     * MainActivity.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainOpensWithSettingsAndBanner() {
        prefs().edit().putBoolean("first_launch", true).commit();
        MainActivity main = open();

        Parametre_Fragment settings = settings(main);
        assertEquals(4, settings.getPreferenceScreen().getPreferenceCount());
        assertEquals(key(R.string.settings_global_title),
                settings.findPreference(key(R.string.settings_global_key)).getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // Opening the screen must turn the stored first_launch flag from true to false.
        assertFalse(prefs().getBoolean("first_launch", true));

        // After a layout pass the banner, with no ad, leaves the settings list its room.
        ShadowLooper.idleMainLooper();
        ListView rows = settings.getView().findViewById(android.R.id.list);
        // Height 0 means the AdView is visible yet takes no room. A positive list height with
        // child rows shows that the list was really laid out.
        assertEquals(0, main.findViewById(R.id.adView).getHeight());
        assertTrue(rows.getHeight() > 0);
        assertTrue(rows.getChildCount() > 0);
    }

    @Test
    public void lockSwitchEnablesShakeAndBubbleOptions() {
        // With the lock switch stored off, both dependent options must start disabled.
        prefs().edit().putBoolean(key(R.string.settings_global_key), false).commit();
        Parametre_Fragment settings = openSettings();
        String[] options = { key(R.string.settings_config_shake_key), key(R.string.settings_config_bubble_key) };
        for (String option : options) {
            assertFalse(settings.findPreference(option).isEnabled());
        }

        // One click flips the stored value from false to true and must enable both options.
        click(settings, key(R.string.settings_global_key));
        assertTrue(prefs().getBoolean(key(R.string.settings_global_key), false));
        for (String option : options) {
            assertTrue(settings.findPreference(option).isEnabled());
        }
    }

    @Test
    public void linksOpenTheirScreensAndTheStorePage() {
        Parametre_Fragment settings = openSettings();
        int[] keys = { R.string.settings_help_uninstall_key, R.string.settings_help_help_key,
                R.string.settings_help_about_key, R.string.settings_support_more_key };
        Class<?>[] screens = { UninstallGuid_activity.class, Help_activity.class, About_activity.class,
                More_apps_activity.class };
        for (int i = 0; i < keys.length; i++) {
            click(settings, key(keys[i]));
            // Each link starts an explicit intent, so target returns the screen's class name.
            assertEquals(screens[i].getName(), target(nextStarted()));
        }

        // A key with the same text in another string object, as inflation may give it.
        Preference about = settings.findPreference(key(R.string.settings_help_about_key));
        // The copy equals the key but is a different object, so keys must be matched by content
        // for About to open.
        about.setKey(new String(about.getKey()));
        about.performClick(settings.getPreferenceScreen());
        assertEquals(About_activity.class.getName(), target(nextStarted()));

        click(settings, key(R.string.settings_support_rate_key));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate link uses the app's own package name in the market URI.
        assertEquals("market://details?id=tr.lanlelin.lockscreen", store.getDataString());
    }

    @Test
    public void helpBannerClosesAndStaysHiddenWhenHelpIsOff() {
        MainActivity main = open();
        View banner = main.findViewById(R.id.main_alert_help_block);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The close button hides the help block in this activity.
        main.findViewById(R.id.main_alert_help_btn).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // With the help popup setting off, a new main screen must start with the block hidden.
        prefs().edit().putBoolean(key(R.string.settings_help_popup_key), false).commit();
        assertEquals(View.GONE, open().findViewById(R.id.main_alert_help_block).getVisibility());
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpdate() {
        // A stored version of 7 is below the current one, expected to be 8, so the dialog must
        // show.
        prefs().edit().putInt("application_version", 7).commit();
        open();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(key(R.string.whats_new_v8_title),
                ((TextView) dialog.findViewById(R.id.custom_dialog_text_title)).getText().toString());
        // Opening stores the current version. The second open finds 8 and shows nothing, so the
        // latest dialog is still the first one.
        assertEquals(8, prefs().getInt("application_version", 0));

        open();
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void leavingAScreenShowsTheInterstitialAtMostEvery30Seconds() {
        MainActivity first = open();
        InterstitialAd firstAd = interstitial(first);
        // On first open an interstitial is already loaded.
        assertTrue(firstAd.isLoaded());
        first.onBackPressed();
        // With no earlier ad, back shows the loaded one, which leaves it no longer loaded, and the
        // activity still finishes.
        assertFalse(firstAd.isLoaded());
        assertTrue(first.isFinishing());

        MainActivity second = open();
        second.onBackPressed();
        // pub_last_timestamp now holds the first ad's time. Leaving within PUB_INTERVAL shows
        // nothing, so the second ad stays loaded.
        assertTrue(interstitial(second).isLoaded());
        assertTrue(second.isFinishing());

        // The last ad now lies 30 s back.
        Constante.pub_last_timestamp -= Constante.PUB_INTERVAL;
        MainActivity third = open();
        third.onBackPressed();
        // With pub_last_timestamp moved back by a whole PUB_INTERVAL, the interval counts as over
        // and the third ad is shown.
        assertFalse(interstitial(third).isLoaded());
    }

    private static InterstitialAd interstitial(MainActivity main) {
        // full_ad in MainActivity and inter_ad in FullScreenAd are private. These names must match
        // the fields, or the lookups fail.
        FullScreenAd ad = ReflectionHelpers.getField(main, "full_ad");
        assertNotNull(ad);
        return ReflectionHelpers.getField(ad, "inter_ad");
    }
}
