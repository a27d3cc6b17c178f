/*
 * Runs the onboarding steps in a fixed order: device admin, a Huawei protection screen on first
 * launch, overlay permission, then the start help. It launches one screen at a time with
 * startActivityForResult and resumes in onActivityResult. processSteps re-checks every condition
 * on each call. The is_first_time_* flags keep the optional steps from repeating after they
 * return, and once no step is pending it opens the main activity and finishes.
 */
package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import tr.lanlelin.lockscreen.brand.HuaweiBrand;
import tr.lanlelin.lockscreen.permission.AdminPermission;
import tr.lanlelin.lockscreen.permission.AdminReceiver;
import tr.lanlelin.lockscreen.permission.OverlayPermissionManager;
import tr.lanlelin.lockscreen.utils.Constante;
import tr.lanlelin.lockscreen.utils.Links;
import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

public class StartActivity extends Activity {
	
	/**
	 * Becomes false as soon as a step screen is launched, which blocks the later steps until that
	 * screen's result arrives.
	 */
	private boolean next_step;
	/**
	 * Cleared only in onActivityResult and not saved in a Bundle, so a recreated activity starts
	 * with all three set to true again.
	 */
	private boolean is_first_time_protected;
	private boolean is_first_time_overlay;
	private boolean is_first_time_help;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		next_step = true;
		is_first_time_protected = true;
		is_first_time_overlay = true;
		is_first_time_help = true;
		
		processSteps();
	}

	/**
	 * onResume does not call processSteps. The flow advances only from onCreate and
	 * onActivityResult.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void processSteps() {
		next_step = true;
		
		//Step --> demander de devenir admin du device
		DevicePolicyManager device_manager = (DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
    	ComponentName composant = new ComponentName(this, AdminReceiver.class);
		// If launching AdminPermission fails, next_step stays true and the flow goes on to the
		// later steps without admin rights.
		if(!device_manager.isAdminActive(composant)) {
			Intent accept_policy = new Intent(StartActivity.this, AdminPermission.class);
			try {
				startActivityForResult(accept_policy, Constante.REQUEST_ADMIN_PERMISSION);
				next_step = false;
			}
			catch(ActivityNotFoundException e) {
				Constante.showToast(StartActivity.this, "Activity not found");
			}
		}
		
		if(next_step) {
			// The Huawei step applies only on first launch, only on a phone HuaweiBrand
			// recognises, and only once per instance.
			if(MyPreferencesManager.isFirstLaunch(this) && is_first_time_protected && HuaweiBrand.IsMyPhoneHuawei()) {
				//Step --> Huawei Brand Protection
				Intent huawei_brand = new Intent(StartActivity.this, HuaweiBrand.class);
				try {
					startActivityForResult(huawei_brand, Constante.REQUEST_HUAWEI_BRAND);
					next_step = false;
				}
				catch(ActivityNotFoundException e) {
					Constante.showToast(StartActivity.this, "Activity not found");
				}
			}
			
			if(next_step) {
				// Asked only while the permission is missing and the saved ask-again choice allows
				// it.
				if(!OverlayPermissionManager.isOverlayPermissionEnabled(this) && MyPreferencesManager.askAgainForOverlayPermission(this) && is_first_time_overlay) {
					//Step --> Overlay Permission Protection
					Intent overlay_permission = new Intent(StartActivity.this, OverlayPermission.class);
					try {
						startActivityForResult(overlay_permission, Constante.REQUEST_OVERLAY_PERMISSION);
						next_step = false;
					}
					catch(ActivityNotFoundException e) {
						Constante.showToast(StartActivity.this, "Activity not found");
					}
				}
				
				if(next_step) {
					if(MyPreferencesManager.showHelpOnStart(this) && is_first_time_help) {
						//Step --> Show Start Help
						Intent start_help = new Intent(StartActivity.this, StartHelpActivity.class);
						try {
							startActivityForResult(start_help, Constante.REQUEST_START_HELP);
							next_step = false;
						}
						catch(ActivityNotFoundException e) {
							Constante.showToast(StartActivity.this, "Activity not found");
						}
					}
					
					// Reached only when no step screen was launched during this call.
					if(next_step) {
						Links.GotoMainActivity(StartActivity.this);
						finish();
					}
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode)
		{
			// Admin is the only step whose refusal ends the flow: a non-OK result finishes the
			// activity without opening the main activity.
			case Constante.REQUEST_ADMIN_PERMISSION : 
				if(resultCode == RESULT_OK) {
					processSteps();
				}
				else {
					finish();
				}
				break;
			case Constante.REQUEST_HUAWEI_BRAND :
				// The result code is ignored for the other steps. Clearing the flag before
				// rerunning skips the step even if its condition still holds, for example when
				// overlay permission is still not granted.
				is_first_time_protected = false;
				processSteps();
				break;
			case Constante.REQUEST_OVERLAY_PERMISSION :
				is_first_time_overlay = false;
				processSteps();
				break;
			case Constante.REQUEST_START_HELP :
				is_first_time_help = false;
				processSteps();
				break;
		}
	}
}
