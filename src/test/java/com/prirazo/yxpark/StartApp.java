/*
 * Runs the app from a launcher start to the home screen against the stub server, with each step
 * handed on by the intent the previous activity started. LaunchActivity opens the permission
 * screen, whose request is granted by hand. LaunchActivity then starts LoginActivity, where a
 * phone number is entered, the SMS code the stub recorded is read back from server state, and
 * sign-up is submitted until MainnewActivity is started. Screens are drawn with native graphics
 * and written as numbered PNGs, so the files sort in the order they were taken.
 */
package com.prirazo.yxpark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mylhyl.acp.AcpActivity;
import com.prirazo.yxpark.ui.LaunchActivity;
import com.prirazo.yxpark.ui.LoginActivity;
import com.prirazo.yxpark.ui.MainnewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the stub server comes up, LaunchActivity starts as a launcher
 * starts it, the permissions are granted, a new user signs up on the sign-in screen and the home
 * shows. Each screen shown is saved as a PNG under target/start/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    /**
     * Numbers the PNG files from 1, giving 1-launch.png, 2-signin.png and so on.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shot(launch, "launch");

        // The first activity LaunchActivity starts is the permission screen.
        AcpActivity acp = (AcpActivity) open(shadowOf(app).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        // Granting only in the shadow application is not enough: the activity must also get the
        // result, and a fresh int array is all zeros, which is PERMISSION_GRANTED for each
        // permission.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        // With the permissions granted, LaunchActivity's next start is the sign-in screen.
        LoginActivity login = (LoginActivity) open(shadowOf(launch).getNextStartedActivity());
        shot(login, "signin");
        click(login.findViewById(R.id.common_text));
        ((EditText) login.findViewById(R.id.login_reg_phonenum)).setText("13800000000");
        click(login.findViewById(R.id.login_reg_get_verification));
        TextView getCode = login.findViewById(R.id.login_reg_get_verification);
        // The button's text only turns to its resend countdown once the server has answered the
        // code request, so by then the stub has stored the code for this number in smsCodes.
        await(() -> getCode.getText().toString().startsWith("重新发送"));
        ((EditText) login.findViewById(R.id.login_reg_verification)).setText(server.state.smsCodes.get("13800000000"));
        ((EditText) login.findViewById(R.id.login_reg_code)).setText("123456");
        shot(login, "signup");
        click(login.findViewById(R.id.login_reg_sure));
        Intent[] home = new Intent[1];
        // The intent is captured inside the condition, since it can be taken from the shadow only
        // once.
        await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainnewActivity.class.getName(), home[0].getComponent().getClassName());
        shot(open(home[0]), "home");
    }

    private static Activity open(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so any started activity can be
        // built with its own intent and extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void shot(Activity activity, String name) throws Exception {
        await(() -> true);
        View view = activity.getWindow().getDecorView();
        // The bitmap is as large as the laid-out decor view; native graphics mode lets draw put
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        // PNG is lossless, so the quality 100 has no effect; try-with-resources closes the file
        // even when compress fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
