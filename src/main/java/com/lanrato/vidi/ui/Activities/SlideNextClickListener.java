/*
 * Runs the slide pager's Next button. On every page but the last it moves forward one page. On the
 * last page it finishes SlideActivity after opening PermissionActivity, when Android 6.0 or later
 * still lacks external-storage write access, or MainActivity otherwise. It checks the same pages
 * list that SlidePageChangeListener uses to switch the button label.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanrato.vidi.R;

class SlideNextClickListener
implements View.OnClickListener {
    final SlideActivity activity;

    SlideNextClickListener(SlideActivity slideActivity) {
        this.activity = slideActivity;
    }

    /**
     * On the last page Next leaves; on any other page it moves to the next page.
     */
    @Override
    public void onClick(View view) {
        // A page is the last one when its index plus 1 equals the page count, for example index 4
        // of 5 pages.
        if (this.activity.viewPager.getCurrentItem() + 1 == this.activity.pages.size()) {
            // Before API 23, permissions are granted at install, so no runtime check is made and
            // MainActivity opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // Both results of the rationale check open PermissionActivity, so this check
                    // does not change where the user goes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.READ_CONTACTS")) {
                        Intent intent = new Intent(this.activity.getApplicationContext(), PermissionActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        // Finishing removes SlideActivity, so back from the next screen does not
                        // return to the slides.
                        this.activity.finish();
                    } else {
                        Intent intent = new Intent(this.activity.getApplicationContext(), PermissionActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        this.activity.finish();
                    }
                } else {
                    Intent intent = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    this.activity.finish();
                }
            } else {
                Intent intent = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                this.activity.finish();
            }
        } else {
            // setCurrentItem moves to the next page and notifies the pager's page-change
            // listeners.
            this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem() + 1);
        }
    }
}
