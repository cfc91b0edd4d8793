/*
 * Handles taps on a slide page. A tap on a position below 7 moves to the next page. A tap on
 * position 7 or later ends the slides the way the Next button does on its last page: it opens
 * PermissionActivity or MainActivity and finishes SlideActivity. Unlike the Next button, it
 * compares against a fixed position rather than pages.size().
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.view.ClickableViewPager;

class SlidePageClickListener
implements ClickableViewPager.OnPageClickListener {
    final SlideActivity activity;

    SlidePageClickListener(SlideActivity slideActivity) {
        this.activity = slideActivity;
    }

    @Override
    public void onPageClick(int position) {
        // Position 6 moves to 7; position 7 or above leaves the slides.
        if (position < 7) {
            this.activity.viewPager.setCurrentItem(position + 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Both results of this check lead to PermissionActivity.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.READ_CONTACTS")) {
                    Intent intent = new Intent(this.activity.getApplicationContext(), PermissionActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    this.activity.finish();
                } else {
                    Intent intent = new Intent(this.activity.getApplicationContext(), PermissionActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    this.activity.finish();
                }
            } else {
                // With write access already granted, the main screen opens.
                Intent intent = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                this.activity.finish();
            }
        } else {
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            // Finishing keeps the slides off the back stack.
            this.activity.finish();
        }
    }
}
