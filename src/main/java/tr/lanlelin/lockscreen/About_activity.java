package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tr.lanlelin.lockscreen.ads.FullScreenAd;
import tr.lanlelin.lockscreen.ads.MyAdManager;
import tr.lanlelin.lockscreen.utils.Constante;

/**
 * Une fenetre avec les differentes options de A propos. Juste une ListView avec
 * un TitreItem simple Son evenement onItemClick ouvre une fenetre d'envoi d'email
 */
public class About_activity extends Activity implements AdapterView.OnItemClickListener {
    private ListView liste; // La liste custom view
    private FullScreenAd full_ad; // Le full screen ad
    private TextView app_name; // le nom de l'application

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_view);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Récuperation des references des items en haut de la page (le titre
        // de l'application)
        app_name = (TextView) findViewById(R.id.about_app_name);
        // Récuperation de la ListView
        liste = (ListView) findViewById(R.id.about_list);
        // Modification de la font du titre de l'applications
        app_name.setTypeface(Constante.getFont(this));
        // Ajout de l'evenement onItemClick sur la liste
        liste.setOnItemClickListener(this);

        // Les donnees de la liste, pour le simple adapter
        List<HashMap<String, String>> listViewData = new ArrayList<HashMap<String, String>>();

        // On va ici utiliser un HashMap pour donner à notre ListView une
        // première ligne constituée d'un titre (ici "Version") et
        // d'un résumé (le numero de version)
        String version;

        // Chargement/Récuperation de la version
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "NaN";
        }

        // Version / Numero de version
        // Le retour d'information se fera toujours comme text2 :)
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text1", getResources().getString(R.string.about_act_version));
        map.put("text2", version);
        listViewData.add(map);

        // Version / A propos du developpeur
        map = new HashMap<String, String>();
        map.put("text1", getResources().getString(R.string.about_act_developer_text));
        map.put("text2", getResources().getString(R.string.about_act_developer_subtext));
        listViewData.add(map);

        // Contact / Email, RDV sur ...
        map = new HashMap<String, String>();
        map.put("text1", getResources().getString(R.string.about_act_contact_text));
        map.put("text2", getResources().getString(R.string.about_act_contact_subtext));
        listViewData.add(map);

        // Suggestion / On est toujours ouvert à vos suggestions
        map = new HashMap<String, String>();
        map.put("text1", getResources().getString(R.string.about_act_suggestion_text));
        map.put("text2", getResources().getString(R.string.about_act_suggestion_subtext));
        listViewData.add(map);

        // Bug et code / Un bug ? Envoyez nous le code confouceur
        map = new HashMap<String, String>();
        map.put("text1", getResources().getString(R.string.about_act_bug_text));
        map.put("text2", getResources().getString(R.string.about_act_bug_subtext));
        listViewData.add(map);

        // On cree un SimpleAdapter avec seulement besoin pour le moment d'un
        // titre et d'une description
        ListAdapter adapter = new SimpleAdapter(this, listViewData, R.layout.about_list_view, new String[] {
                "text1", "text2" }, new int[] { R.id.about_list_title, R.id.about_list_description });

        // On attache le tout à la liste :)
        liste.setAdapter(adapter);

        /*************/
        /* Ad block  */
        /*************/
        MyAdManager.initAd(this, R.id.adView, false);
        full_ad = new FullScreenAd(this, false);
        full_ad.startAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean activityExecuted = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.onBackPressed();
            break;
        default:
            activityExecuted = super.onOptionsItemSelected(item);
        }
        return activityExecuted;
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
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.global_contact_email) });

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Constante.getPhoneInfo(this));

        switch (position) {
        case 0:
        case 1:
            // Version et developpeur : pas d'envoi d'email
            return;

        case 2:
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
                    .getString(R.string.about_act_email_subject_contact_text));
            break;

        case 3:
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
                    .getString(R.string.about_act_email_subject_suggestion_text));
            break;

        case 4:
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.about_act_email_subject_bug_text));
            break;

        default:
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
                    .getString(R.string.about_act_email_subject_contact_text));
            break;
        }

        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.about_act_email_send_text)));
    }

}
