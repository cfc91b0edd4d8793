/*
 * Sends the user on to MainActivity once write-storage access is granted. The access can come from
 * the dialog shown by requestStoragePermissions or from the system settings, where onResume checks
 * for it. A denial leaves the screen open, so the button can ask again.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.lanrato.vidi.R;

/**
 * Asks for the storage permissions and moves on to MainActivity once they are granted.
 */
public class PermissionActivity extends AppCompatActivity {
    private Button permissionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission);
        this.permissionButton = (Button) this.findViewById(R.id.button_permission);
        // The button calls requestStoragePermissions through its listener.
        this.permissionButton.setOnClickListener(new PermissionButtonListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers a permission granted from the system settings while this screen was away. A
        // grant answered in onRequestPermissionsResult has already finished this screen.
        if (!this.isFinishing() && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            this.openMain();
        }
    }

    /**
     * The request code 1 is not checked in onRequestPermissionsResult.
     */
    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which is the write permission because it comes first in
        // the request. An interrupted request delivers an empty array, which the length check
        // turns into "not granted".
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openMain();
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.enter, R.anim.exit);
        // Finishing removes this screen from the back stack, so back from MainActivity does not
        // return here.
        this.finish();
    }
}
