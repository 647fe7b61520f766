/*
 * Shows the signed-in user's month cards in a list, fetched again each time the screen resumes,
 * and opens the add, description and back actions from its buttons. onCreate binds the views, sets
 * up the list and the back-button touch feedback. onResume then calls GetUserMonthCard, whose
 * success callback attaches the adapter, hands it the response and switches between the list and
 * the fallback layout rl. A tap on rl runs the same fetch again.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.monthcard.monthcard.adapter.McManagerRvAdapter;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetUserMonthCardBean;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthCardManagerActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.mc_manager_rv)
    RecyclerView recyclerView;
    @BindView(R.id.mc_manager_add)
    Button mc_manager_add;
    @BindView(R.id.rl)
    RelativeLayout rl;

    private McManagerRvAdapter mcManagerRvAdapter;


    /**
     * Kept so the anonymous network callbacks can show toasts against this activity.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthcard_manager);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        // Binding must come after setContentView, since the annotated fields are looked up in the
        // inflated layout, and before init and setOnListener, which use those fields.
        ButterKnife.bind(this);
        init();
        setOnListener();
    }

    private void setOnListener() {
        ButtonUtility.setButtonFocusChanged(mc_manager_add);
        backview.setOnTouchListener(this);

    }

    private void init() {
        title.setText("月卡管理");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but is only attached to the list in the success callback, so
        // before the first response arrives the list has no adapter.
        mcManagerRvAdapter = new McManagerRvAdapter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list whenever the user comes back from a screen
        // pushed from here.
        GetUserMonthCard();
    }

    private void GetUserMonthCard() {
        JSONObject params = new JSONObject();
        // If building the JSON fails, the exception is only printed and the request is still sent
        // with whatever fields were added.
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
            params.put("CardStatus", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                GetUserMonthCardBean getUserMonthCardBean = (GetUserMonthCardBean) response;
                recyclerView.setAdapter(mcManagerRvAdapter);
                mcManagerRvAdapter.setData(getUserMonthCardBean);
                // A null Data and a Count of 0 both count as empty, and either shows rl instead of
                // the list.
                showRvView((getUserMonthCardBean.Data != null) && (getUserMonthCardBean.Data.Count > 0));
            }

            @Override
            public void onFailure(String responseString) {
                // On failure the list is hidden so rl shows, and the server's message is toasted.
                showRvView(false);
                Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
            }
        }, "http://203.0.113.10:5001/api/Coupon/GetUserMonthCard", new GetUserMonthCardBean(), params, context);
    }

    /**
     * Exactly one of the two views is visible: true shows the list and hides rl, false does the
     * reverse.
     */
    public void showRvView(boolean isShow){
        recyclerView.setVisibility(isShow?View.VISIBLE:View.GONE);
        rl.setVisibility(!isShow?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.common_backview, R.id.mc_manager_add, R.id.tv_mc_detail,R.id.rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_backview:
                finish();
                break;
            // rl also acts as a retry target by rerunning the fetch.
            case R.id.rl:
                GetUserMonthCard();
                break;
            case R.id.mc_manager_add:
                Intent dealwithIntent = new Intent(this, McDealwithActivity.class);
                pushActivity(dealwithIntent);
                break;
            case R.id.tv_mc_detail:
                Intent descriptionIntent = new Intent(this, McDescriptionActivity.class);
                descriptionIntent.putExtra(McConstant.mc_type, 1);
                pushActivity(descriptionIntent);
                break;
        }
    }

    /**
     * Only dims or restores the back icon for the press state. Returning false leaves the event
     * unconsumed, so the click binding on common_backview still fires and finishes the activity.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.common_backview:
                ImageUtility.setImageAlpha(back, event.getAction());
                break;
        }
        return false;
    }


}
