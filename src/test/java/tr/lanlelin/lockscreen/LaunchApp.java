package tr.lanlelin.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the Android system would: the manifest's launcher activity, then each
 * activity that the app asks for, printing every screen and its text, until the app waits for
 * the user. Run it with: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        while (next != null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            Activity screen = Robolectric.buildActivity(
                    Class.forName(target.activityInfo.name).asSubclass(Activity.class), next).setup().get();
            StringBuilder text = new StringBuilder();
            collectText(screen.getWindow().getDecorView(), text);
            System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : "")
                    + "\n" + screen.getTitle() + text);
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                // Nothing asked for at once: let the main looper run its timers, as the system does.
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("== the app waits for the user");
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
