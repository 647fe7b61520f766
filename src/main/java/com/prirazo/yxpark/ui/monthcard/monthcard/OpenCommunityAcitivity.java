/*
 * Lets the user pick a community area from a month-card policy passed in as JSON, and returns the
 * picked index to the caller. init parses the "data" extra and builds one label per item with its
 * community name and remaining card count. Tapping an item with cards left sets result code 99
 * with the position and closes the screen, while a sold-out item only shows a toast. A separate
 * button opens a web page with the rules.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.adapter.AreaAdapter;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetMonthCardPolicyBean;

import java.util.ArrayList;
import java.util.List;

public class OpenCommunityAcitivity extends BaseActivity {

    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    /**
     * Indexes match mData.Data.Items, so the returned position refers to the same entry of Items.
     */
    private List<String> names = new ArrayList<String>();
    private AreaAdapter areaAdapter;

    public Context context;
    private GetMonthCardPolicyBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_opencom);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        title.setText("选择开通的片区");
        String data = getIntent().getStringExtra("data");
        mData = JSON.parseObject(data, GetMonthCardPolicyBean.class);
        // If the extra is missing or has no Data, names stays empty. The list then has no rows, so
        // the click handler below, which reads mData.Data without a check, is never reached.
        if (mData != null && mData.Data != null) {
            for (int i = 0; i < mData.Data.Items.size(); i++) {
                // For an item named A with MCardNum 3, the label is A followed by the
                // remaining-count text and 3 in parentheses.
                names.add(mData.Data.Items.get(i).CommunityName + "(剩余张数" + mData.Data.Items.get(i).MCardNum + ")");
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        areaAdapter = new AreaAdapter(this, names);
        recyclerView.setAdapter(areaAdapter);
        areaAdapter.setItemOnclick(new AreaAdapter.ItemOnClick() {
            @Override
            public void setOnclickPosition(int position) {
                // Only a remaining count of exactly 0 blocks the choice with a toast; any other
                // value is returned.
                if (mData.Data.Items.get(position).MCardNum == 0) {
                    Toast.makeText(context, mData.Data.Items.get(position).CommunityName + "月卡已售罄", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    // The caller gets the position in the result intent; 99 is the result code it
                    // has to check for.
                    setResult(99, intent);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.common_backview, R.id.mc_opencom_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_backview:
                finish();
                break;
            case R.id.mc_opencom_rule:
                Intent intent = new Intent(this, LoadH5Activity.class);
                intent.putExtra("title", "月卡规则");
                intent.putExtra("url", "https://wx.citylot.example/moudle/card/newrule.html");
                pushActivity(intent);
                break;
        }
    }
}
