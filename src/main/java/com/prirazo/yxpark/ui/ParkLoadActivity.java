/*
 * Lets the user choose the next parking step: park in a berth, add time, or pay. onCreate binds
 * the three option views and then asks the server for the current parking state. The reply is
 * stored in parkState and read later by the berth and add-time handlers, so a tap before the reply
 * arrives, or after a failed request, finds it null. Each option opens another screen with
 * pushActivity, sets the finish style to FINISH_NONE and finishes this one.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResParkState;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkLoadActivity extends BaseActivity {

    @BindView(R.id.parkload_berthpark)
    View berthpark;
    @BindView(R.id.parkload_nextpark)
    View nextpark;
    @BindView(R.id.parkload_payment)
    View payment;

    private Context context;

    /**
     * Stays null until requestParkState succeeds, and each handler that reads it first checks that
     * it is set.
     */
    private ResParkState parkState = null;
    private String pwdStr1 = "";
    private String pwdStr2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkload);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        initViews();
        // The request starts after initViews so the listeners already exist, but the reply can
        // still arrive after the user has tapped.
        requestParkState();
    }

    private void initViews() {
        berthpark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (parkState != null) {
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    // The server message picks the path: the "not parked" text leads to a new
                    // berth payment, and any other message opens OrderNewActivity.
                    if (parkState.Data.msg.equals("未停车")) {
                        // An IsArrears value of 1 sends the user to OrderNewActivity instead of
                        // payment, and any other value goes on to BerthPayActivity.
                        if (parkState.Data.data.IsArrears == 1) {
                            setFinishStyle(FinishStyle.FINISH_NONE);
                            Intent i = new Intent(context, OrderNewActivity.class);
                            pushActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(context, BerthPayActivity.class);
                            // applytype picks the BerthPayActivity mode: 1 gives TYPE_AFTER with
                            // no MinUnit, 2 gives TYPE_PARK, 3 gives TYPE_BOTH, and any other
                            // value falls back to TYPE_PARK. Every case except 1 also passes
                            // MinUnit.
                            if (UserInfo.sharedUserInfo().applytype == 1) {
                                i.putExtra("type", BerthPayActivity.TYPE_AFTER);
                            } else if (UserInfo.sharedUserInfo().applytype == 2) {
                                i.putExtra("MinUnit", parkState.Data.MinUnit);
                                i.putExtra("type", BerthPayActivity.TYPE_PARK);
                            } else if (UserInfo.sharedUserInfo().applytype == 3) {
                                i.putExtra("MinUnit", parkState.Data.MinUnit);
                                i.putExtra("type", BerthPayActivity.TYPE_BOTH);
                            } else {
                                i.putExtra("MinUnit", parkState.Data.MinUnit);
                                i.putExtra("type", BerthPayActivity.TYPE_PARK);
                            }

                            pushActivity(i);
                            finish();
                        }
                    } else {

                        Intent i = new Intent(context, OrderNewActivity.class);
                        pushActivity(i);
                        finish();
                    }
                } else {
                    toast("停车状态获取失败");
                }
            }
        });
        nextpark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parkState may be null here only when isParkOrder is true, because that branch
                // never reads it. The add-time branch relies on this guard when it reads MinUnit.
                if (!UserInfo.sharedUserInfo().isParkOrder && parkState == null) {
                    toast("停车状态获取失败");
                    return;
                }
                setFinishStyle(FinishStyle.FINISH_NONE);
                if (!UserInfo.sharedUserInfo().isParkOrder) {
                    Intent i = new Intent(context, BerthPayActivity.class);
                    i.putExtra("type", BerthPayActivity.TYPE_ADDTIME);
                    i.putExtra("MinUnit", parkState.Data.MinUnit);
                    pushActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(context, AddtimeSuccessActivity.class);
                    pushActivity(i);
                    finish();
                }
            }
        });
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFinishStyle(FinishStyle.FINISH_NONE);
                Intent i = new Intent(context, PaymentActivity.class);
                // Payment always opens PaymentActivity with type 1 and needs no parkState.
                i.putExtra("type", 1);
                pushActivity(i);
                finish();
            }
        });
    }

    public void requestParkState() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {

                // The response is cast to ResParkState, the same type that is passed to post
                // below.
                parkState = (ResParkState) response;


                // Only the Data part of the reply is handed on to setOrderState.
                setOrderState(parkState.Data);

            }

            @Override
            public void onFailure(String responseString) {
                // After a failure parkState stays null, so a later tap on the berth option shows
                // its failure toast.
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/Parking", new ResParkState(), params, context);
    }
}
