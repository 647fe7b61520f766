/*
 * Shows the signed-in user's account page. It displays the stored mobile number and an account
 * balance, and it routes taps on its entries to other screens. onCreate binds the views and sets
 * up the header, and onResume fetches the balance from the server each time the page returns to
 * the front. The @OnClick handler either pushes the matching activity or opens one of two
 * bottom-anchored dialogs. The logout dialog posts the access token to the server; on success it
 * opens the login screen, clears UserInfo and closes this page with RESULT_OK.
 */
package com.prirazo.yxpark.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResAccount;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.einvoice.EInvoiceActivity;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity{

    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.ic_common_back)
    ImageView back;

    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.view_account)
    View account;

    @BindView(R.id.view_center_carmanage)
    View carmanage;

    @BindView(R.id.view_center_code)
    View code;

    @BindView(R.id.view_center_invoice)
    View invoice;

    @BindView(R.id.view_center_coupon)
    View coupon;

    @BindView(R.id.view_center_orderrecord)
    View orderrecord;

    @BindView(R.id.view_center_about)
    View about;

    @BindView(R.id.view_center_exit)
    View exit;

    @BindView(R.id.icon_usr_photo)
    ImageView photo;

    @BindView(R.id.user_name)
    TextView username;

    @BindView(R.id.user_account)
    TextView useraccount;

    /**
     * Kept so that anonymous listeners and network callbacks can build Intents and dialogs without
     * qualifying PersonalCenterActivity.this.
     */
    private Context context;

    /**
     * Shared by every navigation case in onClick; each case overwrites it before pushing.
     */
    Intent i=null;

    /**
     * Held as fields so the button listeners created inside the dialog methods can dismiss the
     * dialog that owns them.
     */
    AlertDialog dialog;

    AlertDialog photo_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personcenter);
        this.context=this;

        // FINISH_POP is this page's normal exit; the logout success path switches to FINISH_NONE
        // before finishing.
        setFinishStyle(FinishStyle.FINISH_POP);

        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the amount whenever the user comes back,
        // for example from BagActivity.
        getbalance();
    }

    private void initViews() {
        title.setText("个人中心");

        // The number is read from the shared UserInfo instance once, at creation; it is not
        // refreshed on resume.
        username.setText(UserInfo.sharedUserInfo().mobilenumber);

        account.setEnabled(false);

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back,event.getAction());
                return false;
            }
        });
    }

    /**
     * A single handler serves every id listed in the annotation. The switch has no default, so an
     * id without a case does nothing.
     */
    @OnClick({R.id.view_account,R.id.view_center_about,R.id.view_center_carmanage,R.id.view_center_code,
    R.id.view_center_coupon,R.id.view_center_exit,R.id.view_center_invoice,R.id.view_center_orderrecord,R.id.icon_usr_photo})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.view_account:
                i=new Intent(context,BagActivity.class);
                pushActivity(i);
                break;
            case R.id.view_center_about:
                i=new Intent(context,AboutUsActivity.class);
                pushActivity(i);
                break;
            case R.id.view_center_carmanage:
                i=new Intent(context,CarManageActivity.class);
                pushActivity(i);
                break;
            case R.id.view_center_code:
                i=new Intent(context,LoginPwdActivity.class);
                pushActivity(i);
                break;
            case R.id.view_center_coupon:
                i=new Intent(context,CouponActivity.class);
                pushActivity(i);
                break;
            case R.id.view_center_exit:
                showlogoutDialog();
                break;
            case R.id.view_center_invoice:
                i=new Intent(context,EInvoiceActivity.class);
                pushActivity(i);
                break;
            case R.id.view_center_orderrecord:
                i=new Intent(context,OrderRecordActivity.class);
                pushActivity(i);
                break;
            case R.id.icon_usr_photo:
                showselphotoDialog();
                break;
        }
    }


    private void showlogoutDialog(){
        dialog=new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown; content set afterwards replaces that layout.
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(R.layout.dialog_logout);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // Sets the dialog to the width reported by the application object instead of the default
        // dialog width.
        layoutParams.width= BotongparkApplacation.getWIDTH();
        window.setAttributes(layoutParams);

        Button logout=(Button) window.findViewById(R.id.dialog_logout_out);
        Button cancel=(Button) window.findViewById(R.id.dialog_logout_cancel);
        ButtonUtility.setButtonFocusChanged(logout);
        ButtonUtility.setButtonFocusChanged(cancel);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }

                // If putting the token fails, the exception is only printed and the request still
                // goes out with whatever params holds.
                JSONObject params = new JSONObject();
                try {
                    params.put("AccessToken",UserInfo.sharedUserInfo().AccessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OkHttpClient.post(new OkHttpClient.OnApiResponse() {
                    @Override
                    public void onSuccess(Object response) {
                        // Switching to FINISH_NONE replaces the pop exit set in onCreate, because
                        // the login screen is pushed just before this page finishes.
                        setFinishStyle(FinishStyle.FINISH_NONE);

                        Intent i = new Intent(context,LoginActivity.class);
                        // The number is read before UserInfo.clearAll() below, so the login screen
                        // receives the value from before the clear.
                        i.putExtra("mobilenumber", UserInfo.sharedUserInfo().mobilenumber);
                        pushActivity(i);

                        UserInfo.clearAll();

                        toast("您已安全退出");

                        // RESULT_OK tells the activity that opened this page that the user has
                        // logged out.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String responseString) {
                        // Only this exact server message also clears the local user data; every
                        // failure message is shown as a toast.
                        if(responseString.equals("用户不存在")){
                            UserInfo.clearAll();
                        }
                        toast(responseString);
                    }
                }, "http://203.0.113.1:5001/api/Users/Logout", new ResBase<>(), params, context);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    private void showselphotoDialog(){
        photo_dialog=new AlertDialog.Builder(context).create();
        // The same show-then-set-content order as the logout dialog applies here.
        photo_dialog.show();
        Window window=photo_dialog.getWindow();
        window.setContentView(R.layout.dialog_selphoto);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width= BotongparkApplacation.getWIDTH();
        window.setAttributes(layoutParams);

        Button picture=(Button) window.findViewById(R.id.dialog_selphoto_picture);
        Button takephoto=(Button) window.findViewById(R.id.dialog_selphoto_takephoto);
        Button cancel=(Button) window.findViewById(R.id.dialog_selphoto_cancel);
        ButtonUtility.setButtonFocusChanged(picture);
        ButtonUtility.setButtonFocusChanged(takephoto);
        ButtonUtility.setButtonFocusChanged(cancel);

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo_dialog != null){
                    photo_dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo_dialog != null){
                    photo_dialog.dismiss();
                }
            }
        });
    }

    //获取余额
    private void getbalance() {
        final JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResAccount resAccount = (ResAccount) response;
                // The amount is stored in the shared UserInfo before it is displayed, so any other
                // code reading balance sees the same value.
                UserInfo.sharedUserInfo().balance = resAccount.Data.Amount;
                setUserMoneyText("" + UserInfo.sharedUserInfo().balance);
            }

            @Override
            public void onFailure(String responseString) {
            }
        }, "http://203.0.113.1:5001/api/Accounts/Amount", new ResAccount(), params, null);
    }

    /**
     * Null or empty input shows ¥0.00; any other string goes through MathsUtil.formatMoneyData and
     * gets the ¥ prefix. For example, "" gives "¥0.00".
     */
    private void setUserMoneyText(String amount) {
        String money = "0.00";
        if (amount != null && !amount.equals("")) {
            money = MathsUtil.formatMoneyData("" + amount);
        }

        useraccount.setText("¥" + money);
    }
}
