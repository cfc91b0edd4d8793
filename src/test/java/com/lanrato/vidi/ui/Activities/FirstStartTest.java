/*
 * Walks the app's first run end to end: the splash screen starts the slides and reports an install
 * to the test server, the slides lead to the storage-permission screen, and a grant opens the main
 * screen with its four tabs and filled home list. Each screen is launched by the test itself, and
 * the test checks which screen the previous one asked to start. Later launches skip the slides, go
 * to permission or main depending only on storage access, and report no further install.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstStartTest extends AppTest {

    private static final String PERMISSION = ".ui.Activities.PermissionActivity";
    private static final String MAIN = ".ui.Activities.MainActivity";

    @Test
    public void firstStartGoesFromSplashThroughSlidesAndPermissionToMain() throws Exception {
        // The count is taken before launching so the new install is found at exactly this index,
        // whatever earlier tests left on the server.
        int installs = server.installs().size();
        launch(SplashActivity.class);
        assertEquals(".ui.Activities.SlideActivity", nextStarted());
        // The install report arrives asynchronously, so the list must grow before it is read.
        waitUntil(() -> server.installs().size() > installs);
        assertEquals(AdapterConstants.appIdentifier, server.installs().get(installs));

        SlideActivity slides = launch(SlideActivity.class);
        Button next = slides.findViewById(R.id.button_next_slide);
        // Pages 0 to 5 each show Next and advance by one, so after six clicks the pager is on page
        // 6, the last, where the button reads Done.
        for (int page = 1; page < 7; page++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
            assertEquals(page, slides.viewPager.getCurrentItem());
        }
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertEquals(PERMISSION, nextStarted());
        assertTrue(slides.isFinishing());

        PermissionActivity permission = launch(PermissionActivity.class);
        permission.findViewById(R.id.button_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
        grantStorage();
        // The result is delivered by hand with two grant codes (0 is
        // PackageManager.PERMISSION_GRANTED), after access was granted, so the callback and any
        // permission check agree.
        permission.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals(MAIN, nextStarted());
        assertTrue(permission.isFinishing());

        MainActivity main = launch(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.navigation_tab_bar);
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.view_pager_main)).getAdapter().getCount());
        RecyclerView home = main.findViewById(R.id.recycler_view_status_fragment);
        // The home list fills asynchronously; more than one row means videos arrived after the
        // header row.
        waitUntil(() -> home.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, home.getVisibility());
    }

    @Test
    public void laterStartsAndLeavingDependOnStoragePermission() throws Exception {
        int before = server.installs().size();
        launch(SplashActivity.class);
        nextStarted();
        waitUntil(() -> server.installs().size() > before);
        // Recounted after the first report, so the later launches can be shown to add none.
        int installs = server.installs().size();
        launch(SplashActivity.class);
        // Without storage access a repeat launch skips the slides and goes to the permission
        // screen.
        assertEquals(PERMISSION, nextStarted());
        grantStorage();
        launch(SplashActivity.class);
        assertEquals(MAIN, nextStarted());
        // The pause leaves time for any late install report to reach the server before the count
        // is compared.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(installs, server.installs().size());

        SlideActivity slides = launch(SlideActivity.class);
        // Done on the last slide goes straight to main once storage access is granted.
        slides.viewPager.setCurrentItem(6);
        slides.findViewById(R.id.button_next_slide).performClick();
        assertEquals(MAIN, nextStarted());
    }

    @Test
    public void permissionScreenOpensMainOnlyWhenGranted() {
        PermissionActivity permission = launch(PermissionActivity.class);
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Denied codes (-1) and an empty result array must both leave the screen open and start
        // nothing.
        permission.onRequestPermissionsResult(1, perms, new int[]{-1, -1});
        permission.onRequestPermissionsResult(1, perms, new int[0]);
        assertNull(nextStarted());
        assertFalse(permission.isFinishing());

        grantStorage();
        // With access already granted, the permission screen forwards to main on launch without a
        // button press.
        launch(PermissionActivity.class);
        assertEquals(MAIN, nextStarted());
    }
}
