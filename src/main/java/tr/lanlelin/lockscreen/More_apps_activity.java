/*
 * Shows a one-row list promoting another app, where the row binds an icon URI, a title and a
 * description through SimpleAdapter. Tapping row 0 opens that app's store page through
 * Constante.GotoGooglePlay, using an id taken from resources. Ad setup and back handling follow
 * the same pattern as the other secondary screens: a banner and a preloaded full-screen ad, shown
 * on leaving when Constante permits.
 */
package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tr.lanlelin.lockscreen.ads.FullScreenAd;
import tr.lanlelin.lockscreen.ads.MyAdManager;
import tr.lanlelin.lockscreen.utils.Constante;

/**
 * Activity Autre application, les autres applications que je fais :)
 * Meme structure que la page de About_activity.
 */
public class More_apps_activity extends Activity implements AdapterView.OnItemClickListener {
    private ListView liste; // La liste customisée
    private FullScreenAd full_ad; // Le full screen ad

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_view);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Récuperation de la ListView
        liste = (ListView) findViewById(R.id.more_apps_list);
        // Ajout de l'evenement onItemClick sur la liste
        liste.setOnItemClickListener(this);

        // Les donnees de la liste, pour le simple adapter
        List<HashMap<String, String>> listViewData = new ArrayList<HashMap<String, String>>();

        // MyBlackList
        HashMap<String, String> map = new HashMap<String, String>();
        // SimpleAdapter binds a String to an ImageView by trying to parse it as a resource id and
        // otherwise treating it as a URI. Here the icon is given as an android.resource URI built
        // from the package name and the drawable id.
        map.put("img", Uri.parse("android.resource://tr.lanlelin.lockscreen/" + R.drawable.my_black_list_icon).toString());
        map.put("titre", getResources().getString(R.string.more_apps_myblacklist_title));
        map.put("description", getResources().getString(R.string.more_apps_myblacklist_description));
        listViewData.add(map);

        // On cree un SimpleAdapter personalisé
        ListAdapter adapter = new SimpleAdapter(this, listViewData, R.layout.more_apps_list_view, new String[] { "img", "titre",
                "description" }, new int[] { R.id.more_apps_list_item_img, R.id.more_apps_list_item_titre,
                R.id.more_apps_list_item_description });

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
        // The ad is shown only when allowed and the timestamp is then refreshed; the activity
        // finishes either way.
        if (Constante.canShowFullScreenAd()) {
            full_ad.showAd();
            Constante.updateAdLastTimestamp();
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Positions follow the insertion order of listViewData, so 0 is the only row; any other
        // position does nothing.
        switch (position) {
        case 0:
            Constante.GotoGooglePlay(this, getResources().getString(R.string.more_apps_myblacklist_id));
            break;
        default:
            break;
        }
    }

}
