/*
 * Picks one next screen in onCreate, starts it with the forward animation and finishes itself, so
 * it never stays on the back stack. On a first start it reports the install and marks the start as
 * seen before showing the slides. On later starts it goes to PermissionActivity when write storage
 * access is missing, and otherwise to MainActivity.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import unnamed.ResponseHandler;
import unnamed.VideoApi;

/**
 * Launcher. The first start reports the install and shows the slides; later starts go to the
 * permission screen or straight to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        PreferenceStore preferenceStore = new PreferenceStore(this.getApplicationContext());
        Intent intent;
        // Any value other than "FALSE", including a missing one, counts as a first start.
        if (!preferenceStore.getString("FIRST_START").equals("FALSE")) {
            // The install report is sent without waiting for its result; the flag below is set
            // whether or not the call succeeds.
            ResponseHandler.getClient().create(VideoApi.class).addToInstall(AdapterConstants.appIdentifier).enqueue(new SplashInstallCallback());
            // Setting the flag at once means the slides show only on the first launch, even if
            // that launch is cut short.
            preferenceStore.set("FIRST_START", "FALSE");
            intent = new Intent(this, SlideActivity.class);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(this, PermissionActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.enter, R.anim.exit);
        this.finish();
    }
}
