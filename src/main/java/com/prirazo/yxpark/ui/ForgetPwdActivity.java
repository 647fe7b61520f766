/*
 * Screen for recovering either the login password or the payment password through an SMS code,
 * chosen by the integer extra "type". Tapping the code button checks that the phone number has 11
 * characters and posts a request whose response carries the AuthCode. On success, a Timer ticks
 * once a second and posts to a Handler, which counts down on the button label and re-enables the
 * button at zero. Tapping the confirm button validates phone, code and a 6 to 16 character
 * password, compares the typed code with the stored AuthCode, and only for type 1 or 2 posts the
 * matching reset request.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.ResSmsCode;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.forgetpwd_phonenum)
    EditText phonenum;
    @BindView(R.id.forgetpwd_get_verification)
    Button getverfycode;
    @BindView(R.id.forgetpwd_verification)
    EditText verifycode;
    @BindView(R.id.forgetpwd_code)
    EditText code;
    @BindView(R.id.forgetpwd_sure)
    Button sure;
    /**
     * Recovery mode read from the launching Intent, 0 when the extra is absent. A value of 1
     * selects the login-password title, msgtype and reset; any other value gets the
     * payment-password title and msgtype, and only 2 reaches the payment reset.
     */
    private int type;
    private String str_num;
    private String str_vaild_code;
    private Context context;
    private String str_code;
    /**
     * Code returned by a successful SMS request. found_code compares the user's entry against it,
     * and it stays null until such a request succeeds.
     */
    private String AuthCode;

    /**
     * Message codes for handler: TIMETASK refreshes the countdown label, and TIMEOVER restores the
     * button and cancels the timer.
     */
    public final int TIMETASK = 0;
    public final int TIMEOVER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_forgetpwd);
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        if(type==1){
            title.setText("找回登录密码");
        }else{
            title.setText("找回支付密码");
        }
        ButtonUtility.setButtonFocusChanged(sure);
        ButtonUtility.setButtonFocusChanged(getverfycode);
        backview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning false lets the touch continue to the click listener. The touch itself only
        // changes the back icon's alpha as pressed feedback.
        backview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });
    }

    @OnClick({R.id.forgetpwd_get_verification, R.id.forgetpwd_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpwd_get_verification:
                get_vaild_code();
                break;
            case R.id.forgetpwd_sure:
                found_code();
                break;
        }
    }

    /**
     * 获取验证验证码
     */
    private void get_vaild_code() {

        str_num = phonenum.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass. The error text is wrapped in a
        // font tag so the popup shows it in black.
        if (str_num.length() != 11) {
            Spanned html = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            phonenum.setError(html);
        } else {
            // A JSONException from put is only printed, and the request is still sent with
            // whatever fields were added.
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MobilePhone", str_num);
                if(type==1){
                    jsonObject.put("msgtype", "Find_LoginPWD");
                }else{
                    jsonObject.put("msgtype", "Find_PayPWD");
                }
                jsonObject.put("citycode", Constants.citycode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient.post(new OkHttpClient.OnApiResponse() {

                @Override
                public void onSuccess(Object response) {
                    // Each successful request restarts the countdown at 60. The TimerTask runs on
                    // the Timer's own thread, so it only posts messages, and the Handler updates
                    // the button on the main thread. The first tick fires immediately because the
                    // delay is 0, then once a second; time drops by one per tick until it reaches
                    // 0, and then TIMEOVER is posted.
                    time = 60;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            if (time > 0) {
                                handler.sendEmptyMessage(TIMETASK);
                                time--;
                            } else if (time == 0) {
                                handler.sendEmptyMessage(TIMEOVER);
                            }

                        }
                    }, 0L, 1000L);
                    // The cast relies on the ResSmsCode instance passed below as the response
                    // type.
                    ResSmsCode res = (ResSmsCode) response;
                    AuthCode = res.Data.AuthCode;
                    toast("验证码已发送，请注意查收");
                }

                @Override
                public void onFailure(String responseString) {
                    // Re-enables the button, which was disabled when the request was sent, so the
                    // user can retry after an error.
                    getverfycode.setEnabled(true);
                    toast(responseString);

                }
            }, "http://203.0.113.1:5001/api/Users/Smscode", new ResSmsCode(), jsonObject, context);
            // Runs right after the post call, so further taps cannot request another code while
            // this one is pending or while the countdown runs.
            getverfycode.setEnabled(false);
        }
    }

    /**
     * 找回密码
     */
    private void found_code() {
        str_num = phonenum.getText().toString().trim();
        str_code = code.getText().toString().trim();
        str_vaild_code = verifycode.getText().toString().trim();
        // Checks run in order and stop at the first failure: phone length, non-empty code,
        // password length, then the code match. For example, a 5-character password is rejected at
        // the length step before the SMS code is compared.
        if (str_num.length() != 11) {
            Spanned html = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            phonenum.setError(html);
        } else if (TextUtils.isEmpty(str_vaild_code)) {
            Spanned html = Html.fromHtml("<font color='black'>请输入验证码!</font>");
            verifycode.setError(html);
        } else if (str_code.length() < 6 || str_code.length() > 16) {
            Spanned html = Html.fromHtml("<font color='black'>请输入6-16位的密码</font>");
            code.setError(html);
        } else if (!str_vaild_code.equals(AuthCode)) {
            toast("验证码不正确");
        } else if(type==1){
            requestresetpwd();
        } else if(type==2){
            requestresetpaypwd(); //找回支付密码
        }

    }

    /**
     * 重置登录密码
     * */
    private void requestresetpwd() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("MobilePhone", str_num);
            // The new password is sent hashed with CommonUtility.md5 rather than as typed; the
            // payment reset does the same.
            params.put("Password", CommonUtility.md5(str_code));
            params.put("AuthCode", str_vaild_code);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                toast("找回密码成功");
                // Stored user data is cleared after a login-password reset, so the user lands on
                // LoginActivity and has to sign in again.
                UserInfo.clearAll();
                Intent i = new Intent(context, LoginActivity.class);
                popToActivity(i);
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Users/PasswordReset", new ResBase(), params, context);
    }

    /**
     * 重置支付密码
     */
    private void requestresetpaypwd() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("MobilePhone", str_num);
            params.put("PayPsw", CommonUtility.md5(str_code));
            // Sends the stored AuthCode; found_code has already confirmed that it equals the typed
            // code.
            params.put("AuthCode", AuthCode);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                toast("找回支付密码成功");
                Intent i = new Intent(context, MainnewActivity.class);
                popToActivity(i);
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Users/PayPasswordReset", new ResBase(), params, context);
    }

    /**
     * Countdown seconds, shared by the TimerTask that decrements it and the Handler that shows it
     * on the button.
     */
    private int time = 60;
    private Timer timer = null;
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMETASK:
                    getverfycode.setText("重新发送(" + Integer.toString(time) + ")");
                    getverfycode.setBackgroundColor(getResources().getColor(R.color.message));
                    break;
                case TIMEOVER:
                    getverfycode.setEnabled(true);
                    getverfycode.setText("重新获取");
                    getverfycode.setBackgroundResource(R.drawable.login_btn_shape);
                    // Stops the Timer thread. Without this, the task would keep posting TIMEOVER
                    // every second.
                    timer.cancel();
                    break;
            }
        }

        ;
    };

}
