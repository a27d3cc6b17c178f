/*
 * App-wide constants and static helpers shared by the services, receivers and screens. Static
 * mutable fields hold process-wide state: the shake and bubble service flags that ServiceReceiver
 * checks before starting a service, and the last full-screen ad timestamp that canShowFullScreenAd
 * compares against PUB_INTERVAL. The navigation helpers each start one screen or store page and
 * catch ActivityNotFoundException instead of crashing. getPhoneInfo draws on getBatteryLevel,
 * isInternetAvailable and getCurrentDateTime to build one HTML-formatted Spanned of device
 * details.
 */
package tr.lanlelin.lockscreen.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

import tr.lanlelin.lockscreen.About_activity;
import tr.lanlelin.lockscreen.Help_activity;
import tr.lanlelin.lockscreen.More_apps_activity;
import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.UninstallGuid_activity;

public class Constante {
    public static final int MAX_CLICK_DURATION = 150;
    public static final int RESTART_SERVICES_TIME_OUT = 1000;
    public static final int BUBBLE_SERVICE_RESTART_TIMEOUT = 100;

    public static final String PREFERENCE_APPLICATION_VERSION = "application_version";
    public static final String PREFERENCE_FIRST_LAUNCH = "first_launch";
    public static final String PREFERENCE_OVERLAY_ASK_AGAIN = "overlay_permission_ask_again";
    public static final String PREFERENCE_BUBBLE_SIZE      = "bubble_real_size";
    public static final String PREFERENCE_BUBBLE_POS_X     = "bubble_x";
    public static final String PREFERENCE_BUBBLE_POS_Y     = "bubble_y";

    /**
     * ShakeService.onStartCommand matches these actions with equals, and ShakeManager sets them on
     * the intents it sends, so both sides read the same values.
     */
    public static String START_FOREGROUND_ACTION = "startforeground";
    public static String STOP_FOREGROUND_ACTION = "stopforeground";
    public static String RUN_FOREGROUND_ACTION = "runforeground";

    public static final int SHAKE_FOREGROUND_SERVICE_ID = 101;

    /**
     * Set true when ShakeService handles its start action, and false when it stops or is
     * destroyed; ServiceReceiver starts the shake service only while this is false. As a static
     * field it lives only as long as the process and starts false in a new process.
     */
    public static boolean shake_service_state = false;
    /**
     * ServiceReceiver starts the bubble service only while this is false.
     */
    public static boolean bubble_service_state = false;
    public static float shake_gravity = 2;

    /**
     * Request codes run consecutively from 1700, so each is distinct and a result callback can
     * tell which request returned.
     */
    public static final int REQUEST_ADMIN_PERMISSION = 1700;
    public static final int REQUEST_SYSTEM_ADMIN_PERMISSION = 1701;
    public static final int REQUEST_HUAWEI_BRAND = 1702;
    public static final int REQUEST_PROTECTED_APPS = 1703;
    public static final int REQUEST_OVERLAY_PERMISSION = 1704;
    public static final int REQUEST_ACCEPT_OVERLAY = 1705;
    public static final int REQUEST_START_HELP = 1706;

    /**
     * Seconds since the epoch, from getCurrentTimestamp. The value 0 means no ad yet, so the next
     * interval check passes.
     */
    public static long pub_last_timestamp = 0;
    public static final int PUB_INTERVAL = 30;

    public static int bubble_size = 100;

