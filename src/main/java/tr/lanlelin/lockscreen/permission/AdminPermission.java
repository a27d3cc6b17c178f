/*
 * Runs a one-screen request for device-admin rights. onCreate fills the warning icon and the HTML
 * message, and also builds the DevicePolicyManager and the AdminReceiver component that onClick
 * and onActivityResult share. The grant button hands that component to the system's add-admin
 * screen under Constante.REQUEST_SYSTEM_ADMIN_PERMISSION. The answer is judged by asking the
 * manager whether admin is active, not by the returned result code.
 */
package tr.lanlelin.lockscreen.permission;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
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

/**
 * Explains why device admin is needed and opens the system screen that grants it. Answers
 * RESULT_OK once admin is active, RESULT_CANCELED on close or back.
 */
public class AdminPermission extends Activity implements View.OnClickListener {

    private TextView text_1;
    private Button btn_grant;
    private Button btn_close;
    private ImageView img_1;
    /**
     * Set in onCreate and used only after it. The grant intent and the later admin check both go
     * through the same component, so they always name the same receiver.
     */
    private DevicePolicyManager device_manager;
    private ComponentName composant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_permission);

        img_1 = (ImageView) findViewById(R.id.admin_permission_img_1);
        text_1 = (TextView) findViewById(R.id.admin_permission_text_1);
        btn_grant = (Button) findViewById(R.id.admin_permission_btn_grant);
        btn_close = (Button) findViewById(R.id.admin_permission_btn_close);

        img_1.setImageDrawable(new IconicsDrawable(this).icon(FontAwesome.Icon.faw_exclamation_triangle)
                .color(ContextCompat.getColor(this, R.color.yellow_flat_warning))
                .sizeDp(30));
        // The string resource is parsed as HTML, so its markup shows as formatting rather than as
        // tags.
        text_1.setText(Html.fromHtml(getResources().getString(R.string.admin_act_msg_perm_required_msg)));

        btn_grant.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        device_manager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        composant = new ComponentName(this, AdminReceiver.class);
    }

    @Override
    public void onBackPressed() {
        // Back gives the caller the same answer as the close button.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.admin_permission_btn_close:
            setResult(RESULT_CANCELED);
            finish();
            break;

        case R.id.admin_permission_btn_grant:
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, composant);
            // A device may have no activity for the add-admin action; then only a toast shows and
            // this screen stays open for the user.
            try {
                startActivityForResult(intent, Constante.REQUEST_SYSTEM_ADMIN_PERMISSION);
            } catch (ActivityNotFoundException e) {
                Constante.showToast(this, "Activity not found");
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays open for another try until admin is really active.
        if (requestCode == Constante.REQUEST_SYSTEM_ADMIN_PERMISSION && device_manager.isAdminActive(composant)) {
            // RESULT_OK is set only here, so the caller receiving it means isAdminActive returned
            // true.
            setResult(RESULT_OK);
            finish();
        }
    }
}
