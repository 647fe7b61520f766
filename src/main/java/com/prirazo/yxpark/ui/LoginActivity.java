/*
 * Lets a user sign in with phone and password, or register with phone, SMS code and password, on
 * one screen whose two panels are swapped by the title-bar text button. Both paths check input
 * locally, post to the server, store the returned token in UserInfo, save it and then leave
 * through signedIn. Requesting a code starts a one-second Timer. Its ticks are passed to a
 * main-thread Handler, which counts the button down and re-enables it after 60 seconds.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.prirazo.yxpark.bean.ResLogin;
import com.prirazo.yxpark.bean.ResRegister;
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

/**
 * Finishes with the pop slide, unless signedIn switches the style off before opening the home
 * screen.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.common_text)
    TextView change;
    @BindView(R.id.login_view)
    View loginview;
    @BindView(R.id.login_phonenum)
    EditText phonenum;
    @BindView(R.id.login_code)
    EditText code;
    @BindView(R.id.login_sure)
    Button sure;
    @BindView(R.id.login_forgetpwd)
    TextView forgetpwd;
    @BindView(R.id.login_registerview)
    View registerview;
    @BindView(R.id.login_reg_phonenum)
    EditText reg_phonenum;
    @BindView(R.id.login_reg_get_verification)
    Button getverfycode;
    @BindView(R.id.login_reg_verification)
    EditText verifycode;
    @BindView(R.id.login_reg_code)
    EditText reg_code;
    @BindView(R.id.login_reg_sure)
    Button reg_sure;

    private Context context;
    /**
     * Tells the shared common_text button which panel to switch to next.
     */
    private boolean isRegister = false;
    private String AuthCode;

    /**
     * Message codes that the countdown Timer posts to handler: one for a tick, one for the end of
     * the count.
     */
    public final int TIMETASK = 0;
    public final int TIMEOVER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login);
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        showLogin();
        // A caller can pass the number to prefill; with no extra, the field stays as the layout
        // leaves it.
        String mobilenumber = getIntent().getStringExtra("mobilenumber");
        if (mobilenumber != null) {
            phonenum.setText(mobilenumber);
        }
        ButtonUtility.setButtonFocusChanged(sure);
        ButtonUtility.setButtonFocusChanged(reg_sure);
        ButtonUtility.setButtonFocusChanged(getverfycode);
        backview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });
    }

    /**
     * Only the visibility and the titles change, so text already typed in either panel is kept
     * when switching.
     */
    private void showLogin() {
        isRegister = false;
        title.setText("登录");
        change.setText("注册");
        loginview.setVisibility(View.VISIBLE);
        registerview.setVisibility(View.GONE);
    }

    private void showRegister() {
        isRegister = true;
        title.setText("注册");
        change.setText("登录");
        loginview.setVisibility(View.GONE);
        registerview.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves five views through ButterKnife, and the view's id decides the action.
     */
    @OnClick({R.id.common_text, R.id.login_sure, R.id.login_forgetpwd, R.id.login_reg_get_verification, R.id.login_reg_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_text:
                if (isRegister) {
                    showLogin();
                } else {
                    showRegister();
                }
                break;
            case R.id.login_sure:
                login();
                break;
            case R.id.login_forgetpwd:
                Intent i = new Intent(context, ForgetPwdActivity.class);
                i.putExtra("type", 1);
                pushActivity(i);
                break;
            case R.id.login_reg_get_verification:
                get_vaild_code();
                break;
            case R.id.login_reg_sure:
                register();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        final String str_num = phonenum.getText().toString().trim();
        String str_code = code.getText().toString().trim();
        // The phone check is only a length of exactly 11 after trimming. The error text is set as
        // HTML so that it shows in black.
        if (str_num.length() != 11) {
            Spanned html = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            phonenum.setError(html);
        } else if (TextUtils.isEmpty(str_code)) {
            Spanned html = Html.fromHtml("<font color='black'>请输入密码!</font>");
            code.setError(html);
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("MobilePhone", str_num);
                // The password is passed through CommonUtility.md5 rather than sent as typed, for
                // login and register alike.
                params.put("Password", CommonUtility.md5(str_code));
                params.put("citycode", Constants.citycode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient.post(new OkHttpClient.OnApiResponse() {

                @Override
                public void onSuccess(Object response) {
                    ResLogin res = (ResLogin) response;
                    // The token, pay-password state and image from the answer become the signed-in
                    // user. Saving them lets the application restore the login on its next start.
                    UserInfo.buildLoginInfo(str_num, res.Data.AccessToken, res.Data.PayPswState, res.Data.ImageUrl);
                    UserInfo.sharedUserInfo().saveAccountInfo();
                    toast("登录成功");
                    signedIn();
                }

                @Override
                public void onFailure(String responseString) {
                    toast(responseString);
                }
            }, "http://203.0.113.10:5001/api/Users/Login", new ResLogin(), params, context);
        }
    }

    /**
     * 获取注册验证码
     */
    private void get_vaild_code() {
        String str_num = reg_phonenum.getText().toString().trim();
        if (str_num.length() != 11) {
            Spanned html = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            reg_phonenum.setError(html);
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("MobilePhone", str_num);
                params.put("msgtype", "Register");
                params.put("citycode", Constants.citycode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient.post(new OkHttpClient.OnApiResponse() {

                @Override
                public void onSuccess(Object response) {
                    // The countdown starts only after the server has accepted the request, and it
                    // is reset to 60 on each new request.
                    time = 60;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // Runs on the Timer thread, so it only posts messages, and the views
                            // are changed in handler. Each tick posts first and then decrements;
                            // once time reaches 0, TIMEOVER is posted.
                            if (time > 0) {
                                handler.sendEmptyMessage(TIMETASK);
                                time--;
                            } else if (time == 0) {
                                handler.sendEmptyMessage(TIMEOVER);
                            }
                        }
                    }, 0L, 1000L);
                    ResSmsCode res = (ResSmsCode) response;
                    AuthCode = res.Data.AuthCode;
                    toast("验证码已发送，请注意查收");
                }

                @Override
                public void onFailure(String responseString) {
                    // A failed request re-enables the button at once, since no countdown was
                    // started.
                    getverfycode.setEnabled(true);
                    toast(responseString);
                }
            }, "http://203.0.113.10:5001/api/Users/Smscode", new ResSmsCode(), params, context);
            // Disabled as soon as the request is sent, before any answer, so a second tap cannot
            // send another request. It becomes usable again on failure or at TIMEOVER.
            getverfycode.setEnabled(false);
        }
    }

    /**
     * 注册
     */
    private void register() {
        final String str_num = reg_phonenum.getText().toString().trim();
        String str_vaild_code = verifycode.getText().toString().trim();
        String str_code = reg_code.getText().toString().trim();
        // The checks run in order and stop at the first one that fails, so only one error is shown
        // at a time.
        if (str_num.length() != 11) {
            Spanned html = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            reg_phonenum.setError(html);
        } else if (TextUtils.isEmpty(str_vaild_code)) {
            Spanned html = Html.fromHtml("<font color='black'>请输入验证码!</font>");
            verifycode.setError(html);
        } else if (str_code.length() < 6 || str_code.length() > 16) {
            Spanned html = Html.fromHtml("<font color='black'>请输入6-16位的密码</font>");
            reg_code.setError(html);
        } else if (!str_vaild_code.equals(AuthCode)) {
            toast("验证码不正确");
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("MobilePhone", str_num);
                params.put("Password", CommonUtility.md5(str_code));
                params.put("AuthCode", str_vaild_code);
                params.put("citycode", Constants.citycode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient.post(new OkHttpClient.OnApiResponse() {

                @Override
                public void onSuccess(Object response) {
                    ResRegister res = (ResRegister) response;
                    // 新用户尚未设置支付密码
                    UserInfo.buildLoginInfo(str_num, res.Data.AccessToken, 1, null);
                    UserInfo.sharedUserInfo().saveAccountInfo();
                    toast("注册成功");
                    signedIn();
                }

                @Override
                public void onFailure(String responseString) {
                    toast(responseString);
                }
            }, "http://203.0.113.10:5001/api/Users/Register", new ResRegister(), params, context);
        }
    }

    /**
     * 登录后：为结果打开的回到调用者，否则进入首页
     */
    private void signedIn() {
        // getCallingActivity is non-null only when this screen was started for a result; that
        // caller then gets RESULT_OK and this screen closes.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            // With FINISH_NONE, finish() requests a 0, 0 transition instead of the pop slide.
            // Finishing after the push removes the login screen from the back stack.
            setFinishStyle(FinishStyle.FINISH_NONE);
            Intent i = new Intent(context, MainnewActivity.class);
            pushActivity(i);
            finish();
        }
    }

    /**
     * Shared by the Timer thread, which decrements it, and by handler, which reads it for the
     * button text.
     */
    private int time = 60;
    private Timer timer = null;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * views.
     */
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMETASK:
                    getverfycode.setText("重新发送(" + Integer.toString(time) + ")");
                    // During the count the button takes the message color; TIMEOVER restores the
                    // login_btn_shape background.
                    getverfycode.setBackgroundColor(getResources().getColor(R.color.message));
                    break;
                case TIMEOVER:
                    getverfycode.setEnabled(true);
                    getverfycode.setText("重新获取");
                    getverfycode.setBackgroundResource(R.drawable.login_btn_shape);
                    // Cancelling ends the ticks; until it runs, the task keeps posting TIMEOVER
                    // each second.
                    timer.cancel();
                    break;
            }
        }
    };

}
