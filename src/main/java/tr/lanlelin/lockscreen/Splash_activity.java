/*
 * Startup screen that plays a one-shot logo animation and seeds default and extra preferences. It
 * then loads shake gravity and bubble size into Constante and starts ShortcutCreator on first
 * launch. After EnvironmentConfig.SPLASH_TIME_OUT it opens StartActivity and finishes, unless
 * onDestroy has already removed the pending callback.
 */
package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import tr.lanlelin.lockscreen.config.EnvironmentConfig;
import tr.lanlelin.lockscreen.shortcut.ShortcutCreator;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

public class Splash_activity extends Activity {
		
	AnimationDrawable logoAnimation;
	ImageView logoImage;
	/**
	 * Kept as a field so onDestroy can cancel the delayed start posted on this same Handler.
	 */
	private final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_view);
		
		if(Constante.getVersionCode(Splash_activity.this) >= 8 && !MyPreferencesManager.IsApplicationVersionPreferenceExists(this))MyPreferencesManager.setFirstLaunchToTrue(this);
		
		logoImage = (ImageView)findViewById(R.id.splash_logo);
		logoImage.setBackgroundResource(R.drawable.splash_animation);
		logoAnimation = (AnimationDrawable)logoImage.getBackground();
		logoAnimation.setOneShot(true);
		logoAnimation.start();
		
		// With readAgain false, defaults are written only if they were never applied before, so
		// values the user already chose are not overwritten.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false); //Init shared preference
		MyPreferencesManager.CreateFirstLaunchPreference(this);
		MyPreferencesManager.CreateBubbleExtraPreferences(this);
		MyPreferencesManager.CreateOverlayAskAgainPreference(this);
		MyPreferencesManager.CreateApplicationVersionPreference(this);
		
		if(MyPreferencesManager.isFirstLaunch(this)) CreateShortcut();
		
		// Read after the defaults above are written, so these static values are filled before any
		// other screen uses them.
		Constante.shake_gravity = MyPreferencesManager.getShakeGravity(this);
		Constante.bubble_size = MyPreferencesManager.getBubbleSize(this);
		Constante.initAdLastTimestamp();
		
		// demarrer runs on the main thread once the timeout has passed.
		handler.postDelayed(new Runnable(){ 
		    public void run() {
		        demarrer();
		    } 
		}, EnvironmentConfig.SPLASH_TIME_OUT);
	}
	
	@Override
	protected void onDestroy() {
		// Leaving the splash before the delay ends cancels the start of StartActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * finish is reached only when startActivity succeeds. On ActivityNotFoundException the splash
	 * stays open and shows a toast.
	 */
	private void demarrer() {	
		Intent intent = new Intent(Splash_activity.this, StartActivity.class);
		try {
			startActivity(intent);
			finish();
		}
		catch(ActivityNotFoundException e) {
			Constante.showToast(Splash_activity.this, "Activity not found");
		}
	}
	
	/**
	 * Starts ShortcutCreator without finishing, so the delayed demarrer still runs afterwards.
	 */
	private void CreateShortcut() {
		Intent intent = new Intent(Splash_activity.this, ShortcutCreator.class);
		try {
			startActivity(intent);
		}
		catch(ActivityNotFoundException e) {
			Constante.showToast(Splash_activity.this, "Activity not found");
		}
	}
}
