/*
 * Shows the user's account transaction list in a pull-to-refresh list and loads it ten entries at
 * a time from the account amount list API. onCreate binds the views, wires up the list and the
 * back button, then sends the first request; each later page is requested by pulling up at the
 * list's end. Paging is keyed by LastId, which advances after each successful response that leaves
 * the list non-empty. Results build up in bagDetailInfos, and entries already present by
 * Meb_BillDetailsID are skipped. The list mode decides whether another page can be pulled.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.BagDetailInfo;
import com.prirazo.yxpark.bean.ResBagDetail;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.BagListAdapter;
import com.prirazo.yxpark.util.ImageUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BagDetailActivity extends BaseActivity {

    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.bagdetail_list)
    PullToRefreshListView bagdetail_list;
    @BindView(R.id.bagdetail_empty)
    View empty;
    @BindView(R.id.ic_common_back)
    ImageView back;

    private Context context;
    private BagListAdapter adapter;
    /**
     * Collects every entry received across all pages; the adapter is given this whole list after
     * each page.
     */
    private List<BagDetailInfo> bagDetailInfos = new ArrayList<BagDetailInfo>();

    /**
     * Paging cursor sent as lastID. It starts at 0 for the first page and is replaced by the
     * server's Data.LastId after each response that leaves the list non-empty.
     */
    private int LastId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bagdetail);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);

        initViews();
        // The first request passes the activity as context, while pull-up page loads pass null.
        requestBagDetail(context);
    }

    private void initViews() {
        title.setText("明细查询");
        bagdetail_list.setShowIndicator(false);
        adapter = new BagListAdapter(context);
        bagdetail_list.setAdapter(adapter);
        bagdetail_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Labels are set on the end loading layout only, because the first argument,
                // false, leaves out the start layout.
                listViewPullToRefreshBase.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
                listViewPullToRefreshBase.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");// 上拉到一定距离时，显示的提示
                listViewPullToRefreshBase.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");// 刷新时
                // Requests the next page using the current LastId.
                requestBagDetail(null);
            }
        });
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

    private void requestBagDetail(Context context) {
        JSONObject params = new JSONObject();
        try {
            // Request body holds the access token, a page size of 10 (the same figure the size
            // check below uses) and the paging cursor. A JSONException is only printed, so the
            // request still goes out with whatever fields were set.
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("pageSize", 10);
            params.put("lastID", LastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // The refresh indicator is stopped first on both success and failure, so the list
                // never stays in the loading state.
                bagdetail_list.onRefreshComplete();
                ResBagDetail resBagDetail = (ResBagDetail) response;
                // RetCode 0 merges the new page. RetCode 4 only shows the empty view when nothing
                // has been loaded yet. Any other code leaves the screen unchanged.
                if (resBagDetail.RetCode == 0) {
                    if (resBagDetail.Data.Items != null) {
                        for (BagDetailInfo bagDetailInfo : resBagDetail.Data.Items) {
                            // Skips entries whose Meb_BillDetailsID has already been collected, so
                            // fetching the same page again adds no duplicate rows.
                            if (!contains(bagDetailInfo)) {
                                bagDetailInfos.add(bagDetailInfo);
                            }
                        }
                    }
                    if (bagDetailInfos != null) {
                        if (bagDetailInfos.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            bagdetail_list.setVisibility(View.GONE);
                        } else {
                            LastId = resBagDetail.Data.LastId;
                            adapter.setBagInfos(bagDetailInfos);
                            // The check uses the running total, not the size of the latest page.
                            // Example: a first page of 10 items gives a size of 10, so pulling
                            // from the end stays enabled; a first page of 7 gives DISABLED, and no
                            // further page can be requested.
                            if (bagDetailInfos.size() >= 10) {
                                bagdetail_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            } else {
                                bagdetail_list.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        bagdetail_list.setVisibility(View.GONE);
                    }
                } else if (resBagDetail.RetCode == 4) {
                    if(bagDetailInfos.size()==0){
                        empty.setVisibility(View.VISIBLE);
                        bagdetail_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errorString) {
                bagdetail_list.onRefreshComplete();
                toast(errorString);
            }
        }, "http://203.0.113.10:5001/api/Accounts/AmountList", new ResBagDetail(), params, context);
    }

    /**
     * Scans every collected entry and compares its Meb_BillDetailsID with == against the
     * candidate's.
     */
    private Boolean contains(BagDetailInfo bagDetailInfo){
        for(BagDetailInfo bag:bagDetailInfos){
            if(bagDetailInfo.Meb_BillDetailsID==bag.Meb_BillDetailsID)
                return true;
        }
        return false;
    }
}
