/*
 * Runs the account screens end to end under Robolectric against the test server inherited from
 * ServerTest. Each test types into real views, clicks, and then waits for a toast text or the next
 * started activity. It then checks both sides: the app's UserInfo and PrefUtils, and the server's
 * state (users by phone and by token, SMS codes, uploaded files). The helpers at the bottom hide
 * the waiting. toast and next poll until the app reacts. open builds an activity either from its
 * class or from a captured intent, so a flow can continue on the page the app started. signIn
 * seeds a server user and the app's login together, so screens behind the login can be opened
 * directly.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The account jobs: sign-up and sign-in, forgotten and changed passwords, logout, avatar, expired token. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    /**
     * Every test uses this number, and signIn and smsCode read the server state under it.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void signUpWithSmsCodeThenSignIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The registration fields are filled only after this click on common_text.
        click(login.findViewById(R.id.common_text));
        text(login, R.id.login_reg_phonenum, PHONE);
        smsCode(login, R.id.login_reg_get_verification);
        // The code is read from server state, which holds it only after smsCode has waited for the
        // sent toast, so this order matters.
        text(login, R.id.login_reg_verification, server.state.smsCodes.get(PHONE));
        text(login, R.id.login_reg_code, "secret1");
        click(login.findViewById(R.id.login_reg_sure));
        assertEquals(MainnewActivity.class.getName(), next(login).getComponent().getClassName());
        State.User user = server.state.usersByPhone.get(PHONE);
        // The server keeps the MD5 of the password, never the typed text.
        assertEquals(CommonUtility.md5("secret1"), user.password);
        assertEquals(user.token, UserInfo.sharedUserInfo().AccessToken);

        login = open(LoginActivity.class, new Intent());
        text(login, R.id.login_phonenum, PHONE);
        text(login, R.id.login_code, "secret2");
        // A wrong password must give the error toast and start no activity; the retry below then
        // succeeds on the same page.
        click(login.findViewById(R.id.login_sure));
        toast("手机号或密码错误");
        text(login, R.id.login_code, "secret1");
        click(login.findViewById(R.id.login_sure));
        assertEquals(MainnewActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(user.token, UserInfo.sharedUserInfo().AccessToken);
        // A new sign-up reports PayPswState 1, the value setPayPasswordInTheDialog later sees
        // raised to 2 once a pay password is set.
        assertEquals(1, UserInfo.sharedUserInfo().PayPswState);
    }

    @Test
    public void forgotLoginPasswordThenSignInWithTheNewOne() {
        server.state.addUser(PHONE, CommonUtility.md5("secret1"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.login_forgetpwd));
        Intent forget = next(login);
        // The type extra tells the reset page which password to reset: 1 here for the login
        // password, 2 in forgotPayPassword for the pay password.
        assertEquals(1, forget.getIntExtra("type", 0));
        ForgetPwdActivity page = (ForgetPwdActivity) open(forget);
        resetPassword(page, "secret9");
        toast("找回密码成功");
        assertEquals(CommonUtility.md5("secret9"), server.state.usersByPhone.get(PHONE).password);
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());

        // The original login page is reused, since opening ForgetPwdActivity did not finish it.
        text(login, R.id.login_phonenum, PHONE);
        text(login, R.id.login_code, "secret9");
        click(login.findViewById(R.id.login_sure));
        assertEquals(MainnewActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void forgotPayPassword() {
        State.User user = signIn(2);
        // Seeds an existing pay password directly on the server's user object.
        user.payPassword = CommonUtility.md5("111111");
        ChangeCodeActivity codes = open(ChangeCodeActivity.class, new Intent());
        click(codes.findViewById(R.id.changecode_findpaypwd));
        Intent forget = next(codes);
        assertEquals(2, forget.getIntExtra("type", 0));
        ForgetPwdActivity page = (ForgetPwdActivity) open(forget);
        resetPassword(page, "654321");
        toast("找回支付密码成功");
        assertEquals(CommonUtility.md5("654321"), user.payPassword);
        assertEquals(MainnewActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void setPayPasswordInTheDialog() {
        State.User user = signIn(1);
        ChangeCodeActivity codes = open(ChangeCodeActivity.class, new Intent());
        // With PayPswState 1 this button opens the set-password dialog; with 2
        // (changePayPasswordRefusesAWrongOldOne) it starts ChangePaypwdActivity.
        click(codes.findViewById(R.id.changecode_changepaypwd));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView prompt = dialog.findViewById(R.id.dialog_setpaypwd_content);
        typePayPassword(dialog, "246810");
        // After the first six digits the prompt asks for them again; the second round must match
        // to be accepted.
        assertEquals("请再次输入支付密码", prompt.getText().toString());
        typePayPassword(dialog, "246810");
        toast("设置成功！");
        assertEquals(2, UserInfo.sharedUserInfo().PayPswState);
        assertEquals(2, user.payPswState);
        assertEquals(CommonUtility.md5("246810"), user.payPassword);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changePayPasswordRefusesAWrongOldOne() {
        State.User user = signIn(2);
        user.payPassword = CommonUtility.md5("111111");
        ChangeCodeActivity codes = open(ChangeCodeActivity.class, new Intent());
        click(codes.findViewById(R.id.changecode_changepaypwd));
        Activity page = open(next(codes));
        assertTrue(page instanceof ChangePaypwdActivity);
        text(page, R.id.changepaypwd_oldcode, "222222");
        text(page, R.id.changepaypwd_newcode, "333333");
        text(page, R.id.changepaypwd_againcode, "333333");
        click(page.findViewById(R.id.changepaypwd_sure));
        toast("原支付密码错误");
        // A refused change leaves the server's pay password untouched.
        assertEquals(CommonUtility.md5("111111"), user.payPassword);
        text(page, R.id.changepaypwd_oldcode, "111111");
        // Only the old password is retyped; the new and repeat fields keep their earlier values.
        click(page.findViewById(R.id.changepaypwd_sure));
        toast("修改支付密码成功!");
        assertEquals(CommonUtility.md5("333333"), user.payPassword);
        assertEquals(MainnewActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void changeLoginPasswordFromTheUserTab() {
        State.User user = signIn(2);
        MainnewActivity home = userTab();
        click(home.findViewById(R.id.view_center_code));
        Activity page = open(next(home));
        assertTrue(page instanceof LoginPwdActivity);
        text(page, R.id.loginpwd_oldcode, "secret1");
        text(page, R.id.loginpwd_newcode, "secret2");
        text(page, R.id.loginpwd_againcode, "secret2");
        click(page.findViewById(R.id.loginpwd_sure));
        toast("修改登录密码成功!");
        assertEquals(CommonUtility.md5("secret2"), user.password);
        // Success finishes the page instead of starting another one.
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutFromTheUserTab() {
        State.User user = signIn(2);
        String token = user.token;
        MainnewActivity home = userTab();
        click(home.findViewById(R.id.view_center_exit));
        click(dialogView(R.id.dialog_logout_out));
        Intent signIn = next(home);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertNull(UserInfo.sharedUserInfo().AccessToken);
        // The token must be gone from both the in-memory user and the stored prefs.
        assertNull(PrefUtils.getString("AccessToken", null));
        // Logout also invalidates the token on the server side.
        assertFalse(server.state.usersByToken.containsKey(token));
        assertTrue(home.isFinishing());
        LoginActivity login = (LoginActivity) open(signIn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_view).getVisibility());
        // The phone number survives logout and is prefilled on the sign-in page, although the
        // token does not.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.login_phonenum)).getText().toString());
    }

    @Test
    public void avatarFromTheGalleryReachesTheServer() throws Exception {
        State.User user = signIn(2);
        MainnewActivity home = userTab();
        click(home.findViewById(R.id.icon_usr_photo));
        click(dialogView(R.id.dialog_selphoto_picture));
        // The gallery is opened for a result, so the picked file is handed back through
        // receiveResult.
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = File.createTempFile("picked", ".png");
        // Writes a real 8×8 PNG so that the upload carries real image bytes.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> user.imageUrl != null);
        // The server stores uploads under the last path segment of the image URL. Equal bytes show
        // that the file was sent unchanged.
        String name = user.imageUrl.substring(user.imageUrl.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.state.files.get(name));
        await(() -> user.imageUrl.equals(UserInfo.sharedUserInfo().Auth));
        assertEquals(user.imageUrl, PrefUtils.getString("ImageUrl", null));
    }

    @Test
    public void expiredTokenBringsTheHomeBackToSignIn() {
        State.User user = signIn(2);
        server.state.signIn(user);                      //signed in elsewhere: the app's token is no longer known
        MainnewActivity home = open(MainnewActivity.class, new Intent());
        Intent signIn = next(home);                     //the home's plate list (Cars/List) answered RetCode 5
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // CLEAR_TOP must be set on the sign-in intent, and the home page must finish.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
        assertNull(UserInfo.sharedUserInfo().AccessToken);
        assertNull(PrefUtils.getString("AccessToken", null));
    }

    @Test
    public void smsCodeRefusedForARegisteredOrUnknownPhone() {
        server.state.addUser(PHONE, CommonUtility.md5("secret1"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.common_text));
        text(login, R.id.login_reg_phonenum, PHONE);
        click(login.findViewById(R.id.login_reg_get_verification));
        toast("该手机号已注册");
        // After a refusal the button stays enabled, so no countdown was started.
        assertTrue(login.findViewById(R.id.login_reg_get_verification).isEnabled());

        ForgetPwdActivity page = (ForgetPwdActivity) open(new Intent(login, ForgetPwdActivity.class).putExtra("type", 1));
        text(page, R.id.forgetpwd_phonenum, "13800000002");
        click(page.findViewById(R.id.forgetpwd_get_verification));
        toast("该手机号未注册");
        // Neither refusal stores an SMS code on the server.
        assertTrue(server.state.smsCodes.isEmpty());
    }

    /** A user with login password "secret1", signed in on the app (and its prefs) with the given PayPswState. */
    private State.User signIn(int payPswState) {
        State.User user = server.state.addUser(PHONE, CommonUtility.md5("secret1"));
        user.payPswState = payPswState;
        // The app gets the very token that the server issued, so its requests are recognised until
        // the server issues another.
        UserInfo.buildLoginInfo(PHONE, server.state.signIn(user), payPswState, null);
        UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(24.35, 102.54);
        // Saving writes the signed-in state to prefs, which logout and expiry later check has been
        // cleared.
        UserInfo.sharedUserInfo().saveAccountInfo();
        return user;
    }

    private MainnewActivity userTab() {
        MainnewActivity home = open(MainnewActivity.class, new Intent());
        click(home.findViewById(R.id.main_bottom_usr));
        return home;
    }

    private void resetPassword(ForgetPwdActivity page, String password) {
        text(page, R.id.forgetpwd_phonenum, PHONE);
        // smsCode returns only after the sent toast, so the code can be read from server state on
        // the next line.
        smsCode(page, R.id.forgetpwd_get_verification);
        text(page, R.id.forgetpwd_verification, server.state.smsCodes.get(PHONE));
        text(page, R.id.forgetpwd_code, password);
        click(page.findViewById(R.id.forgetpwd_sure));
    }

    private void smsCode(Activity page, int button) {
        click(page.findViewById(button));
        toast("验证码已发送，请注意查收");
    }

    /** Types the digits one at a time into the dialog's six boxes; each box reports after a moment. */
    private static void typePayPassword(Dialog dialog, String digits) {
        int[] boxes = {R.id.fastpark_edit1, R.id.fastpark_edit2, R.id.fastpark_edit3,
                R.id.fastpark_edit4, R.id.fastpark_edit5, R.id.fastpark_edit6};
        // digits must have at least six characters; a shorter string throws from substring.
        for (int i = 0; i < 6; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
            // Advances the looper clock 5 ms after each digit so the box's delayed reaction runs
            // before the next digit is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private static void text(Activity page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    private static void toast(String text) {
        // Waits until a toast with exactly this text has been shown.
        await(() -> ShadowToast.showedToast(text));
    }

    private static Intent next(Activity page) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started activities in order; the array carries the intent out of the lambda.
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // test types into them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity open(Intent intent) {
        try {
            // Resolves the activity class from the intent's component name; an unknown class fails
            // the test as an AssertionError.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
