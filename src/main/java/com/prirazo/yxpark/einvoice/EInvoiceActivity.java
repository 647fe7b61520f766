/*
 * Shows the user's invoice titles and links to the order invoicing and invoice history screens.
 * onCreate binds views, builds the list with an add-title footer, then calls requestTitleList.
 * requestTitleList posts the access token and hands the returned TitleInfo items to the adapter.
 * The footer opens AddTitleActivity for a result, and a RESULT_OK return triggers requestTitleList
 * again so the new title appears.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResTitle;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.TitleListAdapter;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class EInvoiceActivity extends BaseActivity {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.einvoice_titlelist)
    ListView title_list;
    @BindView(R.id.einvoice_parkorder)
    View parkorder;
    @BindView(R.id.einvoice_history)
    View history;


    /**
     * Lives in the inflated footer layout, not the activity layout, so it is looked up by hand
     * instead of through Butter Knife.
     */
    private View addtitle;

    private Context context;

    private TitleListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice);
        ButterKnife.bind(this);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        initViews();
        // Called after initViews so the adapter exists when the reply callback uses it.
        requestTitleList();
    }

    private void initViews() {
        title.setText("开具发票");
        // Inflated with no parent; the list attaches it as a footer below its rows.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_title_list, null);
        addtitle = view.findViewById(R.id.add_title);

        // The footer is added before setAdapter, which older platform versions require for
        // ListView footers.
        title_list.addFooterView(view);
        adapter = new TitleListAdapter(context);

        title_list.setAdapter(adapter);


        addtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddTitleActivity.class);
                // Request code 1 is not checked in onActivityResult, so any RESULT_OK return
                // reloads the list.
                startActivityForResult(intent,1);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        parkorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderInvoiceActivity.class);
                pushActivity(intent);
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EInvoiceHistoryActivity.class);
                pushActivity(intent);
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
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });
    }

    /*获取发票抬头列表*/
    private void requestTitleList() {

        // The token is the only parameter; with a null token, org.json's put leaves the key out of
        // the body.
        JSONObject params = new JSONObject();


        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Data comes from ResBase and its Items are handed to the adapter; a non-zero
                // RetCode leaves the list unchanged with no message.
                ResTitle result = (ResTitle) response;
                if (result.RetCode == 0) {

                    adapter.setTitleInfos(result.Data.Items);

                }

            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Invoice/InvoiceTitleList", new ResTitle(), params, context);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, so the reload runs for any child screen that returns
        // RESULT_OK.
        if (resultCode==RESULT_OK){
            requestTitleList();
        }
    }
}
