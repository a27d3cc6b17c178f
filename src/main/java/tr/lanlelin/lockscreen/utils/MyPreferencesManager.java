/*
 * Reads and writes the app's settings in the default SharedPreferences, mixing user-facing keys
 * named by string resources with internal flags keyed by Constante constants. Every method is
 * static and fetches the preferences again from the given Context, so the class itself holds no
 * state. The Create methods seed a key only when it is absent, while most set, update and save
 * methods write only when the key already exists, so a Create call must come first or those
 * setters do nothing. Numeric choices from the settings screen are turned here into shake gravity
 * values, bubble pixel sizes and drawable resource ids.
 */
package tr.lanlelin.lockscreen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;

import tr.lanlelin.lockscreen.R;

public class MyPreferencesManager {

    /*************************/
    /*** Preference Loader ***/
    /*************************/

    private static SharedPreferences loadPreferences(Context context) {
        // Every accessor goes through here, so all keys live in the one default preferences file
        // and nothing is cached between calls.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    /*************************/
    /*** Preference String ***/
    /*************************/

    public static String getPreferencesContent(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Returns the toString form of the map of every stored entry, handy for dumping the whole
        // settings state at once.
        return sp.getAll().toString();
    }


    /***************************************************/
    /*** Asks again user for Overlay Premission Stuf ***/
    /***************************************************/

    public static void CreateOverlayAskAgainPreference(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Seeds the flag as true only when it is missing, so a false stored later survives
        // repeated calls.
        if(!sp.contains(Constante.PREFERENCE_OVERLAY_ASK_AGAIN)) {
            sp.edit().putBoolean(Constante.PREFERENCE_OVERLAY_ASK_AGAIN, true).commit();
        }
    }

    public static void setOverlayAskAgainPreferenceToFalse(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Writes only when the flag exists, so before CreateOverlayAskAgainPreference has run this
        // call has no effect; commit writes synchronously and its boolean result is ignored.
        if(sp.contains(Constante.PREFERENCE_OVERLAY_ASK_AGAIN)) {
            sp.edit().putBoolean(Constante.PREFERENCE_OVERLAY_ASK_AGAIN, false).commit();
        }
    }

    public static void setOverlayAskAgainPreferenceToTrue(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Same presence guard as the false setter: without a prior Create call nothing is written.
        if(sp.contains(Constante.PREFERENCE_OVERLAY_ASK_AGAIN)) {
            sp.edit().putBoolean(Constante.PREFERENCE_OVERLAY_ASK_AGAIN, true).commit();
        }
    }

    public static boolean askAgainForOverlayPermission(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Defaults to true, so a flag that was never seeded still means the permission should be
        // asked for.
        return sp.getBoolean(Constante.PREFERENCE_OVERLAY_ASK_AGAIN, true);
    }


    /**************************************************/
    /*** Application Version Preference Management ***/
    /**************************************************/

    public static void CreateApplicationVersionPreference(Context context) {
        SharedPreferences sp = loadPreferences(context);
        if(!sp.contains(Constante.PREFERENCE_APPLICATION_VERSION)) {
            // Stores the version code of the install that first runs this; later upgrades are not
            // written here but by updateApplicationVersion.
            sp.edit().putInt(Constante.PREFERENCE_APPLICATION_VERSION, Constante.getVersionCode(context)).commit();
        }
    }

    public static boolean IsApplicationVersionPreferenceExists(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Lets a caller tell an install with no stored version from one that already has a value
        // before comparing versions.
        return sp.contains(Constante.PREFERENCE_APPLICATION_VERSION);
    }

    public static int getApplicationVersion(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Gives 0 when nothing is stored, which is below any positive version code.
        return sp.getInt(Constante.PREFERENCE_APPLICATION_VERSION, 0);
    }

    public static void updateApplicationVersion(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Only refreshes an existing value; until this runs, getApplicationVersion keeps returning
        // the older code, so comparing it with Constante.getVersionCode shows an upgrade.
        if (sp.contains(Constante.PREFERENCE_APPLICATION_VERSION)) {
            sp.edit().putInt(Constante.PREFERENCE_APPLICATION_VERSION, Constante.getVersionCode(context)).commit();
        }
    }



    /*******************************************/
    /*** Can run actual Shake/Bubble service ***/
    /*******************************************/


    public static boolean CanRunShakeService(Context context) {
        boolean main_lock, shake_lock;
        SharedPreferences sp = loadPreferences(context);

        // Both the global switch and the shake switch must be on, and a missing key counts as off;
        // for example global true with no shake key gives false.
        main_lock = sp.getBoolean(context.getResources().getString(R.string.settings_global_key), false);
        shake_lock = sp.getBoolean(context.getResources().getString(R.string.settings_config_shake_key), false);

        return main_lock && shake_lock;
    }

    public static boolean CanRunBubbleService(Context context) {
        boolean main_lock, bubble_lock;
        SharedPreferences sp = loadPreferences(context);

        // Same rule for the bubble: the global switch and the bubble switch must both be true,
        // each defaulting to false.
        main_lock = sp.getBoolean(context.getResources().getString(R.string.settings_global_key), false);
        bubble_lock = sp.getBoolean(context.getResources().getString(R.string.settings_config_bubble_key), false);

        return main_lock && bubble_lock;
    }


    /********************************/
    /*** First Launch Management  ***/
    /********************************/

    public static void CreateFirstLaunchPreference(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Seeded as true once; because isFirstLaunch defaults to false, the app is reported as not
        // on its first launch until this has run.
        if(!sp.contains(Constante.PREFERENCE_FIRST_LAUNCH)) {
            sp.edit().putBoolean(Constante.PREFERENCE_FIRST_LAUNCH, true).commit();
        }
    }

    private static int getScreenWidth(Context context) {
        // Fallback width kept when the context is not an Activity or the display cannot be read,
        // since the empty catch swallows any exception.
        int width = 720;
        try {
            // The cast needs an Activity; a service or application context throws
            // ClassCastException here and ends in the catch.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;

        } catch (Exception e) {}

        return width;
    }

    public static void CreateBubbleExtraPreferences(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Only the size key is checked, so the two position keys are seeded only together with a
        // missing size; if the size exists, absent positions stay absent.
        if(!sp.contains(Constante.PREFERENCE_BUBBLE_SIZE)) {
            // The default is choice 3, one sixth of the screen width, e.g. 720 / 6 = 120 px; save
            // is false, and saveBubbleSize would skip it anyway since the key does not exist yet.
            sp.edit().putInt(Constante.PREFERENCE_BUBBLE_SIZE, convertBubbleSize(context, 3, false)).commit();
            // Seeds the position at x 0, y 100, whereas getBubblePosition falls back to 0, 0 when
            // these keys are missing.
            sp.edit().putFloat(Constante.PREFERENCE_BUBBLE_POS_X, 0f).commit();
            sp.edit().putFloat(Constante.PREFERENCE_BUBBLE_POS_Y, 100f).commit();
        }
    }


    public static void setFirstLaunchToFalse(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Writes only when the flag was created earlier by CreateFirstLaunchPreference.
        if(sp.contains(Constante.PREFERENCE_FIRST_LAUNCH)) {
            sp.edit().putBoolean(Constante.PREFERENCE_FIRST_LAUNCH, false).commit();
        }
    }

    public static void setFirstLaunchToTrue(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Same guard: without the Create call this leaves nothing stored.
        if(sp.contains(Constante.PREFERENCE_FIRST_LAUNCH)) {
            sp.edit().putBoolean(Constante.PREFERENCE_FIRST_LAUNCH, true).commit();
        }
    }

    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Returns false when the flag was never created.
        return sp.getBoolean(Constante.PREFERENCE_FIRST_LAUNCH, false);
    }


