/*
 * Builds the app's confirm dialogs from one custom layout that holds an image, a title and a text.
 * Each createConfirmDialog overload inflates a fresh copy of the layout, fills its three views and
 * returns an AlertDialog.Builder. The caller then adds buttons and calls create or show; nothing
 * is displayed here. The overloads differ only in taking the text as a String or a Spanned, and
 * the image as a drawable resource id or a ready Drawable.
 */
package tr.lanlelin.lockscreen.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import tr.lanlelin.lockscreen.R;

@SuppressLint("InflateParams")
public class CustomDialog {
    public static EditText custom_password_content;
    public static TextView custom_textview_content;
    public static EditText custom_input_content;
    public static ListView custom_listview;

    /**
     * Takes the image as a drawable resource id and the text as a plain String. The cancellable
     * flag is passed to setCancelable, which decides whether the user can cancel the dialog, for
     * example with the back key.
     */
    public static AlertDialog.Builder createConfirmDialog(final Context context, final LayoutInflater layoutInflater, String title, String content, int img, boolean cancellable) {
        // Inflating with a null root ignores layout parameters from the XML root and lets the
        // dialog size the view; this is the case the class-level InflateParams suppression covers.
        final View view = layoutInflater.inflate(R.layout.custom_dialog_text_view, null);
        ImageView custom_image_content = (ImageView) view.findViewById(R.id.custom_dialog_text_img);
        custom_image_content.setImageResource(img);
        TextView custom_title_content = (TextView) view.findViewById(R.id.custom_dialog_text_title);
        custom_title_content.setText(title);
        TextView custom_textview_content = (TextView) view.findViewById(R.id.custom_dialog_text_content);
        custom_textview_content.setText(content);
        return new AlertDialog.Builder(context)
                .setView(view).setCancelable(cancellable);
    }

    /**
     * Works the same way, but takes an already built Drawable, set through setImageDrawable
     * instead of a resource id.
     */
    public static AlertDialog.Builder createConfirmDialog(final Context context, final LayoutInflater layoutInflater, String title, String content, Drawable img, boolean cancellable) {
        final View view = layoutInflater.inflate(R.layout.custom_dialog_text_view, null);
        ImageView custom_image_content = (ImageView) view.findViewById(R.id.custom_dialog_text_img);
        custom_image_content.setImageDrawable(img);
        TextView custom_title_content = (TextView) view.findViewById(R.id.custom_dialog_text_title);
        custom_title_content.setText(title);
        TextView custom_textview_content = (TextView) view.findViewById(R.id.custom_dialog_text_content);
        custom_textview_content.setText(content);
        return new AlertDialog.Builder(context)
                .setView(view).setCancelable(cancellable);
    }

    /**
     * Spanned content keeps its styling, such as the HTML-built text from Constante.getPhoneInfo,
     * while the image still comes from a resource id.
     */
    public static AlertDialog.Builder createConfirmDialog(final Context context, final LayoutInflater layoutInflater, String title, Spanned content, int img, boolean cancellable) {
        final View view = layoutInflater.inflate(R.layout.custom_dialog_text_view, null);
        ImageView custom_image_content = (ImageView) view.findViewById(R.id.custom_dialog_text_img);
        custom_image_content.setImageResource(img);
        TextView custom_title_content = (TextView) view.findViewById(R.id.custom_dialog_text_title);
        custom_title_content.setText(title);
        TextView custom_textview_content = (TextView) view.findViewById(R.id.custom_dialog_text_content);
        custom_textview_content.setText(content);
        return new AlertDialog.Builder(context)
                .setView(view).setCancelable(cancellable);
    }

    /**
     * Combines styled Spanned text with a ready Drawable image; otherwise it builds the same
     * layout and builder.
     */
    public static AlertDialog.Builder createConfirmDialog(final Context context, final LayoutInflater layoutInflater, String title, Spanned content, Drawable img, boolean cancellable) {
        final View view = layoutInflater.inflate(R.layout.custom_dialog_text_view, null);
        ImageView custom_image_content = (ImageView) view.findViewById(R.id.custom_dialog_text_img);
        custom_image_content.setImageDrawable(img);
        TextView custom_title_content = (TextView) view.findViewById(R.id.custom_dialog_text_title);
        custom_title_content.setText(title);
        TextView custom_textview_content = (TextView) view.findViewById(R.id.custom_dialog_text_content);
        custom_textview_content.setText(content);
        return new AlertDialog.Builder(context)
                .setView(view).setCancelable(cancellable);
    }
}
