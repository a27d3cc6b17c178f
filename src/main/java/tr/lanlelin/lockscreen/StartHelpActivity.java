/*
 * Help screen that renders the HTML welcome text and returns RESULT_OK to StartActivity from
 * either button. The "don't" button also records through MyPreferencesManager that the help should
 * not appear on start. Back finishes without setting a result, so the caller receives
 * RESULT_CANCELED, which StartActivity handles the same way for this step.
 */
package tr.lanlelin.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tr.lanlelin.lockscreen.utils.MyPreferencesManager;

public class StartHelpActivity extends Activity implements View.OnClickListener {
	
	private TextView text_help;
	private Button btn_continue;
	private Button btn_dont;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_help);
        
        text_help = (TextView)findViewById(R.id.start_help_text);
        btn_continue = (Button)findViewById(R.id.start_help_btn_continue);
        btn_dont = (Button)findViewById(R.id.start_help_btn_dont);
        
        // Html.fromHtml renders the markup stored in the string resource instead of showing the
        // tags.
        text_help.setText(Html.fromHtml(getResources().getString(R.string.welcome_help_content)));
        
        btn_continue.setOnClickListener(this);
        btn_dont.setOnClickListener(this);
    }
	
	/**
	 * Skips setResult, so the caller gets RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {finish();}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// The preference is written before finish, so the choice is saved even though the
			// result is the same as for continue.
			case R.id.start_help_btn_dont :
				MyPreferencesManager.setStartHelpToFalse(this);
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.start_help_btn_continue :
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

}