    /********************************/
    /*** Shake Is Active Checker  ***/
    /********************************/

    public static boolean isShakeActive(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Reads only the shake switch, without the global switch that CanRunShakeService also
        // requires.
        return sp.getBoolean(context.getResources().getString(R.string.settings_config_shake_key), false);
    }


    /********************************/
    /*** Bubble Is Active Checker  ***/
    /********************************/

    public static boolean isBubbleActive(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Reads only the bubble switch; CanRunBubbleService also checks the global switch.
        return sp.getBoolean(context.getResources().getString(R.string.settings_config_bubble_key), false);
    }


    /*********************************************/
    /*** Convert User Choice to Device Gravity ***/
    /*********************************************/

    public static float convertGravity(int choice) {
        float gravity;
        // Maps the 1 to 5 choice so a higher choice gives a smaller value, e.g. 5 gives 1.1f and 1
        // gives 3.0f; anything else, such as 0 or 6, falls back to 2.0f, the same as 3.
        switch (choice) {
            case 5:
                gravity = 1.1f;
                break;
            case 4:
                gravity = 1.5f;
                break;
            case 3:
                gravity = 2.0f;
                break;
            case 2:
                gravity = 2.5f;
                break;
            case 1:
                gravity = 3.0f;
                break;
            default:
                gravity = 2.0f;
        }
        return gravity;
    }



    public static float getShakeGravity(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // The setting is stored as a string and defaults to "3"; parseInt throws
        // NumberFormatException for text that is not a decimal integer, while an out-of-range
        // number falls to convertGravity's default, e.g. "5" becomes 1.1f.
        String sensibility = sp.getString(context.getResources().getString(R.string.settings_config_sensitivity_key), "3");
        return convertGravity(Integer.parseInt(sensibility));
    }


