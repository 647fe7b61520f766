/*
 * Robolectric tests of how the app starts from the launcher. On a first run the launch screen
 * opens the acp library's permission screen, which asks for three permissions. Once they are
 * granted, the launch screen starts sign-in and finishes itself. With the permissions already
 * granted and a saved sign-in in PrefUtils, the launch screen opens the home screen on a delay
 * instead. The home screen must then show exactly one visible fragment, the parking tab.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mylhyl.acp.AcpActivity;
import com.prirazo.yxpark.ui.fragment.ParkFragment;
import com.prirazo.yxpark.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The start: LaunchActivity as a launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Sends the same MAIN action and LAUNCHER category that a tap on the home-screen icon sends,
     * so the launch screen takes its normal start path.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstRunAsksPermissionsThenShowsSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, resume and visible, so anything the launch screen starts by
        // itself is already recorded when the next line reads it.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher()).setup();

        // The permission screen is looked up among the starts recorded on the application, not on
        // the launch activity.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(AcpActivity.class.getName(), ask.getComponent().getClassName());
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        // These three are the same permissions the second test grants before launching.
        assertEquals(3, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver the permission result by itself, so it is sent by hand; 0
        // is PackageManager.PERMISSION_GRANTED for each of the three.
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});

        // This start is read from the launch activity's own shadow, because it is the launch
        // screen that moves on after the grant.
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.get().isFinishing());
    }

    @Test
    public void savedLoginShowsHomeOnParkingTab() {
        Application app = RuntimeEnvironment.getApplication();
        // With all three permissions granted up front, the launch screen has nothing to ask, and
        // its next start goes to the home screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // Turning off the first-run flag and storing a number and token sends the launch screen
        // down the signed-in path.
        PrefUtils.putBoolean("isfirst", false);
        PrefUtils.putString("mobilenumber", "13800000000");
        PrefUtils.putString("AccessToken", "saved-token");

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher()).setup();
        // Advances the main looper's clock by two seconds, so delayed work the launch screen
        // posted runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(MainnewActivity.class.getName(), next.getComponent().getClassName());
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class, next).setup().get();
        // Every visible fragment must be the parking tab, and the count must come to exactly one,
        // so other tabs may exist but must not be visible.
        int shown = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue(fragment instanceof ParkFragment);
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
