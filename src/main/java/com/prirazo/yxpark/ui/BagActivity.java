/*
 * Shows the wallet screen: the user's balance, a recharge button, an underlined withdrawal link
 * and a detail link in the header, each opening its own activity through pushActivity. onCreate
 * sets the layout and FINISH_POP style, binds views, then initViews reads the balance once from
 * UserInfo and wires the listeners. The balance text is set only in initViews, so it reflects the
 * value held when the screen was created.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

public class BagActivity extends BaseActivity {
    /**
     * Holds this activity for the anonymous listeners, which need a Context for intents and text
     * alpha.
     */
    private Context context;

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_text)
    TextView detail;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.bag_balance)
    TextView balance;
    @BindView(R.id.bag_recharge)
    Button recharge;
    @BindView(R.id.bag_tixian)
    TextView tixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag);

        context = this;
        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // The balance is turned into a String by concatenation and formatted before display.
        setUserMoneyText(UserInfo.sharedUserInfo().balance+"");
        title.setText("我的钱包");
        // The header's extra text view is made visible and reused as the detail link.
        detail.setVisibility(View.VISIBLE);
        detail.setText("明细查询");
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        tixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tixian.getPaint().setAntiAlias(true);//抗锯齿
        ButtonUtility.setButtonFocusChanged(recharge);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, RechargeMoneyActivity.class);
                pushActivity(i);
            }
        });
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, WithdrawalActivity.class);
                pushActivity(i);
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BagDetailActivity.class);
                pushActivity(i);
            }
        });
        detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setTextAlpha(detail, motionEvent.getAction(), context);
                // Returning false keeps the touch unconsumed so the click above still fires; the
                // action only drives the detail text's alpha.
                return false;
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same pattern for the back icon: touch feedback only, while the click finishes
                // the activity.
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });
    }

    /**
     * Falls back to 0.00 for null or empty input; otherwise the text goes to MathsUtil for money
     * formatting.
     */
    private void setUserMoneyText(String str_Balance){
        String money = "0.00";
        if(str_Balance  != null && !str_Balance.equals("")){
            money = MathsUtil.formatMoneyData(str_Balance);
        }
        balance.setText(money);
    }
}
