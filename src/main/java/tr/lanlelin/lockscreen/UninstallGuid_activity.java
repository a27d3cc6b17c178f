/*
 * Screen with HTML uninstall steps and a button that opens the system device administrator
 * settings, plus a banner ad and a full-screen ad. The action bar's home arrow and the back key
 * both go through onBackPressed. That method shows the full-screen ad when Constante allows it,
 * records the time and finishes.
 */
package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tr.lanlelin.lockscreen.ads.FullScreenAd;
import tr.lanlelin.lockscreen.ads.MyAdManager;
import tr.lanlelin.lockscreen.utils.Constante;

public class UninstallGuid_activity extends Activity implements View.OnClickListener {
		
	private TextView guid_steps;
	private Button guid_open_settings;
	private FullScreenAd full_ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstallguid_view);
		
		// The up arrow arrives as android.R.id.home in onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		guid_steps = (TextView)findViewById(R.id.guid_steps);
		guid_steps.setText(Html.fromHtml(getResources().getString(R.string.guid_steps)));
		guid_open_settings = (Button)findViewById(R.id.guid_open_settings);
		guid_open_settings.setOnClickListener(this);
		
		
		MyAdManager.initAd(this, R.id.adView, false);
		// Created and started here so onBackPressed has an instance to show on exit.
		full_ad = new FullScreenAd(this, false);
		full_ad.startAd();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onBackPressed() {
		// The timestamp is updated only when the ad is shown, so canShowFullScreenAd measures from
		// the last ad actually displayed.
		if(Constante.canShowFullScreenAd()) {
			full_ad.showAd();
			Constante.updateAdLastTimestamp();
		}
		
		finish();
	}
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.guid_open_settings :
				Intent intent = new Intent();
				// An active device administrator cannot be uninstalled until it is deactivated, so
				// this targets the Settings app's device admin screen by its explicit component
				// name. If that screen is absent on the device, a toast is shown instead.
				intent.setComponent(new ComponentName("com.android.settings","com.android.settings.DeviceAdminSettings"));
				try {
					startActivity(intent);
				}
				catch(ActivityNotFoundException e) {
					Constante.showToast(this, "Activity not found");
				}
				break;
		}
	}
}
