/*
 * Settings screen, loaded from R.xml.preferences, whose master lock switch enables or greys out
 * the shake and bubble options and starts or stops the shake and bubble services to match.
 * onCreate reads the stored booleans once and mirrors them into is_lock_active, is_shake_active
 * and is_bubble_active. After that, onPreferenceClick rereads the stored value on each toggle,
 * updates those flags and dependent entries, and calls ShakeManager or BubbleManager.
 * onPreferenceChange copies sensitivity and bubble size into static fields of Constante and
 * restarts the bubble service after a delay. The Constante shake_service_state and
 * bubble_service_state flags decide whether a start or stop call is made in the guarded branches.
 */
package tr.lanlelin.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import tr.lanlelin.lockscreen.bubble.BubbleManager;
import tr.lanlelin.lockscreen.shake.ShakeManager;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

/**
 * PreferenceFragment and addPreferencesFromResource are deprecated platform APIs, hence the
 * suppression.
 */
@SuppressWarnings("deprecation")
public class Parametre_Fragment extends PreferenceFragment implements Preference.OnPreferenceClickListener,Preference.OnPreferenceChangeListener {

	/**
	 * Resolved in onCreate by keys read from string resources, so each key must exist in
	 * R.xml.preferences, or the listener calls in onCreate throw a NullPointerException.
	 */
	private Preference pre_activate;
	private Preference pre_shake;
	private Preference pre_sensitivity;
	private Preference pre_bulle;
	private Preference pre_bulle_size;
	private Preference pre_bulle_color;
	private Preference pre_show_help;
	private Preference pre_guid;
	private Preference pre_help;
	private Preference pre_about;
	private Preference pre_more_apps;
	private Preference pre_rate;
		
	/**
	 * These flags mirror the stored switch values. The lock toggle in onPreferenceClick uses
	 * is_shake_active and is_bubble_active to decide which dependent entries to re-enable and
	 * which services to restart.
	 */
	private boolean is_lock_active;
	private boolean is_shake_active;
	private boolean is_bubble_active;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before the findPreference calls below, which can only find entries that have
		// already been inflated.
		addPreferencesFromResource(R.xml.preferences);
		
		is_lock_active = false;
		is_shake_active = false;
		is_bubble_active = false;
		
		pre_activate = findPreference(getResources().getString(R.string.settings_global_key));
		pre_shake = findPreference(getResources().getString(R.string.settings_config_shake_key));
		pre_sensitivity = findPreference(getResources().getString(R.string.settings_config_sensitivity_key));
		pre_bulle = findPreference(getResources().getString(R.string.settings_config_bubble_key));
		pre_bulle_size = findPreference(getResources().getString(R.string.settings_config_bubble_size_key));
		pre_bulle_color = findPreference(getResources().getString(R.string.settings_config_bubble_color_key));
		pre_show_help = findPreference(getResources().getString(R.string.settings_help_popup_key));
		pre_guid = findPreference(getResources().getString(R.string.settings_help_uninstall_key));
		pre_help = findPreference(getResources().getString(R.string.settings_help_help_key));
		pre_about = findPreference(getResources().getString(R.string.settings_help_about_key));
		pre_more_apps = findPreference(getResources().getString(R.string.settings_support_more_key));
		pre_rate = findPreference(getResources().getString(R.string.settings_support_rate_key));
		
		// Switch and action entries get click listeners, while sensitivity, size and color get
		// change listeners because their handling needs the new value.
		pre_activate.setOnPreferenceClickListener(this);
		pre_shake.setOnPreferenceClickListener(this);
		pre_sensitivity.setOnPreferenceChangeListener(this);
		pre_bulle.setOnPreferenceClickListener(this);
		pre_bulle_size.setOnPreferenceChangeListener(this);
		pre_bulle_color.setOnPreferenceChangeListener(this);
		pre_show_help.setOnPreferenceClickListener(this);
		pre_guid.setOnPreferenceClickListener(this);
		pre_help.setOnPreferenceClickListener(this);
		pre_about.setOnPreferenceClickListener(this);
		pre_more_apps.setOnPreferenceClickListener(this);
		pre_rate.setOnPreferenceClickListener(this);
		
		
		
		// The lock block enables or disables all five dependent entries, and the blocks after it
		// narrow that down. With the lock on and shake off, sensitivity is enabled here and then
		// disabled again in the shake block's else branch.
		if(pre_activate.getKey().equals(getActivity().getResources().getString(R.string.settings_global_key))) {
			if(pre_activate.getSharedPreferences().getBoolean(getActivity().getResources().getString(R.string.settings_global_key),false)) {
				is_lock_active = true;
				pre_shake.setEnabled(true);
				pre_sensitivity.setEnabled(true);
				pre_bulle.setEnabled(true);
				pre_bulle_size.setEnabled(true);
				pre_bulle_color.setEnabled(true);
			}
			else {
				is_lock_active = false;
				pre_shake.setEnabled(false); 
				pre_sensitivity.setEnabled(false);
				pre_bulle.setEnabled(false);
				pre_bulle_size.setEnabled(false);
				pre_bulle_color.setEnabled(false);
			}
		}
		
		if(pre_shake.getKey().equals(getActivity().getResources().getString(R.string.settings_config_shake_key))) {
			if(pre_shake.getSharedPreferences().getBoolean(getActivity().getResources().getString(R.string.settings_config_shake_key),false)) {
				is_shake_active = true;
				pre_sensitivity.setEnabled(true);
				// Starts the service only if it is not already marked running and the lock is on,
				// so reopening this screen does not start it a second time.
				if(!Constante.shake_service_state && is_lock_active)ShakeManager.startService(getActivity());
			}
			else {
				is_shake_active = false;
				pre_sensitivity.setEnabled(false);
			}
		}
		
