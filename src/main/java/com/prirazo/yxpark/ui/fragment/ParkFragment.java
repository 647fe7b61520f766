/*
 * Runs the parking tab, which routes taps to other parking screens. onCreateView inflates the
 * layout and binds the views. Each onResume then installs click listeners on them. The berth
 * button asks the server for the user's parking state and opens the arrears order screen, the
 * berth payment screen or the order screen depending on the reply. The parking button branches on
 * the plate list cached in MainnewActivity.resCarno. The server reply also sets the shared
 * UserInfo.isParkOrder flag.
 */
package com.prirazo.yxpark.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResParkState;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.BerthPayActivity;
import com.prirazo.yxpark.ui.CreatePlateActivity;
import com.prirazo.yxpark.ui.MainnewActivity;
import com.prirazo.yxpark.ui.OrderNewActivity;
import com.prirazo.yxpark.ui.PaymentActivity;
import com.prirazo.yxpark.ui.PlatePayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkFragment extends Fragment {

    @BindView(R.id.parkload_berthpark)
    View berthpark;

    @BindView(R.id.parkload_nextpark)
    View nextpark;

    @BindView(R.id.parkload_parking)
    View parking;

    @BindView(R.id.parkload_payment)
    View payment;

    @BindView(R.id.parkload_currentorder)
    View currentorder;

    /**
     * Set in onAttach. The parking button uses it to ask the host activity for plate data.
     */
    private MainnewActivity mainnewActivity;
    /**
     * Holds the last parsed reply from requestParkState. It stays null until the first successful
     * response.
     */
    private ResParkState parkState = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_parkload, container, false);
        // Binding has to happen here, because initViews in onResume sets listeners on these bound
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. setOnClickListener replaces the earlier listener, so a view
        // never ends up with two handlers.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainnewActivity.
        mainnewActivity = (MainnewActivity) context;
    }

    private void initViews() {
        berthpark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestParkState();
            }
        });

        parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入车牌
                if (MainnewActivity.resCarno == null) {
                    // No plate list is cached yet, so the host activity is asked to fetch the
                    // plate info, passing mode 1.
                    mainnewActivity.requestcarnoinfo(getActivity(), 1);
                } else if (MainnewActivity.resCarno.Data.Items.size() == 0) {

                    // The list was loaded but is empty, so the user is sent to add a plate, with
                    // paymode 1.
                    Intent i = new Intent(getActivity(), CreatePlateActivity.class);
                    i.putExtra("paymode", 1);
                    getActivity().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {

                    // At least one plate exists, so the plate payment screen opens with type
                    // "ordercar".
                    Intent i = new Intent(getActivity(), PlatePayActivity.class);
                    i.putExtra("type", "ordercar");
                    getActivity().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        });

        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment screen is opened with an int type of 1.
                Intent i = new Intent(getActivity(), PaymentActivity.class);
                i.putExtra("type", 1);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        currentorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), OrderNewActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }


    /**
     * 获取停车状态，判断跳转页面是欠费订单或已付订单
     */
    public void requestParkState() {

        // A JSONException is only logged, and the request is still sent with whatever keys were
        // added.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh ResParkState is passed so the response can be parsed into that type and handed
        // to onSuccess.
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                parkState = (ResParkState) response;
                // The booking flag is updated before the detach check, so it changes even when the
                // fragment has already left its activity.
                setOrderState(parkState.Data);
                // The reply can arrive after the fragment is detached. getActivity() is then null,
                // so no screen is started.
                if (getActivity() == null) return;
                if (parkState != null && parkState.Data != null) {
                    // Routing: a not-parked msg with IsArrears 1 opens the order screen. A
                    // not-parked msg with any other IsArrears opens berth payment with MinUnit and
                    // TYPE_BOTH. Any other msg opens the order screen.
                    if (parkState.Data.msg.equals("未停车")) {
                        if (parkState.Data.data.IsArrears == 1) {//欠费页面
                            Intent i = new Intent(getActivity(), OrderNewActivity.class);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {//已付页面
                            Intent i = new Intent(getActivity(), BerthPayActivity.class);
                            i.putExtra("MinUnit", parkState.Data.MinUnit);
                            i.putExtra("type", BerthPayActivity.TYPE_BOTH);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {//跳转订单页面
                        Intent i = new Intent(getActivity(), OrderNewActivity.class);
                        getActivity().startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    // Reached when the reply has no Data. The user sees a failure toast instead of
                    // a new screen.
                    Toast.makeText(getActivity(), "停车状态获取失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String responseString) {
                // As in onSuccess, a detached fragment shows no toast.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_LONG).show();
            }
        }, "http://203.0.113.10:5001/api/Transaction/Parking", new ResParkState(), params, getActivity());

    }

    /**
     * 设置预约停车状态
     */
    private void setOrderState(ResParkState Data) {
        // The flag becomes true only when IsBespeak is exactly the string "1". Null Data, a null
        // IsBespeak or a value such as "0" all give false.
        if (Data != null && Data.data.IsBespeak != null && Data.data.IsBespeak.equals("1")) {
            UserInfo.sharedUserInfo().isParkOrder = true;
        } else {
            UserInfo.sharedUserInfo().isParkOrder = false;
        }
    }
}
