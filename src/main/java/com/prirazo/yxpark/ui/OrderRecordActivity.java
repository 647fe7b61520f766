/*
 * Lists parking order records in two tabs, inorder (state 1) and outorder (state 0), and each tab
 * has its own cached list and its own paging cursor. onCreate loads the inorder tab. A tab click
 * shows that tab's cached list and fetches it only while the cache is still null. Pulling up
 * fetches the next page for whichever tab is current. requestOrderlist posts the tab type with its
 * lastID, and the success callback merges new items into that type's list, skipping codes already
 * present, then switches between the list and the empty view.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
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
import com.prirazo.yxpark.bean.OrderRecordinfo;
import com.prirazo.yxpark.bean.ResOrderRecord;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.OrderlistAdapter;
import com.prirazo.yxpark.util.ImageUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.orderrecord_back)
    ImageView back;
    @BindView(R.id.orderrecord_backview)
    View backview;
    @BindView(R.id.orderrecord_inorder)
    TextView inorder;
    @BindView(R.id.orderrecord_outorder)
    TextView outorder;
    @BindView(R.id.orderreocrd_empty)
    View empty;
    @BindView(R.id.orderrecord_list)
    PullToRefreshListView order_list;

    /**
     * Selected tab: 1 for inorder, 0 for outorder. It is turned into the "1" or "0" string that
     * requestOrderlist and its callback branch on.
     */
    private int state = 1;

    private View bottom;
    private OrderlistAdapter adapter;
    /**
     * Paging cursors sent as lastID. Each is replaced by the server's lastID only after a
     * successful response leaves its list non-empty, so the first request for either tab sends 0
     * (outlastID starts at Java's default).
     */
    private int inlastID = 0;
    private int outlastID;
    /**
     * Null means the tab has had no successful response yet. Once created, a list only grows, and
     * the tab click handlers reuse it without refetching.
     */
    private List<OrderRecordinfo> in_orderRecordinfos;
    private List<OrderRecordinfo> out_orderRecordinfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderrecord);
        context = OrderRecordActivity.this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        initviews();
        // Loads the first page of the inorder tab, matching the default state of 1.
        requestOrderlist(context, state + "");

    }

    private void initviews() {

        order_list.setShowIndicator(false);
        // The footer is added before setAdapter because older ListView versions throw if
        // addFooterView comes after an adapter is set.
        bottom = LayoutInflater.from(context).inflate(R.layout.order_bottom, null);
        order_list.getRefreshableView().addFooterView(bottom);
        adapter = new OrderlistAdapter(context);
        order_list.setAdapter(adapter);

        inorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inorder.setBackgroundResource(R.drawable.left_white_shape);
                outorder.setBackgroundResource(R.drawable.right_transparent_shape);
                inorder.setTextColor(getResources().getColor(R.color.title_bg));
                outorder.setTextColor(getResources().getColor(R.color.white));
                // A cached list is shown whenever it exists, even if it is empty, and only a null
                // cache triggers a request. Switching tabs therefore never loads further pages.
                state = 1;
                if (in_orderRecordinfos != null) {
                    if (in_orderRecordinfos.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        order_list.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.GONE);
                        order_list.setVisibility(View.VISIBLE);
                        adapter.setOrderRecordinfos(in_orderRecordinfos);
                    }
                } else {
                    requestOrderlist(context, state + "");
                }
            }
        });

        outorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outorder.setBackgroundResource(R.drawable.left_white_shape);
                inorder.setBackgroundResource(R.drawable.right_blue_shpae);
                outorder.setTextColor(getResources().getColor(R.color.title_bg));
                inorder.setTextColor(getResources().getColor(R.color.white));
                // Mirrors the inorder handler for state 0, using the outorder cache and cursor.
                state = 0;
                if (out_orderRecordinfos != null) {
                    if (out_orderRecordinfos.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        order_list.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.GONE);
                        order_list.setVisibility(View.VISIBLE);
                        adapter.setOrderRecordinfos(out_orderRecordinfos);
                    }
                } else {
                    requestOrderlist(context, state + "");
                }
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
                // Returning false leaves the touch unconsumed, so the click listener on backview
                // still runs finish.
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });

        order_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Left empty, so new pages come only from pull-up.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");// 上拉到一定距离，显示的提示
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
                // Loads the next page for the current tab, passing null instead of the activity as
                // the context argument.
                requestOrderlist(null, state + "");
            }
        });

    }

    /**
     * Builds the request body and posts it. The callback picks the list to update by the
     * BargainOrderType captured here, not by the current state. Page size is fixed at 10. A
     * JSONException is only printed, and the post still goes out with whatever fields were added.
     */
    private void requestOrderlist(Context context, final String BargainOrderType) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("pageSize", 10);
            // Any type other than "1" sends outlastID.
            if (BargainOrderType.equals("1")) {
                params.put("lastID", inlastID);
            } else {
                params.put("lastID", outlastID);
            }
            params.put("CityCode", Constants.citycode);
            params.put("orderstatus", "");
            params.put("BargainOrderType", BargainOrderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Ends the pull-up spinner before the response is examined, so it stops even when
                // RetCode is non-zero.
                order_list.onRefreshComplete();
                ResOrderRecord res = (ResOrderRecord) response;
                if (BargainOrderType.equals("1")) {
                    // The list is created on the first response, so the tab counts as loaded even
                    // if nothing gets added.
                    if (in_orderRecordinfos == null) {
                        in_orderRecordinfos = new ArrayList<>();
                    }
                    if (res.RetCode == 0) {
                        if (res.Data.Items != null) {
                            // An empty page after earlier pages means the cursor reached the end,
                            // so the list, cursor and views stay as they are. An empty page on an
                            // empty list falls through, adds nothing and shows the empty view.
                            if (res.Data.Items.size() == 0 && in_orderRecordinfos.size() > 0) {
                                // no further records, keep the current list
                            } else {
                                for (OrderRecordinfo orderRecordinfo : res.Data.Items) {
                                    // Items whose BargainOrderCode is already listed are skipped,
                                    // so receiving the same page twice does not duplicate rows.
                                    if (!contains(orderRecordinfo, 1)) {
                                        in_orderRecordinfos.add(orderRecordinfo);
                                    }
                                }
                                if (in_orderRecordinfos != null) {
                                    if (in_orderRecordinfos.size() == 0) {
                                        empty.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        // The cursor advances only here. For example, after a page
                                        // whose Data.lastID is 57, the next pull-up on this tab
                                        // sends lastID 57.
                                        inlastID = res.Data.lastID;
                                        empty.setVisibility(View.GONE);
                                        order_list.setVisibility(View.VISIBLE);
                                        // The adapter gets the same list object each time, holding
                                        // all merged pages.
                                        adapter.setOrderRecordinfos(in_orderRecordinfos);
                                    }
                                } else {
                                    empty.setVisibility(View.VISIBLE);
                                    order_list.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // RetCode 4 shows the empty view only when nothing was loaded before.
                        // Other non-zero codes leave the screen unchanged.
                        if (res.RetCode == 4 && in_orderRecordinfos.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            order_list.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Matches the "1" branch, except that a null Items list shows the empty view
                    // here.
                    if (BargainOrderType.equals("0")) {
                        if (out_orderRecordinfos == null) {
                            out_orderRecordinfos = new ArrayList<>();
                        }
                        if (res.RetCode == 0) {
                            if (res.Data.Items != null) {
                                if (res.Data.Items.size() == 0 && out_orderRecordinfos.size() > 0) {
                                    // no further records, keep the current list
                                } else {
                                    for (OrderRecordinfo orderRecordinfo : res.Data.Items) {
                                        if (!contains(orderRecordinfo, 0)) {
                                            out_orderRecordinfos.add(orderRecordinfo);
                                        }
                                    }
                                    if (out_orderRecordinfos != null) {
                                        if (out_orderRecordinfos.size() == 0) {
                                            empty.setVisibility(View.VISIBLE);
                                            order_list.setVisibility(View.GONE);
                                        } else {
                                            outlastID = res.Data.lastID;
                                            empty.setVisibility(View.GONE);
                                            order_list.setVisibility(View.VISIBLE);
                                            adapter.setOrderRecordinfos(out_orderRecordinfos);
                                        }
                                    } else {
                                        empty.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                empty.setVisibility(View.VISIBLE);
                                order_list.setVisibility(View.GONE);
                            }
                        } else {
                            if (res.RetCode == 4 && out_orderRecordinfos.size() == 0) {
                                empty.setVisibility(View.VISIBLE);
                                order_list.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                // The message is toasted and the empty view made visible, while the list's
                // visibility is left as it was.
                order_list.onRefreshComplete();
                toast(responseString);
                empty.setVisibility(View.VISIBLE);
            }
        }, "http://203.0.113.1:5001/api/Parkings/GetParkHistoryOrderList", new ResOrderRecord(), params, context);
    }

    /**
     * Scans the list for the given type (1 for in, 0 for out) for a matching BargainOrderCode; any
     * other type returns false. Each incoming item costs one pass, so a page of 10 against n
     * listed rows takes up to 10n comparisons.
     */
    private Boolean contains(OrderRecordinfo orderRecordinfo, int type) {
        if (type == 1) {
            for (OrderRecordinfo listed : in_orderRecordinfos) {
                if (orderRecordinfo.BargainOrderCode == listed.BargainOrderCode) {
                    return true;
                }
            }
        } else if (type == 0) {
            for (OrderRecordinfo listed : out_orderRecordinfos) {
                if (orderRecordinfo.BargainOrderCode == listed.BargainOrderCode) {
                    return true;
                }
            }
        }
        return false;
    }
}
