/*
 * Lets the user resend an electronic invoice to an email address, prefilled from the invoice
 * passed in the launching intent. A tap on the confirm button checks the address against
 * REGEX_EMAIL, posts the invoice code and email with the user's access token, and starts a
 * background countdown. The countdown thread and the handler share time and canSend. The thread
 * decrements time and posts messages, and the handler updates the button on the main thread and
 * reopens sending when the count ends.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.InvoiceQueryInfo;
import com.prirazo.yxpark.bean.ResOrderRecord;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.ProBusyResDialog;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OpEInvDetResubmitActivity extends BaseActivity {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.opEInvDetResubmit_email)
    EditText mOpEInvDetResubmitEmail;
    @BindView(R.id.opEInvDetResubmit_sure)
    Button mOpEInvDetResubmitSure;

    public static final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";


    private Context context;

    private InvoiceQueryInfo invoiceQueryInfo;
    /**
     * Created on the main thread as a field initializer, so messages posted from CutDownTask are
     * handled there and may safely change the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_MINUS:
                    mOpEInvDetResubmitSure.setText("剩余时间(" + time + ")秒");
                    mOpEInvDetResubmitSure.setBackgroundResource(R.drawable.unclick_btn_shape);
                    mOpEInvDetResubmitSure.setEnabled(false);
                    break;
                case TIME_IS_OUT:
                    mOpEInvDetResubmitSure.setText("重新发送");
                    canSend = true;
                    // Resets the count so the next send starts a fresh ten-tick countdown.
                    time = 10;
                    mOpEInvDetResubmitSure.setEnabled(true);
                    mOpEInvDetResubmitSure.setBackgroundResource(R.drawable.login_btn_shape);
                    break;
            }
        }
    };
    /**
     * False from a valid send until TIME_IS_OUT arrives; resubmit reads it to choose between
     * sending and the reminder dialog.
     */
    private boolean canSend = true;
    private static final int TIME_MINUS = 201;
    private static final int TIME_IS_OUT = 202;
    /**
     * Seconds left, decremented by the countdown thread and read by the handler for the button
     * label.
     */
    int time = 10;
    private ProBusyResDialog proRemindDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opeinvdetresubmit);
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        context = this;
        // The caller must supply this extra, because initViews dereferences it without a null
        // check.
        invoiceQueryInfo = (InvoiceQueryInfo) getIntent().getSerializableExtra("invoiceQueryInfo");
        initViews();
    }

    private void initViews() {
        title.setText("电子发票详情");
        mOpEInvDetResubmitEmail.setText(invoiceQueryInfo.EMail);
    }

    @OnClick(R.id.opEInvDetResubmit_sure)
    void resubmit() {
        if (canSend) {
            String email = mOpEInvDetResubmitEmail.getText().toString();
            // An empty or malformed address only shows an error on the field and leaves sending
            // open.
            if (!isEmail(email)) {
                Spanned html = Html.fromHtml("<font color='black'>请填写电子邮箱</font>");
                mOpEInvDetResubmitEmail.setError(html);
            } else {
                requestEInvoiceSendEmail(invoiceQueryInfo.EInvoiceCode, email);
                // Closed right after the request is issued, so a second tap before the countdown
                // ends opens the reminder dialog rather than sending again.
                canSend = false;
                new Thread(new CutDownTask()).start();
            }
        } else {
            // Passes null, so the dialog's content text is set to null.
            showremindDialog(null);
        }
    }

    private void requestEInvoiceSendEmail(String EInvoiceCode,String email) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("EInvoiceCode", EInvoiceCode);
            params.put("EMail",email );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                toast("邮件发送成功");
                // Replaces the pop finish style set in onCreate before closing the screen after a
                // successful send.
                setFinishStyle(FinishStyle.FINISH_NONE);
                finish();
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Invoice/EInvoiceSendEmail",new ResOrderRecord(), params, context);

    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        // Matches the whole string, so surrounding spaces make it fail.
        return Pattern.matches(REGEX_EMAIL, email);
    }

    private class CutDownTask implements Runnable {
        @Override
        public void run() {
            // Each tick sleeps about a second, posts TIME_MINUS, then decrements. Starting from 10
            // that makes ten ticks, about ten seconds, before TIME_IS_OUT is posted.
            while (time > 0) {
                SystemClock.sleep(999);
                handler.sendEmptyMessage(TIME_MINUS);
                time--;
            }
            handler.sendEmptyMessage(TIME_IS_OUT);
        }
    }
    /*
    * 显示提醒
    * */
    private void showremindDialog(String content) {
        // Builds and shows the dialog only when none is held, so further taps while it is open do
        // nothing.
        if (proRemindDialog == null) {
            proRemindDialog = new ProBusyResDialog(context);
            proRemindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any key dismisses the dialog and drops the reference, so the next reminder
                    // builds a fresh one.
                    proRemindDialog.dismiss();
                    proRemindDialog = null;
                    return false;
                }
            });
            proRemindDialog.setCanceledOnTouchOutside(false);
            Window window = proRemindDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Pushes the top-anchored dialog down by a quarter of the height from the application,
            // for example 480 for 1920.
            lp.y = BotongparkApplacation.getHEIGHT() / 4;

            window.setAttributes(lp);
            proRemindDialog.show();

            TextView tvContent = (TextView) proRemindDialog.findViewById(R.id.dialog_busyres_content);
            TextView tvSure = (TextView) proRemindDialog.findViewById(R.id.dialog_busyres_sure);
            tvContent.setText(content);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (proRemindDialog != null) {
                        proRemindDialog.dismiss();
                        proRemindDialog = null;
                    }
                }
            });
        }
    }
}
