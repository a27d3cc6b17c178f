/*
 * Builds the help screen as a fixed list of nine sections, each a GroupItem holding a title and
 * exactly one ChildItem whose body text is string-resource HTML rendered into styled text. The
 * list is handed to ExpandableListAdapter and shown in an AnimatedExpandableListView, where a
 * click on a group header expands or collapses it with an animation. onCreate also sets up the
 * banner ad and starts loading a full-screen ad. Both the back key and the action-bar home button
 * go through onBackPressed, which may show that ad before the activity finishes.
 */
package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.idunnololz.widgets.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import tr.lanlelin.lockscreen.ads.FullScreenAd;
import tr.lanlelin.lockscreen.ads.MyAdManager;
import tr.lanlelin.lockscreen.utils.ChildItem;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.ExpandableListAdapter;
import tr.lanlelin.lockscreen.utils.GroupItem;

/**
 * La fenetre de Help/Aide de l'application
 * Contient toutes les informations concernant l'utilisation
 */
public class Help_activity extends Activity {
    /**
     * Kept as a field so the anonymous group-click listener below can reach the same list to query
     * and toggle its groups.
     */
    private AnimatedExpandableListView help_list; // La liste customisée
    /**
     * Created and started in onCreate and used again in onBackPressed, so onBackPressed relies on
     * onCreate having already run.
     */
    private FullScreenAd full_ad; // Le full screen ad

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Les data servant a remplir la liste
        // Le fromHtml permet d'afficher en Html dans un text view
        List<GroupItem> items = new ArrayList<GroupItem>();

        // Data a propos de l'intro
        GroupItem item = new GroupItem();
        // Each group gets a single child carrying the section body, and Html.fromHtml turns the
        // resource's markup into styled text that the child row can show.
        item.title = getResources().getString(R.string.help_cat_intro);
        ChildItem child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_intro_desc));
        item.items.add(child);
        items.add(item);

        // Data a propos du Raccourci
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_raccourci);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_raccourci_desc));
        item.items.add(child);
        items.add(item);

        // Data a propos de Shake et Ecran
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_shake);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_shake_desc));
        item.items.add(child);
        items.add(item);

        // Data a propos de la Bubble
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_bubble);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_bubble_desc));
        item.items.add(child);
        items.add(item);

        // Tout a propos des Services
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_services);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_services_desc));
        item.items.add(child);
        items.add(item);

        // Tout à propos des Protected App
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_protected_apps);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_protected_apps_desc));
        item.items.add(child);
        items.add(item);

        // Tout a propos des permissions
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_Permissions);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_permissions_desc));
        item.items.add(child);
        items.add(item);

        // Tout a propos de desinstaller TrueLockscreen
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_uninstall);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_uninstall_desc));
        item.items.add(child);
        items.add(item);

        // Contact
        item = new GroupItem();
        item.title = getResources().getString(R.string.help_cat_contact);
        child = new ChildItem();
        child.title = Html.fromHtml(getResources().getString(R.string.help_contact_desc));
        item.items.add(child);
        items.add(item);

        // The data goes into the adapter before the adapter is attached, so the list has all nine
        // groups when it first draws.
        ExpandableListAdapter adapter = new ExpandableListAdapter(this);
        adapter.setData(items);
        help_list = (AnimatedExpandableListView) findViewById(R.id.help_listView);
        help_list.setAdapter(adapter);
        help_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
                // Expanded groups collapse and collapsed groups expand; returning true consumes
                // the click so ExpandableListView's default, non-animated toggle does not run as
                // well.
                if (help_list.isGroupExpanded(groupPosition)) {
                    help_list.collapseGroupWithAnimation(groupPosition);
                } else {
                    help_list.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });

        /*************/
        /* Ad block  */
        /*************/
        MyAdManager.initAd(this, R.id.adView, false);
        // Loading starts here so the ad has time to be ready when the user leaves the screen.
        full_ad = new FullScreenAd(this, false);
        full_ad.startAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean activityExecuted = true;
        switch (item.getItemId()) {
        // The action-bar home button is routed through onBackPressed so that up and back behave
        // the same way, ad included.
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
        // The ad is shown only when Constante allows it, and the timestamp is updated right after
        // so the next check counts this display; finish runs whether or not an ad appeared.
        if (Constante.canShowFullScreenAd()) {
            full_ad.showAd();
            Constante.updateAdLastTimestamp();
        }
        finish();
    }

}