    /**
     * Registering a null receiver returns the last sticky battery broadcast without subscribing.
     * Level over scale becomes a percentage: 45 of 100 gives 45.0, and 3 of 4 gives 75.0. If
     * either extra is missing (-1), the method returns 50.0 instead.
     */
    private static float getBatteryLevel(Context context) {

        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if(level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }

    //check password activation
    public static boolean canLock(Context context) {
        // Reads the boolean stored under the settings_global_key string. An unset preference
        // counts as true, so locking is allowed until the user turns it off.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPreferences.getBoolean(context.getResources().getString(R.string.settings_global_key), true);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, context.getResources().getString(R.string.default_toast_error_msg), Toast.LENGTH_SHORT).show();
    }
    public static void showDirectToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showAlert(Context context, String title, String msg) {
        Toast.makeText(context, context.getResources().getString(R.string.default_toast_error_msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the dialog at once. Its only button closes it with a null listener, so pressing it
     * simply dismisses.
     */
    public static void showMessage(Context context, String title, String msg) {
        AlertDialog.Builder b=new AlertDialog.Builder(context);

        b.setTitle(title);

        b.setMessage(msg);

        b.setNegativeButton(context.getResources().getString(R.string.button_close_text),null);
        b.create().show();
    }


    public static void LogError(String tag, String message) {
    }

    /**
     * Opens the uninstall guide screen, or shows a toast if no activity matches. GotoHelp,
     * GotoAbout and GotoMoreApps follow the same pattern.
     */
    public static void GotoUninstallGuid(Context context) {
        Intent intent=new Intent(context, UninstallGuid_activity.class);
        try{
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            showToast(context, "Activity not found");
        }
    }

    public static void GotoHelp(Context context) {
        Intent intent=new Intent(context, Help_activity.class);
        try{
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            showToast(context, "Activity not found");
        }
    }

    public static void GotoAbout(Context context) {
        Intent intent=new Intent(context, About_activity.class);
        try{
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            showToast(context, "Activity not found");
        }
    }

    public static void GotoMoreApps(Context context) {
        Intent intent=new Intent(context, More_apps_activity.class);
        try{
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            showToast(context, "Activity not found");
        }
    }

    /**
     * Opens this app's store listing in two steps. It first tries a market: URI for an installed
     * store app. Only if nothing handles that does it try the same listing over http in a browser.
     * A toast appears only if both attempts fail. NO_HISTORY keeps the store activity out of the
     * history once the user leaves it.
     */
    public static void GotoRate(Context context) {
        Uri market = Uri.parse("market://details?id="+context.getPackageName());
        Uri online = Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, market);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        boolean all_good = false;
        try {
            context.startActivity(goToMarket);
            all_good = true;
        } catch (ActivityNotFoundException e) {
            all_good = false;
        }
        if(!all_good) {
            goToMarket = new Intent(Intent.ACTION_VIEW, online);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try{
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException anf) {
                showToast(context, "Activity not found");
            }
        }
    }

    /**
     * Uses the same market-then-web fallback as GotoRate, but for the listing of the package id
     * passed in app_id.
     */
    public static void GotoGooglePlay(Context context, String app_id) {
        Uri market = Uri.parse("market://details?id="+app_id);
        Uri online = Uri.parse("http://play.google.com/store/apps/details?id="+app_id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, market);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        boolean all_good = false;
        try {
            context.startActivity(goToMarket);
            all_good = true;
        } catch (ActivityNotFoundException e) {
            all_good = false;
        }
        if(!all_good) {
            goToMarket = new Intent(Intent.ACTION_VIEW, online);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try{
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException anf) {
                showToast(context, "Activity not found");
            }
        }
    }

    /**
     * Creates a new Typeface from the bundled font asset on every call.
     */
    public static Typeface getFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/ea_sports_covers.ttf");
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. No active
     * network, or any exception during the lookup, gives false.
     */
    public static boolean isInternetAvailable(Context context){
        boolean available = false;
        try{
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if(activeNetwork==null) {
                available = false;
            }else{
                available = activeNetwork.isConnectedOrConnecting();
            }
        }catch (Exception ex) {
            showToast(context, "isInternetAvailable method exception\n"  + ex.getCause() + "\n" + ex.getMessage());
            available = false;
        }
        return available;
    }

    /**
     * Each field starts as "NaN", takes its value, then gets a bold "Label: " prefix after a line
     * break. The parts are joined after four leading breaks inside one paragraph, and
     * Html.fromHtml turns the markup into styled text. If the package lookup fails, the version
     * stays "NaN".
     */
    public static Spanned getPhoneInfo(Context context) {
        String start_tag = "<br><br><br><br><p>", end_tag = "</p>";
        String data_final = "";
        String version_name = "NaN", phone_brand = "NaN", phone_model = "NaN", android_version = "NaN", battery_level = "NaN", network_state = "NaN", date_time = "NaN", current_lang = "NaN", country = "NaN", lang_code = "NaN";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_name = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {

        }
        version_name = "<br><b>Application version: </b> "+version_name;

        // Information sur le téléphone
        phone_brand = android.os.Build.BRAND + " / " + android.os.Build.MANUFACTURER;
        phone_brand = "<br><b>Phone Brand: </b> "+phone_brand;

        phone_model = android.os.Build.MODEL + " / " + android.os.Build.PRODUCT;
        phone_model = "<br><b>Phone Model: </b> "+phone_model;

        android_version = android.os.Build.VERSION.RELEASE;
        android_version = "<br><b>Android version: </b> "+android_version;

        // The percentage is truncated, not rounded: 87.9 becomes "87%".
        battery_level = (int)getBatteryLevel(context) + "%";
        battery_level = "<br><b>Battery Level: </b> "+battery_level;

        network_state = isInternetAvailable(context)? "Actif" : "Inactif";
        network_state = "<br><b>Network State: </b> "+network_state;

        date_time = getCurrentDateTime();
        date_time = "<br><b>Current Date Time: </b> "+date_time;

        current_lang = Locale.getDefault().getDisplayLanguage();
        current_lang = "<br><b>Current Language: </b> "+current_lang;

        country = Locale.getDefault().getDisplayCountry();
        country = "<br><b>Current Country: </b> "+country;

        lang_code = Locale.getDefault().toString();
        lang_code = "<br><b>Current Language Code: </b> "+lang_code;

        data_final = start_tag + version_name + phone_brand +phone_model + android_version + battery_level + network_state + date_time + current_lang + country + lang_code + end_tag;
        return Html.fromHtml(data_final);
    }

    /**
     * Resetting to 0 makes canShowFullScreenAd return true on the next call, since the current
     * time in seconds is far beyond 30.
     */
    public static void initAdLastTimestamp() {
        pub_last_timestamp = 0;
    }

    public static void updateAdLastTimestamp() {
        pub_last_timestamp = getCurrentTimestamp();
    }

    /**
     * Example: an ad stamped at 1000 s gives a gap of 29 at 1029, so false, and a gap of 30 at
     * 1030, so true.
     */
    public static boolean canShowFullScreenAd() {
        return ((getCurrentTimestamp() - pub_last_timestamp) >= PUB_INTERVAL);
    }

    /**
     * Whole seconds, with milliseconds truncated: 1999 ms gives 1.
     */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis()/1000;
    }

    /**
     * Builds local time as year-MM-ddTHH:mm:ss. One is added to Calendar.MONTH because it counts
     * from 0, and any one-digit part gets a leading 0: month index 2 becomes "03" and minute 7
     * becomes "07". The year is not padded.
     */
    public static String getCurrentDateTime() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int mois = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);

        String ch_mois = mois + "", ch_day = day + "", ch_hour = hour + "", ch_min = min + "", ch_sec = sec + "";

        if(ch_mois.length() == 1)
            ch_mois = "0" + ch_mois;

        if(ch_day.length() == 1)
            ch_day = "0" + ch_day;

        if(ch_hour.length() == 1)
            ch_hour = "0" + ch_hour;

        if(ch_min.length() == 1)
            ch_min = "0" + ch_min;

        if(ch_sec.length() == 1)
            ch_sec = "0" + ch_sec;

        String now = year+"-"+ch_mois+"-"+ch_day+"T"+ch_hour+":"+ch_min+":"+ch_sec;
        return now;
    }

    /**
     * API level 21 is Lollipop, and ShakeService uses this check to choose its notification icon
     * and colour.
     */
    public static boolean IsAndroidVersionAboveOrEqualLollipop() {
        return (android.os.Build.VERSION.SDK_INT >= 21);
    }

    /**
     * Returns this package's version code, or 0 if the package manager cannot find it.
     */
    public static int getVersionCode(Context context) {
        int version_code = 0;
        try {
            version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            version_code = 0;
        }
        return version_code;
    }

}
