/*
 * Checks the floating bubble from start to finish under Robolectric. A settings click or a
 * BubbleManager call records a service start, runServices from the base class delivers it to
 * BubbleService, and the assertions read the overlay window that the service adds to the
 * WindowManager shadow. Overlay permission is granted before each test and withdrawn only in the
 * last one. Stored preferences set the bubble's colour, size and place before a service starts,
 * and the tests read them back from the window's layout params.
 */
package tr.lanlelin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import tr.lanlelin.lockscreen.bubble.BubbleManager;
import tr.lanlelin.lockscreen.bubble.BubbleService;
import tr.lanlelin.lockscreen.lock.LockMe;

public class BubbleTest extends AppTestBase {

    @Before
    public void overlaysAllowed() {
        // JUnit runs this after the base class's reset. Without it the service would not draw, as
        // the last test shows.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The windows drawn over other apps. */
    private List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(WindowManager.class));
        List<View> overlays = new ArrayList<>();
        for (View window : manager.getViews()) {
            // Only TYPE_SYSTEM_ALERT windows count, so the other windows the shadow records are
            // left out.
            if (place(window).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                overlays.add(window);
            }
        }
        return overlays;
    }

    private ImageView bubble() {
        // Fails unless exactly one overlay exists, so a restart that leaves the old bubble behind
        // is caught here.
        assertEquals(1, windows().size());
        return (ImageView) windows().get(0);
    }

    private static WindowManager.LayoutParams place(View bubble) {
        return (WindowManager.LayoutParams) bubble.getLayoutParams();
    }

    private static void touch(View bubble, int action, float x, float y) {
        // MotionEvent.obtain is called with downTime 0 and metaState 0, and x and y are passed
        // unchanged. A move from (50, 50) to (90, 110) is therefore a shift of 40 by 60.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void bubbleSwitchShowsTheChosenBubbleWhereItWasLeft() throws Exception {
        // Colour choice "3" is expected to give the red icon. The stored size and place are
        // expected back unchanged as width 70, x 10 and y 20.
        prefs().edit().putString(key(R.string.settings_config_bubble_color_key), "3")
                .putInt("bubble_real_size", 70).putFloat("bubble_x", 10f).putFloat("bubble_y", 20f).commit();
        click(openSettings(), key(R.string.settings_config_bubble_key));
        runServices();

        ImageView bubble = bubble();
        assertEquals(R.drawable.shortcut_icon_red, shadowOf(bubble.getDrawable()).getCreatedFromResId());
        assertEquals(70, place(bubble).width);
        assertEquals(10, place(bubble).x);
        assertEquals(20, place(bubble).y);
    }

    @Test
    public void aShortTapOpensLockMe() throws Exception {
        BubbleManager.startService(app);
        runServices();

        // Down and up at the same point with no pause between them form the tap that must start
        // LockMe.
        touch(bubble(), MotionEvent.ACTION_DOWN, 50, 50);
        touch(bubble(), MotionEvent.ACTION_UP, 50, 50);
        assertEquals(LockMe.class.getName(), target(nextStarted()));
    }

    @Test
    public void aDragMovesTheBubbleAndItsPlaceIsKept() throws Exception {
        BubbleManager.startService(app);
        runServices();

        touch(bubble(), MotionEvent.ACTION_DOWN, 50, 50);
        touch(bubble(), MotionEvent.ACTION_MOVE, 90, 110);
        // The 200 ms pause between move and up is part of what this test treats as a drag. The
        // assertNull below checks that LockMe did not open.
        Thread.sleep(200);
        touch(bubble(), MotionEvent.ACTION_UP, 90, 110);
        assertNull(nextStarted());
        // x and y are expected to equal the finger's shift: 90 - 50 = 40 and 110 - 50 = 60.
        assertEquals(40, place(bubble()).x);
        assertEquals(60, place(bubble()).y);

        // A fresh service after a stop shows the moved place again, so the place was stored and
        // not only held by the first service.
        BubbleManager.stopService(app);
        BubbleManager.startService(app);
        runServices();
        assertEquals(40, place(bubble()).x);
        assertEquals(60, place(bubble()).y);
    }

    @Test
    public void sizeAndColourChangesRestartTheBubble() throws Exception {
        prefs().edit().putBoolean(key(R.string.settings_config_bubble_key), true)
                .putInt("bubble_real_size", 70).commit();
        Parametre_Fragment settings = openSettings();
        runServices();
        assertEquals(R.drawable.shortcut_icon_blue, shadowOf(bubble().getDrawable()).getCreatedFromResId());

        // The settings list's frames move the clock, so the restart may come with the stop; a
        // bubble that was not stopped would keep its old size.
        choose(settings, key(R.string.settings_config_bubble_size_key), "5");
        // Moving the main looper 100 ms forward lets a delayed restart post its start before
        // runServices delivers it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        runServices();
        // Size choice "5" is expected to give a width of a quarter of the display width.
        assertEquals(settings.getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4,
                place(bubble()).width);

        choose(settings, key(R.string.settings_config_bubble_color_key), "4");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        runServices();
        assertEquals(R.drawable.shortcut_icon_yellow, shadowOf(bubble().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchingBubbleOrLockOffRemovesTheBubble() throws Exception {
        Parametre_Fragment settings = openSettings();
        String bubble = key(R.string.settings_config_bubble_key);
        click(settings, bubble);
        runServices();
        bubble();
        // A second click turns the switch off again. The window must go, and the service must have
        // stopped itself, because runServices drops only services that did.
        click(settings, bubble);
        runServices();
        assertTrue(windows().isEmpty());
        assertNull(running(BubbleService.class));

        click(settings, bubble);
        runServices();
        bubble();
        // Turning off the main lock switch must also take the bubble down.
        click(settings, key(R.string.settings_global_key));
        runServices();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionOnlyAToastShows() throws Exception {
        // Withdraws the grant made in overlaysAllowed, for this test only.
        ShadowSettings.setCanDrawOverlays(false);
        click(openSettings(), key(R.string.settings_config_bubble_key));
        runServices();

        // The bubble_service_permission_required text is the toast the user sees, and neither a
        // service nor a window may exist.
        assertEquals(key(R.string.bubble_service_permission_required), ShadowToast.getTextOfLatestToast());
        assertNull(running(BubbleService.class));
        assertTrue(windows().isEmpty());
    }
}
