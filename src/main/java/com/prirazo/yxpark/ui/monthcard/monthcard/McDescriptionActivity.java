/*
 * Shows month-card text under a fixed title. When the mc_type extra is 1 it shows the rule text,
 * and for any other value it shows the description, including when the extra is missing and reads
 * as 0. Touching the back area dims its icon, and clicking it finishes the activity.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;

public class McDescriptionActivity extends BaseActivity implements View.OnTouchListener {
    public Context context ;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    private int type;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_description);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        // Views must be bound before init writes the title and the detail text.
        ButterKnife.bind(this);
        init();
        setOnListener();
    }

    private void setOnListener() {
        backview.setOnTouchListener(this);
    }

    private void init() {
        title.setText("月卡使用规则");
        Intent intent=getIntent();
        type=intent.getIntExtra(McConstant.mc_type,0);
        if (type==1)
            tv_detail.setText(R.string.mc_rule);
        else
            tv_detail.setText(R.string.mc_description);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.common_backview:
                ImageUtility.setImageAlpha(back,event.getAction());
                break;
        }
        // Returning false keeps the touch from being consumed, so the click still reaches
        // onViewClicked and finishes the screen.
        return false;
    }

    @OnClick({R.id.common_backview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_backview:
                finish();
                break;
        }
    }
}
