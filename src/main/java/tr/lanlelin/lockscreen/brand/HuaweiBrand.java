/*
 * Shows a screen asking the user to put the app on the manufacturer's protected apps list, with
 * warning and info icons and three HTML-formatted texts. The open button launches the system
 * manager's protect screen for a result. Whatever that screen returns, this activity then finishes
 * with RESULT_OK. The ignore button finishes with RESULT_CANCELED. IsMyPhoneHuawei lets callers
 * decide whether the screen applies at all.
 */
package tr.lanlelin.lockscreen.brand;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.utils.Constante;

public class HuaweiBrand extends Activity implements View.OnClickListener {

    private ImageView img_1, img_3;
    private TextView text_1, text_2, text_3;
    private Button btn_open, btn_ignore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protected_apps);

        img_1 = (ImageView) findViewById(R.id.protected_apps_img_1);
        img_3 = (ImageView) findViewById(R.id.protected_apps_img_3);

        text_1 = (TextView) findViewById(R.id.protected_apps_text_1);
        text_2 = (TextView) findViewById(R.id.protected_apps_text_2);
        text_3 = (TextView) findViewById(R.id.protected_apps_text_3);

        btn_open = (Button) findViewById(R.id.protected_apps_btn_open);
        btn_ignore = (Button) findViewById(R.id.protected_apps_btn_ignore);

        img_1.setImageDrawable(new IconicsDrawable(this).
                icon(FontAwesome.Icon.faw_exclamation_triangle).
                color(ContextCompat.getColor(this, R.color.yellow_flat_warning)).
                sizeDp(30));

        img_3.setImageDrawable(new IconicsDrawable(this).
                icon(FontAwesome.Icon.faw_info_circle).
                color(ContextCompat.getColor(this, R.color.blue_flat_info)).
                sizeDp(30));

        // The texts go through Html.fromHtml, so any markup in the string resources is shown as
        // styled text rather than raw tags.
        text_1.setText(Html.fromHtml(getResources().getString(R.string.activity_huawei_brand_text_1)));
        text_2.setText(Html.fromHtml(getResources().getString(R.string.activity_huawei_brand_text_2)));
        text_3.setText(Html.fromHtml(getResources().getString(R.string.activity_huawei_brand_text_3)));

        btn_open.setOnClickListener(this);
        btn_ignore.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back finishes without calling setResult, so the caller receives the Activity default,
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protected_apps_btn_ignore:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.protected_apps_btn_open:
                Intent intent = new Intent();
                // An explicit component opens that exact protect activity in the system manager
                // package instead of resolving an action.
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startActivityForResult(intent, Constante.REQUEST_PROTECTED_APPS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code from the system screen is ignored: coming back from it for any reason is
        // reported as RESULT_OK.
        if (requestCode == Constante.REQUEST_PROTECTED_APPS) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public static boolean IsMyPhoneHuawei() {
        // The maker name is matched ignoring case, so any casing of the brand constant passes, and
        // the Lollipop-or-later check must also hold; a matching maker on an older release returns
        // false.
        return BrandConstants.brand_huawei.equalsIgnoreCase(android.os.Build.MANUFACTURER) && Constante.IsAndroidVersionAboveOrEqualLollipop();
    }

}
