/*
 * Opens each information screen (help, about, more apps, uninstall guide) as a started activity.
 * Each test checks what the screen shows and which intent its rows or buttons ask for, read back
 * through the base class's nextStarted and target helpers. Rows are tapped through their list's
 * own item-click path. A battery broadcast is planted first so the about screen's mail text has a
 * known level.
 */
package tr.lanlelin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InfoScreensTest extends AppTestBase {

    private static void tap(ListView list, int position) {
        // The row view comes from the adapter, and the position also serves as the id. For the
        // help list the position is a flat one, in which an expanded group's children follow its
        // header.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void helpListsNineSectionsThatOpenAndClose() {
        Help_activity help = Robolectric.buildActivity(Help_activity.class).setup().get();
        ExpandableListView list = help.findViewById(R.id.help_listView);
        // Nine groups are expected from the help data, with group 0 titled by help_cat_intro.
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        assertEquals(key(R.string.help_cat_intro),
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        tap(list, 0);
        assertTrue(list.isGroupExpanded(0));
        // With group 0 open, flat position 1 is its first child, the intro description.
        assertEquals(key(R.string.help_intro_desc),
                ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        tap(list, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void aboutShowsTheVersionAndMailsWithTheRowsSubject() {
        // Level 45 out of scale 50 is expected to show as 90%, because 45 / 50 = 0.9. The
        // broadcast is sticky and sent before the about screen starts, so the screen can read it
        // when it is created.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        About_activity about = Robolectric.buildActivity(About_activity.class).setup().get();
        ListView rows = about.findViewById(R.id.about_list);
        assertEquals(5, rows.getAdapter().getCount());
        // Row 0 shows the version name, expected as "8.0".
        assertEquals("8.0", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.about_list_description)).getText().toString());

        tap(rows, 0);
        // Tapping row 0 starts nothing.
        assertNull(nextStarted());
        int[] subjects = { R.string.about_act_email_subject_contact_text,
                R.string.about_act_email_subject_suggestion_text, R.string.about_act_email_subject_bug_text };
        // Rows 2 to 4 map to subjects[0] to subjects[2]: contact, suggestion and bug. Row 1 is not
        // tapped here.
        for (int row = 2; row <= 4; row++) {
            tap(rows, row);
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The mail intent travels inside the chooser as EXTRA_INTENT. It must carry the
            // subject, the contact address and the device details.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(key(subjects[row - 2]), mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(key(R.string.global_contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            String details = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
            assertTrue(details, details.contains("Battery Level: 90%"));
        }
    }

    @Test
    public void moreAppsRowOpensItsStorePage() {
        More_apps_activity more = Robolectric.buildActivity(More_apps_activity.class).setup().get();
        tap((ListView) more.findViewById(R.id.more_apps_list), 0);

        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the more_apps_myblacklist_id string.
        assertEquals("market://details?id=" + key(R.string.more_apps_myblacklist_id), store.getDataString());
    }

    @Test
    public void uninstallGuideOpensTheDeviceAdminSettings() {
        UninstallGuid_activity guide = Robolectric.buildActivity(UninstallGuid_activity.class).setup().get();
        guide.findViewById(R.id.guid_open_settings).performClick();

        // Until checkActivities is turned on, Robolectric records any start. The explicit class
        // name therefore reaches nextStarted even though no such activity exists in the test.
        assertEquals("com.android.settings.DeviceAdminSettings", target(nextStarted()));

        // A settings app without that screen: a toast, and the guide stays open.
        shadowOf(app).checkActivities(true);
        guide.findViewById(R.id.guid_open_settings).performClick();
        // After the failed start the user gets the default error toast.
        assertEquals(key(R.string.default_toast_error_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void upArrowGoesBackOnEachScreen() {
        Class<?>[] screens = { Help_activity.class, About_activity.class, More_apps_activity.class,
                UninstallGuid_activity.class };
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            // android.R.id.home is the up arrow's menu id. Each screen must handle it, so
            // clickMenuItem returns true, and must finish.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
