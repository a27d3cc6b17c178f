/*
 * Debugging aid that shows the preferences content in an alert dialog titled "Preferences" through
 * Constante.showAlert.
 */
package tr.lanlelin.lockscreen.debug;

import android.content.Context;

import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

public class DebugHelper {

    /*
        Display the current preferences content
     */
    public static void ShowPreferences(Context context) {
        Constante.showAlert(context, "Preferences", MyPreferencesManager.getPreferencesContent(context));
    }

}
