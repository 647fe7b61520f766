/*
 * Shows the result of a payment, using an int type from the launching intent to choose which panel
 * appears, which labels it shows and where leaving goes. The preview panel shows a heading, a
 * duration and an amount, while the afterview panel replaces it for type 8 and any unknown type.
 * Leaving through the back area, the aftersure button or the system back key sends types 3, 4 and
 * 8 to a new OrderNewActivity and every other type to MainnewActivity. The sure button sends only
 * types 3 and 4 to the order page.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.pay_success_money)
    TextView money;
    @BindView(R.id.pay_success_timelong)
    TextView timelong;
    @BindView(R.id.pay_success_sure)
    Button sure;
    @BindView(R.id.pay_success_aftersure)
    Button aftersure;
    @BindView(R.id.pay_success_preview)
    View preview;
    @BindView(R.id.pay_success_paytext)
    TextView paytext;
    @BindView(R.id.pay_success_afterview)
    View afterview;
    private Context context;

    private int type;//返回时按 type 回到不同的页面
    private String str_timelong;
    private int time;
    private double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        context = this;
        // type defaults to 0 when the intent has none, which falls into the final else branch and
        // shows the afterview panel.
        type = getIntent().getIntExtra("type", 0);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("停车订单");
        ButtonUtility.setButtonFocusChanged(sure);
        ButtonUtility.setButtonFocusChanged(aftersure);
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3 || type == 4 || type == 8) {
					// The finish style is set to FINISH_NONE before finish() only on the path that
					// opens the order page, and the main-page path leaves it unchanged.
					setFinishStyle(FinishStyle.FINISH_NONE);
					Intent i = new Intent(context, OrderNewActivity.class);
					presentActivity(i);
					finish();
				}else {
					Intent i = new Intent(context, MainnewActivity.class);
					popToActivity(i);
				}
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //type 为 3 或 4 去往停车订单页，其他都返回到首页
                if (type == 3 || type == 4) {
                    // Unlike the other exits, this test leaves out type 8, so a type 8 tap on sure
                    // goes to MainnewActivity.
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent i = new Intent(context, OrderNewActivity.class);
                    presentActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(context, MainnewActivity.class);
                    popToActivity(i);
                }
            }
        });
        aftersure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3 || type == 4 || type == 8) {
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent i = new Intent(context, OrderNewActivity.class);
                    presentActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(context, MainnewActivity.class);
                    popToActivity(i);
                }

            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                // Returning false keeps the click listener on backview working.
                return false;
            }
        });
        if (type == 1) {
            // Type 1 reads timelong as a String and shows it as given, while types 2 to 6 read it
            // as an int and format it with CommonUtility.formateTime.
            str_timelong = getIntent().getStringExtra("timelong");
            // The amount defaults to 0 when it is absent. Joining a double to a string prints it
            // as Java renders it, so a price of 5 shows as "￥5.0", not with two fixed decimals.
            price = getIntent().getDoubleExtra("money", 0);
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            timelong.setText("停车时长：" + str_timelong);
            money.setText("￥" + price);
        } else if (type == 3 || type == 4) {//购买时长
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            time = getIntent().getIntExtra("timelong", 0);
            price = getIntent().getDoubleExtra("money", 0);
            timelong.setText("购买时长：" + CommonUtility.formateTime(time));
            money.setText("￥" + price);
        } else if (type == 2) {
            price = getIntent().getDoubleExtra("money", 0);
            time = getIntent().getIntExtra("timelong", 0);
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            timelong.setText("停车时长：" + CommonUtility.formateTime(time));
            money.setText("￥" + price);
        } else if (type == 5) {//超时补交
            time = getIntent().getIntExtra("timelong", 0);
            price = getIntent().getDoubleExtra("money", 0);
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            // Type 5 replaces the heading with the back-payment message and labels the duration as
            // overtime.
            paytext.setText("补缴成功");
            timelong.setText("超时时长：" + CommonUtility.formateTime(time));
            money.setText("￥" + price);
        } else if (type == 6) {
            time = getIntent().getIntExtra("timelong", 0);
            price = getIntent().getDoubleExtra("money", 0);
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            // Type 6 sets the payment-success heading itself, while types 1 to 4 leave paytext at
            // its layout value.
            paytext.setText("支付成功");
            timelong.setText("停车时长：" + CommonUtility.formateTime(time));
            money.setText("￥" + price);
        } else if (type == 7) {
            price = getIntent().getDoubleExtra("money", 0);
            paytext.setText("补缴成功");
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            // Type 7 has no duration, so the duration line is hidden and only the amount is shown.
            timelong.setVisibility(View.GONE);
            money.setText("￥" + price);
        } else if (type == 8) {
            // Type 8 uses the same afterview panel as unknown types, but unlike them it exits to
            // the order page.
            preview.setVisibility(View.GONE);
            afterview.setVisibility(View.VISIBLE);
        } else {
            preview.setVisibility(View.GONE);
            afterview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the superclass's default back handling does not
        // also run, and the routing matches the back area.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 3 || type == 4 || type == 8) {
				setFinishStyle(FinishStyle.FINISH_NONE);
				Intent i = new Intent(context, OrderNewActivity.class);
				presentActivity(i);
				finish();
			}else {
				Intent i = new Intent(context, MainnewActivity.class);
				popToActivity(i);
			}
            return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
