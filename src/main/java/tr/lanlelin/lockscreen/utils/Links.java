/*
 * Opens MainActivity from any context. If no activity matches, it calls Constante.showToast
 * instead of letting the exception crash the app.
 */
package tr.lanlelin.lockscreen.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import tr.lanlelin.lockscreen.MainActivity;

public class Links {

    public static void GotoMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        try{
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Constante.showToast(context, "Activity not found");
        }
    }
}
