package tr.lanlelin.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import tr.lanlelin.lockscreen.permission.AdminReceiver;
import tr.lanlelin.lockscreen.utils.Constante;

/**
 * What the tests share: the Android system's part that Robolectric only records (started
 * services), and a clean slate for the app's static state before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;
    protected Application app;

    @Before
    public void resetAppState() {
        app = RuntimeEnvironment.getApplication();
        Constante.shake_service_state = false;
        Constante.bubble_service_state = false;
        Constante.shake_gravity = 2;
        Constante.pub_last_timestamp = 0;
    }

    @After
    public void removeBubble() {
        ((MyApplication) app).getBubbleWindow().removeWindow();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected String key(int id) {
        return app.getString(id);
    }

    protected void grantAdmin() {
        shadowOf(app.getSystemService(android.app.admin.DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));
    }

    /** The next activity that the app asked for: its class, or its action when implicit. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String target(Intent intent) {
        return intent == null ? null
                : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    protected static Parametre_Fragment settings(MainActivity main) {
        return (Parametre_Fragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static Parametre_Fragment openSettings() {
        return settings(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** A click on a settings row, as the settings list delivers it. */
    protected static void click(Parametre_Fragment settings, String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
    }

    /** A choice in a settings list dialog, as the dialog delivers it. */
    protected static void choose(Parametre_Fragment settings, String key, String value) {
        ListPreference list = (ListPreference) settings.findPreference(key);
        Preference.OnPreferenceChangeListener listener = list.getOnPreferenceChangeListener();
        if (listener.onPreferenceChange(list, value)) {
            list.setValue(value);
        }
    }

    /**
     * Delivers each recorded startService to the running instance of its service, created on
     * first use, and destroys each service that stopped itself.
     */
    protected void runServices() throws Exception {
        Intent intent;
        do {
            for (Iterator<ServiceController<? extends Service>> it = running.values().iterator(); it.hasNext();) {
                ServiceController<? extends Service> service = it.next();
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    it.remove();
                }
            }
            intent = shadowOf(app).getNextStartedService();
            if (intent != null) {
                String name = intent.getComponent().getClassName();
                if (!running.containsKey(name)) {
                    running.put(name, Robolectric.buildService(
                            Class.forName(name).asSubclass(Service.class), intent).create());
                }
                running.get(name).withIntent(intent).startCommand(0, ++startId);
            }
        } while (intent != null);
    }

    protected Service running(Class<? extends Service> cls) {
        ServiceController<? extends Service> service = running.get(cls.getName());
        return service == null ? null : service.get();
    }
}
