/*
 * Shows a dialog built by CustomDialog from string resources, with HTML-formatted content and a
 * white info icon, then adds a close button and recolors it once the dialog is on screen.
 */
package tr.lanlelin.lockscreen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.Button;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import tr.lanlelin.lockscreen.R;

public class Update {

    public static void WhatsNew(final Context context) {
            // The cast to Activity for the layout inflater means context must be an Activity, or
            // ClassCastException is thrown.
            AlertDialog.Builder myDialog = CustomDialog.createConfirmDialog(
                    context,
                    ((Activity) context).getLayoutInflater(),
                    context.getResources().getString(R.string.whats_new_v8_title),
                    Html.fromHtml(context.getResources().getString(R.string.whats_new_v8_content)),
                    new IconicsDrawable(context)
                            .icon(FontAwesome.Icon.faw_info_circle)
                            .color(ContextCompat.getColor(context, R.color.white))
                            .sizeDp(30),
                    false);


            // The only button added here; it just dismisses the dialog.
            myDialog.setNegativeButton(context.getResources().getString(R.string.button_close_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            // The dialog must be created and shown before its button views can be looked up below.
            final AlertDialog alert = myDialog.create();
            alert.show();

            // button2 is the AlertDialog id for the negative button, whose view exists only after
            // show(), which is why the recoloring comes last.
            Button negativeButton = (Button) alert.findViewById(android.R.id.button2);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.blue_primary));
    }
}
