package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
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
     * The last-page check reads the index after the advance. With 3 pages, pressing Next on page 1
     * moves to page 2 and also leaves in the same click.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.viewPager.getCurrentItem() < this.activity.pages.size()) {
            this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem() + 1);
        }
        // Leaving finishes this activity. Without the storage permission on API 23 and up it goes
        // to PermissionActivity, otherwise to MainActivity.
        if (this.activity.viewPager.getCurrentItem() + 1 == this.activity.pages.size()) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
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
        }
    }
}