    /********************************/
    /*** Bubble Size Manager      ***/
    /********************************/

    public static int getBubbleSize(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // When the key is missing, the fallback is computed from the current screen width on every
        // call and is not saved.
        return sp.getInt(Constante.PREFERENCE_BUBBLE_SIZE, convertBubbleSize(context, 3, false));
    }


    /********************************/
    /*** Bubble Position Manager   ***/
    /********************************/

    public static BubblePosition getBubblePosition(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Falls back to 0, 0 when no position is stored.
        float x = sp.getFloat(Constante.PREFERENCE_BUBBLE_POS_X, 0);
        float y = sp.getFloat(Constante.PREFERENCE_BUBBLE_POS_Y, 0);
        return new BubblePosition(x, y);
    }

    public static void setBubblePosition(Context context, float x, float y) {
        SharedPreferences sp = loadPreferences(context);
        // Unlike most setters here, writes even when the keys are absent, so this creates them; x
        // and y are committed separately.
        sp.edit().putFloat(Constante.PREFERENCE_BUBBLE_POS_X, x).commit();
        sp.edit().putFloat(Constante.PREFERENCE_BUBBLE_POS_Y, y).commit();
    }


    /********************************************/
    /*** Should we show Help popup on start   ***/
    /********************************************/

    public static boolean showHelpOnStart(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Defaults to true, so the help popup shows until the setting is stored as false.
        return sp.getBoolean(context.getResources().getString(R.string.settings_help_popup_key), true);
    }

    public static void setStartHelpToFalse(Context context) {
        SharedPreferences sp = loadPreferences(context);
        // Only turns off a setting that is already stored; if the key was never written, nothing
        // changes and showHelpOnStart keeps returning true.
        if (sp.contains(context.getResources().getString(R.string.settings_help_popup_key))) {
            sp.edit().putBoolean(context.getResources().getString(R.string.settings_help_popup_key), false).commit();
        }
    }


    /********************************/
    /*** Bubble Size Manager      ***/
    /********************************/

    public static int convertBubbleSize(Context context, int choice, boolean save) {
        int temp;
        // Divides the screen width by 4 to 8, a larger choice giving a bigger bubble; the int
        // division happens before Math.round, so fractions are dropped, e.g. 1080 / 7 = 154, and
        // with width 720 choice 5 gives 180 and choice 1 gives 90; other choices act like 3.
        switch (choice) {
            case 5:
                temp = Math.round(getScreenWidth(context) / 4);
                break;
            case 4:
                temp = Math.round(getScreenWidth(context) / 5);
                break;
            case 3:
                temp = Math.round(getScreenWidth(context) / 6);
                break;
            case 2:
                temp = Math.round(getScreenWidth(context) / 7);
                break;
            case 1:
                temp = Math.round(getScreenWidth(context) / 8);
                break;
            default:
                temp = Math.round(getScreenWidth(context) / 6);
        }

        // With save true, the size also goes to saveBubbleSize, which writes only if the key
        // already exists.
        if (save) {
            saveBubbleSize(context, temp);
        }

        return temp;
    }

    public static void saveBubbleSize(Context context, int value) {
        SharedPreferences sp = loadPreferences(context);
        // Stores nothing until CreateBubbleExtraPreferences has seeded the size key.
        if (sp.contains(Constante.PREFERENCE_BUBBLE_SIZE)) {
            sp.edit().putInt(Constante.PREFERENCE_BUBBLE_SIZE, value).commit();
        }

    }


    /********************************/
    /*** Bubble Icon Color Manager ***/
    /********************************/


    public static int getBubbleIconColor(Context context) {
        int color;
        SharedPreferences sp = loadPreferences(context);
        // The choice is stored as a string and defaults to "1"; parseInt throws for non-numeric
        // text.
        String bubble_color_string = sp.getString(context.getResources().getString(R.string.settings_config_bubble_color_key), "1");
        int choice = Integer.parseInt(bubble_color_string);
        // Maps 1 blue, 2 green, 3 red, 4 yellow, 5 orange, with any other number giving blue; the
        // result is a drawable resource id, not a color value.
        switch (choice) {
            case 1:
                color = R.drawable.shortcut_icon_blue;
                break;
            case 5:
                color = R.drawable.shortcut_icon_orange;
                break;
            case 4:
                color = R.drawable.shortcut_icon_yellow;
                break;
            case 3:
                color = R.drawable.shortcut_icon_red;
                break;
            case 2:
                color = R.drawable.shortcut_icon_green;
                break;
            default:
                color = R.drawable.shortcut_icon_blue;
        }

        return color;
    }



}
