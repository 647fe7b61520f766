/*
 * Lets the user withdraw part of the account balance. The amount field is cleaned on every
 * keystroke, and the confirm button is enabled only for a usable amount. A tap checks the amount
 * against UserInfo's balance and posts a transfer request; success shows a reminder dialog whose
 * button opens PersonalCenterActivity and closes this screen. str_money is shared by the text
 * watcher, the click handler and balancetransfer, and ButterKnife.bind must run before initViwes
 * because every listener is attached to a bound view.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.RemindDialog;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.withdrawal_price)
    EditText price;
    @BindView(R.id.withdrawal_balance)
    TextView balance;
    @BindView(R.id.withdrawal_all)
    TextView all;
    @BindView(R.id.withdrawal_sure)
    Button sure;

    /**
     * Amount text last read from the field; balancetransfer sends this exact string as the amount,
     * so the click handler refreshes it just before calling it.
     */
    private String str_money;

    /**
     * Single success dialog; null means none exists, and showremindDialog builds a new one only in
     * that case.
     */
    private RemindDialog remindDialog = null;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        context = this;
        // Starts with the pop finish style; the success dialog's button replaces it with
        // FINISH_NONE before leaving for the personal center.
        setFinishStyle(FinishStyle.FINISH_POP);
        // Must come before initViwes, which dereferences every bound view.
        ButterKnife.bind(this);
        initViwes();

    }

    private void initViwes() {
        title.setText("账户提现");
        balance.setText("当前账户余额" + UserInfo.sharedUserInfo().balance + "元");
        ButtonUtility.setButtonFocusChanged(sure);

        // Nothing is typed yet, so the button starts disabled with its background dimmed to alpha
        // 125 of 255; the watcher always changes the enabled state and the alpha together.
        sure.setEnabled(false);
        sure.getBackground().setAlpha(125);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills in the full balance; setText fires the watcher, which validates it and
                // enables the button just as for typed input.
                price.setText(UserInfo.sharedUserInfo().balance + "");
            }
        });

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each rewrite below calls setText, which runs this method again on the new text,
                // so the button state is finally decided by the pass over the cleaned value.
                str_money = s.toString().trim();
                if (str_money != null) {
                    if (str_money.length() != 0) {
                        //小数点后最多保留两位
                        if ((s.toString().contains(".")) && (s.length() - 1 - s.toString().indexOf(".") > 2)) {
                            // Cuts the text to two decimals from the point's position, e.g.
                            // "12.345": point at 2, 6-1-2 = 3 > 2, so it keeps subSequence(0, 5) =
                            // "12.34" and puts the cursor at the end.
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            price.setText(s);
                            price.setSelection(s.length());
                        }
                        //输入只有“.”时，在“.”前面加0
                        if (str_money.substring(0).equals(".")) {
                            // A lone "." becomes "0." with the cursor after the point; "0." ends
                            // with "." and so keeps the button disabled.
                            s = "0" + s;
                            price.setText(s);
                            price.setSelection(2);
                        }

                        // A leading zero followed by anything but a point is cut back to "0", e.g.
                        // "05" becomes "0", which the rerun then disables; "0.5" passes on to the
                        // enable checks.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1
                                && !s.toString().substring(1, 2).equals(".")) {
                            price.setText(s.subSequence(0, 1));
                            price.setSelection(1);

                        } else if (str_money.equals("0") || str_money.equals("0.0") || str_money.equals("0.00") || str_money.endsWith(".")) {
                            // Zero amounts, and amounts still ending in a point, cannot be
                            // submitted.
                            sure.setEnabled(false);
                            sure.getBackground().setAlpha(125);
                        } else {
                            sure.setEnabled(true);
                            sure.getBackground().setAlpha(255);
                        }

                    } else {
                        // Empty or all-space input disables the button.
                        sure.setEnabled(false);
                        sure.getBackground().setAlpha(125);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Returns false so the touch is not consumed and the click listener above still finishes
        // the screen; the motion action only drives the back icon's alpha.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rereads the field rather than using the watcher's copy; an amount above the
                // balance is refused locally with a toast, and no request is sent.
                str_money=price.getText().toString();
                if (UserInfo.sharedUserInfo().balance < Double.parseDouble(str_money)) {
                    toast("可转出余额不足");
                    return;
                }
                // Disabled before the request so repeated taps cannot send a second transfer; only
                // the failure callback turns it back on, because success leads away from this
                // screen.
                sure.setEnabled(false);
                balancetransfer();
            }
        });
    }

    /**
     * Posts the access token and str_money as typed. A JSONException is only printed, and the
     * request is still sent with whatever was put.
     */
    private void balancetransfer() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("amount", str_money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                showremindDialog("余额提现成功！");
            }

            @Override
            public void onFailure(String responseString) {
                sure.setEnabled(true);
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Accounts/Transfer", new ResBase<>(), params, context);
    }

    /**
     * Builds, positions and shows the success dialog only when none exists. Its key listener and
     * its button both dismiss it and reset the field, so a later call can build a new one.
     */
    private void showremindDialog(String msg) {
        if (remindDialog == null) {
            remindDialog = new RemindDialog(context);
            remindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 捕获返回事件
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any key event, not only back, closes the dialog; returning false lets the
                    // event go on to default handling.
                    remindDialog.dismiss();
                    remindDialog = null;
                    return false;
                }
            });
            remindDialog.setCanceledOnTouchOutside(false);

            Window window = remindDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            //根据需要调整弹窗的位置
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            // With TOP gravity, the y offset of a quarter of the application's HEIGHT pushes the
            // dialog down from the top edge.
            window.setAttributes(lp);
            remindDialog.show();
            TextView content = (TextView) remindDialog.findViewById(R.id.dialog_remind_content);
            TextView sure = (TextView) remindDialog.findViewById(R.id.dialog_remind_sure);

            content.setText(msg);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remindDialog != null) {
                        remindDialog.dismiss();
                        remindDialog = null;
                    }
                    // The finish style set in onCreate is replaced with FINISH_NONE before
                    // dismissToActivity opens PersonalCenterActivity and this screen finishes.
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent i = new Intent(context, PersonalCenterActivity.class);
                    dismissToActivity(i);
                    finish();
                }
            });
        }
    }
}
