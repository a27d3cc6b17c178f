package tr.lanlelin.lockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

/**
 * Activity permettant de demander la permission d'écrire en overlay
 * Activity Transparent.
 * Juste le message d'information et un bouton Allow
 */
@SuppressLint("NewApi")
public class OverlayPermission extends Activity implements View.OnClickListener {
    private TextView text_1; // Le texte / message d'information
    private Button btn_allow; // Le bouton pour ouvrire la page de setting en onverlay
    private Button btn_later; // Le bouton pour fermer l'application et retourner a l'origine
    private Button btn_dont; // pour ne plus me demander en overlay
    private ImageView img_1; // l'image d'avertissement

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_permission);

        /*******************************/
        /* Parametre les d'affichage   */
        /*******************************/
        // Recuperation des references vers les vues
        img_1 = (ImageView) findViewById(R.id.overlay_permission_img_1);
        text_1 = (TextView) findViewById(R.id.overlay_permission_text_1);
        btn_allow = (Button) findViewById(R.id.overlay_permission_btn_allow);
        btn_later = (Button) findViewById(R.id.overlay_permission_btn_later);
        btn_dont = (Button) findViewById(R.id.overlay_permission_btn_dont);

        //img
        img_1.setImageDrawable(new IconicsDrawable(this).icon(FontAwesome.Icon.faw_exclamation_triangle)
        		.color(ContextCompat.getColor(this, R.color.yellow_flat_warning))
                .sizeDp(30));
        // Setting de la text et mise en forme a l'html
        text_1.setText(Html.fromHtml(getResources().getString(R.string.activity_overlay_permission_text_1)));
        // Ajout des EventsClick
        btn_allow.setOnClickListener(this);
        btn_later.setOnClickListener(this);
        btn_dont.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Retour sans autorisation : on renvoie un resultat annule
        // On lance la fin de l'activity
        setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.overlay_permission_btn_later:
            //Ferme cette fenetre et retourne a l'origine
            setResult(RESULT_CANCELED);
            finish();
            break;

        case R.id.overlay_permission_btn_allow:
            //On va dans la page de permission overlay
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            try {
                startActivityForResult(intent, Constante.REQUEST_ACCEPT_OVERLAY);
            } catch (ActivityNotFoundException e) {
                Constante.showToast(this, "Activity not found");
            }
            break;

        case R.id.overlay_permission_btn_dont: //ne plus me demande kan c'est pas autorisé
        	MyPreferencesManager.setOverlayAskAgainPreferenceToFalse(this);
        	setResult(RESULT_CANCELED);
    		finish();
        	break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constante.REQUEST_ACCEPT_OVERLAY) {
            // Retour de la page de permission overlay
            // on renvoie un resultCode ok pour informer la mainActivity
            setResult(RESULT_OK);
            finish();
        }
    }

}
