package tr.lanlelin.lockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import tr.lanlelin.lockscreen.ads.FullScreenAd;
import tr.lanlelin.lockscreen.ads.MyAdManager;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;
import tr.lanlelin.lockscreen.utils.Update;

/**
 * Activity MainActivity. Tout est ici :p
 * Les parametres etc..
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private RelativeLayout alert_help_block; // L'alerte disant de regarder l'aide au premier chargement
    private Button alert_help_btn; // Le bouton sur l'alerte de l'aide
    private FullScreenAd full_ad; // Le block Ad

    @SuppressWarnings("unused")
    @Override
    @SuppressLint({ "NewApi", "InlinedApi" })
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyPreferencesManager.setFirstLaunchToFalse(this);
        /********************************/
        /* Whats New in this Version    */
        /********************************/
        // Si un nouveau update et afficher une mise a jour si c'est le cas
        int appVersion = Constante.getVersionCode(this);
        if (appVersion > MyPreferencesManager.getApplicationVersion(this)) {
            MyPreferencesManager.updateApplicationVersion(this);
            Update.WhatsNew(this);
        }

        setContentView(R.layout.main_view);
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new Parametre_Fragment()).commit();

        /**********************************/
        /* Alert help ON FIRST LAUNCH     */
        /**********************************/
        alert_help_block = (RelativeLayout) findViewById(R.id.main_alert_help_block);
        alert_help_btn = (Button) findViewById(R.id.main_alert_help_btn);
        alert_help_btn.setOnClickListener(this);
        if (!MyPreferencesManager.showHelpOnStart(this)) {
            alert_help_block.setVisibility(View.GONE);
        }

        /*************/
        /* Ad block  */
        /*************/
        MyAdManager.initAd(this, R.id.adView, false);
        /* Chargement de la pub plein ecran au lancement de l'activity */
        full_ad = new FullScreenAd(this, false);
        full_ad.startAd();
    }

    @Override
    public void onBackPressed() {
        if (Constante.canShowFullScreenAd()) {
            full_ad.showAd();
            Constante.updateAdLastTimestamp();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.main_alert_help_btn:
            alert_help_block.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

}
