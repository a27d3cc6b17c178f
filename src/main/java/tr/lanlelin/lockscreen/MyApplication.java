package tr.lanlelin.lockscreen;

import android.app.Application;

import tr.lanlelin.lockscreen.bubble.BubbleWindow;

/**
 * MyApplication. On met ici les variables et objets globaux,
 * ex: la BubbleWindow.
 * Doit etre ajouter le manifest dans la section Application 
 * <application
 * (...)
 *      android:name="tr.lanlelin.lockscreen.MyApplication"
 *  (...)>
 */
public class MyApplication extends Application {
    private BubbleWindow bubbleWindow; // le BubbleWindow

    @Override
    public void onCreate() {
        super.onCreate();
        bubbleWindow = new BubbleWindow(getApplicationContext());
    }

    public BubbleWindow getBubbleWindow() {
        return bubbleWindow;
    }
}
