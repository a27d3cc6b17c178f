/*
 * Draws a draggable bubble icon as a system overlay window and turns touches on it into a move or
 * a click. createWindow builds the view from the saved icon color, size and position, showWindow
 * adds it, and removeWindow detaches it. The view and the WindowManager are static, so at most one
 * bubble exists across instances.
 */
package tr.lanlelin.lockscreen.bubble;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Calendar;

import tr.lanlelin.lockscreen.lock.LockMe;
import tr.lanlelin.lockscreen.utils.BubblePosition;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

public class BubbleWindow implements View.OnTouchListener {

    /**
     * Static, shared by every instance: a non-null bubble_shortcut means a view is built and
     * added.
     */
    private static WindowManager windowManager = null;
    private static ImageView bubble_shortcut = null;
    private WindowManager.LayoutParams params;
    private int initialX, initialY;
    private float initialTouchX;
    private float initialTouchY;
    private Context context = null;
    private long startClickTime = 0L;

    public BubbleWindow(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when it built a new view. If a bubble already exists it returns false and
     * changes nothing, so showWindow never adds the same view twice.
     */
    private boolean createWindow() {
        boolean out = false;

        if ((context != null) && (bubble_shortcut == null)) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            bubble_shortcut = new ImageView(context);
            bubble_shortcut.setImageResource(MyPreferencesManager.getBubbleIconColor(context));

            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            int size = MyPreferencesManager.getBubbleSize(context);
            params.width = size;
            params.height = size;

            BubblePosition bp = MyPreferencesManager.getBubblePosition(context);

            // Top-left gravity makes x and y offsets from the top-left of the screen, which
            // matches the raw coordinates used while dragging.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = bp.getXint();
            params.y = bp.getYint();

            bubble_shortcut.setOnTouchListener(this);
            out = true;
        }
        return out;
    }

    public boolean showWindow() {
        boolean out = false;
        if (createWindow() && (bubble_shortcut != null)) {
            windowManager.addView(bubble_shortcut, params);
            out = true;
        }
        return out;
    }

    public boolean removeWindow() {
        if (bubble_shortcut != null) {
            windowManager.removeView(bubble_shortcut);
            // Clearing the reference lets the next showWindow rebuild the view with any changed
            // icon color, size or position.
            bubble_shortcut = null;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;

                // A press shorter than Constante.MAX_CLICK_DURATION counts as a click and opens
                // LockMe; anything longer saves x and y as the bubble position. A drag that ends
                // within that time therefore counts as a click and its position isn't saved.
                if (clickDuration < Constante.MAX_CLICK_DURATION) {
                    onBubbleClick();
                } else {
                    MyPreferencesManager.setBubblePosition(context, params.x, params.y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The new position is the position at ACTION_DOWN plus the finger's travel; for
                // example x 100, touch down at raw 300 and a move to 350 gives x 150.
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                params.y = initialY + (int) (event.getRawY() - initialTouchY);
                windowManager.updateViewLayout(bubble_shortcut, params);
                break;
            default:
                break;
        }

        return false;
    }

    private void onBubbleClick() {
        Intent lockme = new Intent(context, LockMe.class);
        // FLAG_ACTIVITY_NEW_TASK lets an activity start from a context that isn't an Activity.
        lockme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(lockme);
        } catch (ActivityNotFoundException e) {
            Constante.LogError("BUBBLE_SERVICE", "Activity not found");
        }
    }
}