		if(pre_bulle.getKey().equals(getActivity().getResources().getString(R.string.settings_config_bubble_key))) {
			if(pre_bulle.getSharedPreferences().getBoolean(getActivity().getResources().getString(R.string.settings_config_bubble_key),false)) {
				is_bubble_active = true;
				pre_bulle_size.setEnabled(true);
				pre_bulle_color.setEnabled(true);
				// The same guard as for shake: the bubble service is started only when it is not
				// marked running and the lock is on.
				if(!Constante.bubble_service_state && is_lock_active)BubbleManager.startService(getActivity());
			}
			else{
				is_bubble_active = false;
				pre_bulle_size.setEnabled(false);
				pre_bulle_color.setEnabled(false);
			}
		}
	}

	@Override
    public boolean onPreferenceClick(Preference preference) {
		// Reading the stored boolean here gives the state after the toggle, because a two-state
		// preference saves its new value before calling the click listener. Turning the lock on
		// restores only the dependents whose own feature flag is set. Turning it off disables
		// everything and stops running services, but leaves the shake and bubble values stored so
		// they come back on the next enable.
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_global_key))) {
			if(pre_activate.getSharedPreferences().getBoolean(getActivity().getResources().getString(R.string.settings_global_key),false)) {
				is_lock_active = true;
				pre_shake.setEnabled(true);
				pre_bulle.setEnabled(true);
				if(is_shake_active)pre_sensitivity.setEnabled(true);
				if(is_bubble_active){
					pre_bulle_size.setEnabled(true);
					pre_bulle_color.setEnabled(true);
				}
				if(!Constante.shake_service_state && is_shake_active)ShakeManager.startService(getActivity());
				if(!Constante.bubble_service_state && is_bubble_active)BubbleManager.startService(getActivity());
			}
			else {
				is_lock_active = false;
				pre_shake.setEnabled(false); 
				pre_sensitivity.setEnabled(false);
				pre_bulle.setEnabled(false);
				pre_bulle_size.setEnabled(false);
				pre_bulle_color.setEnabled(false);
				
				if(Constante.shake_service_state) ShakeManager.stopService(getActivity());
				if(Constante.bubble_service_state) BubbleManager.stopService(getActivity());
			}
		}
		
		// Unlike the lock branch, this starts or stops without checking shake_service_state. This
		// code enables the shake switch only while the lock is on.
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_config_shake_key))) {
			if(pre_shake.getSharedPreferences().getBoolean(getActivity().getResources().getString(R.string.settings_config_shake_key),false)) {
				is_shake_active = true;
				pre_sensitivity.setEnabled(true);
				ShakeManager.startService(getActivity());
			}
			else {
				is_shake_active = false;
				pre_sensitivity.setEnabled(false);
				ShakeManager.stopService(getActivity());
			}
		}
		
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_config_bubble_key))) {
			if(pre_bulle.getSharedPreferences().getBoolean(getActivity().getResources().getString(R.string.settings_config_bubble_key),false)) {
				is_bubble_active = true;
				pre_bulle_size.setEnabled(true);
				pre_bulle_color.setEnabled(true);
				BubbleManager.startService(getActivity());
			}
			else{
				is_bubble_active = false;
				pre_bulle_size.setEnabled(false);
				pre_bulle_color.setEnabled(false);
				BubbleManager.stopService(getActivity());
			}
		}
		
		// Each remaining key opens a screen through a Constante helper. The checks are separate
		// ifs, but a key matches at most one of them.
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_help_uninstall_key))) {
			Constante.GotoUninstallGuid(getActivity());
		}
		
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_help_help_key))) {
			Constante.GotoHelp(getActivity());
		}
		
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_help_about_key))) {
			Constante.GotoAbout(getActivity());
		}
		
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_support_more_key))) {
			Constante.GotoMoreApps(getActivity());
		}
		
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_support_rate_key))) {
			Constante.GotoRate(getActivity());
		}
	
		
		// Returning true marks the click as handled.
		return true;
	}

	@Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new value arrives as an Object and is parsed with toString and parseInt, so a
		// non-numeric value throws a NumberFormatException. A stored "3", for example, becomes
		// convertGravity(3).
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_config_sensitivity_key))) {
			// This is the same static field Splash_activity fills from saved preferences at
			// startup, so the new value applies without a restart.
			Constante.shake_gravity = MyPreferencesManager.convertGravity(Integer.parseInt(newValue.toString()));
		}
		
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_config_bubble_size_key))) {
			Constante.bubble_size = MyPreferencesManager.convertBubbleSize(getActivity(), Integer.parseInt(newValue.toString()), true);
			
			// The service is stopped, and a main-thread Handler starts it again after
			// Constante.BUBBLE_SERVICE_RESTART_TIMEOUT instead of right away.
			BubbleManager.stopService(getActivity());
			
			new Handler().postDelayed(new Runnable(){ 
				public void run() {
					BubbleManager.startService(getActivity());
		    	} 
			}, Constante.BUBBLE_SERVICE_RESTART_TIMEOUT);
		}
		
		// A color change gets the same stop and delayed restart, though no Constante value is
		// updated here first.
		if(preference.getKey().equals(getActivity().getResources().getString(R.string.settings_config_bubble_color_key))) {
			BubbleManager.stopService(getActivity());
			
			new Handler().postDelayed(new Runnable(){ 
				public void run() {
					BubbleManager.startService(getActivity());
		    	} 
			}, Constante.BUBBLE_SERVICE_RESTART_TIMEOUT);
		}
		
		// Returning true lets the preference store the new value.
		return true;
	}
}
