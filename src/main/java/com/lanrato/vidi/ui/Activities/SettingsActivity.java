/*
 * Binds the settings controls in onCreate and gives each one a listener that takes this activity.
 * The static resetSettings wipes the stored preferences, and reload restarts the screen so it
 * shows the new values. showInfo builds the version toast that the long press shows. Up and back
 * leave with the reverse animation.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import unnamed.Toaster;

/**
 * Notifications switch, reset, policy and support. A long press on the app name shows the version
 * and the app identifier.
 */
public class SettingsActivity extends AppCompatActivity {

    PreferenceStore preferenceStore;
    private Switch notificationsSwitch;
    private Button resetButton, policyButton, supportButton;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferenceStore = new PreferenceStore(getApplicationContext());
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.screens_settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.notificationsSwitch = (Switch) findViewById(R.id.switch_notifications);
        this.resetButton = (Button) findViewById(R.id.button_reset);
        this.policyButton = (Button) findViewById(R.id.button_policy);
        this.supportButton = (Button) findViewById(R.id.button_support);
        this.infoText = (TextView) findViewById(R.id.text_view_app_info);
        // Notifications are on unless the stored value is the string "false". The state is set
        // before the listener, so showing it stores nothing.
        this.notificationsSwitch.setChecked(!preferenceStore.getString("notifications").equals("false"));
        // The listener is added only after setChecked, so showing the stored state does not count
        // as a change.
        this.notificationsSwitch.setOnCheckedChangeListener(new NotificationsToggleListener(this));
        this.resetButton.setOnClickListener(new SettingsResetClickListener(this));
        this.policyButton.setOnClickListener(new PolicyClickListener(this));
        this.supportButton.setOnClickListener(new SupportClickListener(this));
        this.infoText.setOnLongClickListener(new SettingsLongClickListener(this));
    }

    /**
     * Reads the version from the package manager and shows it, together with the app identifier,
     * in a long toast.
     */
    public void showInfo(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // screens_info is filled with the version first and the app identifier second.
        Toaster.makeText(context, context.getString(R.string.screens_info, version, AdapterConstants.appIdentifier), Toast.LENGTH_LONG).show();
    }

    /**
     * Clears every value PreferenceStore keeps in "vidi_settings".
     */
    public static void resetSettings(Context context) {
        // This also clears FIRST_START, SUBSCRIBED and NOT_RATE_APP, so the next launch is treated
        // as a first start. apply writes to disk in the background.
        context.getSharedPreferences("vidi_settings", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Starts this screen again without animation, so it shows the stored values afresh.
     */
    public void reload() {
        finish();
        // The same intent is reused, so any extras the screen was started with carry over.
        startActivity(getIntent());
        // Zero for both animations makes the restart look like an in-place refresh.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
