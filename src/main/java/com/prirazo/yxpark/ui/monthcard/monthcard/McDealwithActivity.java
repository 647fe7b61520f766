/*
 * Runs the month-card form for either a new purchase or a renewal, chosen by the "RenewMC" intent
 * extra. For a renewal, init fills the community, plate, plate type, price and month limit from
 * the passed user-card JSON, and those fields cannot be changed. Every launch also fetches the
 * month-card policy list. The community picker (request 99) and the month-count dialog read that
 * list. Pickers and activity results write the shared fields mCardPrice, mMCTypePostion, monthNum,
 * carNo and plateNumberType. When the button is pressed, goPay checks the form, getArrearsStatus
 * asks the server about unpaid orders, and the app then opens either PaymentActivity or
 * PayModeActivity with those fields.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.CreatePlateActivity;
import com.prirazo.yxpark.ui.MainnewActivity;
import com.prirazo.yxpark.ui.PayModeActivity;
import com.prirazo.yxpark.ui.PaymentActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetArrearsStatusBean;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetMonthCardPolicyBean;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetUserMonthCardBean;
import com.prirazo.yxpark.ui.monthcard.monthcard.widget.BottomCirTraDialog;
import com.prirazo.yxpark.ui.widget.CenterDialog;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class McDealwithActivity extends BaseActivity implements View.OnTouchListener {
    public Context context;
    @BindView(R.id.mc_dw_tv_communityname)
    TextView communityname;
    @BindView(R.id.mc_dw_tv_mcardprice)
    TextView mcardprice;
    @BindView(R.id.mc_dw_tv_paynum)
    TextView paynum;
    @BindView(R.id.mc_dw_tv_protocol)
    TextView protocol;
    @BindView(R.id.mc_dw_tv_time)
    TextView time;
    @BindView(R.id.mc_dw_bt)
    Button bt;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    private List<String> names;
    private Intent intent;
    private GetMonthCardPolicyBean mData;
    private String mDataString;
    private String mDataRenewMc;
    /**
     * Stays 0 until a community is picked or the renewal data sets it; onViewClicked uses that 0
     * to refuse opening the month dialog.
     */
    private double mCardPrice;  //月卡月价格
    /**
     * Number of months picked in the month dialog, from 1 up; 0 until a choice is made.
     */
    private int monthNum;
    /**
     * Index into Data.Items of the policy list for a new card, or of the user-card list for a
     * renewal; it is forwarded as "choicePositonMC".
     */
    private int mMCTypePostion;
    /**
     * Follows the agreement checkbox through its change listener and starts true, so goPay blocks
     * only after the box has been unchecked.
     */
    private boolean isChcek = true;
    private boolean renewMC;
    /**
     * Error text from a failed policy fetch, shown when the community picker is opened without
     * data.
     */
    private String responseString;
    @BindView(R.id.mc_dw_check)
    CheckBox check;
    @BindView(R.id.mc_dw_tv_platenumbertype)
    TextView platenumbertype;
    @BindView(R.id.mc_dw_tv_platenumber)
    TextView platenumber;
    /**
     * Plate type code "1" to "5", in the same order as the type dialog list; the default "1" is
     * the first entry.
     */
    private String plateNumberType = "1";
    /**
     * Upper limit for the month dialog when renewing.
     */
    private int maxRenewMonth;
    /**
     * Days left on the card being renewed, added to the computed end date; 0 for a new purchase.
     */
    private int SurplusDay;
    /**
     * Plate forwarded to the payment page; set from the renewal data or from the plate dialog.
     */
    private String carNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_dealwith);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        // Views must be bound before init and setOnListener, because both write to the bound
        // views.
        ButterKnife.bind(this);
        init();
        setOnListener();
        // The policy request is sent in both modes, but the community picker that needs it is
        // reachable only for a new purchase.
        getData();
    }

    private void init() {
        title.setText("月卡办理");

        //如果续费月卡，进入当前页面传递过来的值
        Intent intent = getIntent();
        renewMC = intent.getBooleanExtra("RenewMC", false);
        if (renewMC) {
            mDataRenewMc = intent.getStringExtra("RenewMCdata");
            GetUserMonthCardBean userMonthCard = JSON.parseObject(mDataRenewMc, GetUserMonthCardBean.class);
            // Selects which card in the passed list is being renewed; the same index is forwarded
            // again at checkout.
            mMCTypePostion = intent.getIntExtra("RenewMCPosition", -1);
            SurplusDay=intent.getIntExtra("SurplusDay",0);
            GetUserMonthCardBean.DataBean.ItemsBean itemsBean = userMonthCard.Data.Items.get(mMCTypePostion);
            maxRenewMonth= itemsBean.MaxRenewMonth;
            // MCardPrice arrives as a string; a non-numeric value makes parseDouble throw here.
            mCardPrice = Double.parseDouble(itemsBean.MCardPrice);
            carNo = itemsBean.PlateNumber;
            communityname.setText(itemsBean.CommunityName);
            platenumber.setText(itemsBean.PlateNumber);
            plateNumberType = itemsBean.PlateNumberType;
            if (plateNumberType != null) {
                String plateNumberTypeTextString = "";
                // Turns the type code into its label; a code outside "1" to "5" leaves the label
                // empty.
                switch (plateNumberType) {
                    case "1":
                        plateNumberTypeTextString = "蓝牌车";
                        break;
                    case "2":
                        plateNumberTypeTextString = "黄牌车";
                        break;
                    case "3":
                        plateNumberTypeTextString = "小型新能源车";
                        break;
                    case "4":
                        plateNumberTypeTextString = "大型新能源车";
                        break;
                    case "5":
                        plateNumberTypeTextString = "其他";
                        break;
                }
                platenumbertype.setText(plateNumberTypeTextString);
            }
        }
    }

    private void setOnListener() {
        backview.setOnTouchListener(this);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps isChcek in step with the checkbox so goPay can read it without touching
                // the view.
                isChcek = isChecked;
            }
        });
    }

    //获取月卡政策
    private void getData() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
            params.put("CardStatus", 1);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever params were
            // added.
            e.printStackTrace();
        }
        // The post is asynchronous: mData stays null until onSuccess runs, so earlier taps on the
        // community field show responseString instead.
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                mData = (GetMonthCardPolicyBean) response;
                // Serialized copy of the policy response, passed as "data" to PayModeActivity for
                // a new purchase.
                mDataString = JSON.toJSONString(response);

            }

            @Override
            public void onFailure(String errorString) {
                responseString = errorString;
                Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
            }
        }, "http://203.0.113.10:5001/api/Coupon/GetMonthCardPolicy", new GetMonthCardPolicyBean(), params, context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dims the back icon according to the touch action; returning false lets the click reach
        // onViewClicked, which finishes the activity.
        switch (v.getId()) {
            case R.id.common_backview:
                ImageUtility.setImageAlpha(back, event.getAction());
                break;
        }
        return false;
    }

    @OnClick({R.id.mc_dw_tv_communityname, R.id.mc_dw_tv_mcardprice, R.id.mc_dw_tv_protocol, R.id.mc_dw_bt,R.id.common_backview,R.id.mc_dw_tv_platenumber,R.id.mc_dw_tv_platenumbertype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mc_dw_tv_communityname:
                // Only a new purchase may change the community; during a renewal the tap does
                // nothing.
                if (!renewMC) {
                    names = new ArrayList<>();
                    if (mData == null || mData.Data == null) {
                        Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent = new Intent(this, OpenCommunityAcitivity.class);
                    intent.putExtra("data", JSON.toJSONString(mData));
                    // Request code 99 is handled in onActivityResult, which sets the community
                    // name, price and index.
                    startActivityForResult(intent, 99);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.mc_dw_tv_mcardprice:
                // A price of 0 means no community has been chosen yet, so there is no price to
                // multiply.
                if (mCardPrice == 0) {
                    Toast.makeText(context, "请选择开通片区！", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    showMCPrice();
                }

                break;
            case R.id.mc_dw_tv_platenumber:
                if (!renewMC)
                    showPlateNumber();
                break;
            case R.id.mc_dw_tv_platenumbertype:
                if (!renewMC)
                    showPlateNumberType();
                break;
            case R.id.mc_dw_tv_protocol:
                intent = new Intent(this, McDescriptionActivity.class);
                // Passes 2, so McDescriptionActivity shows the description text; only 1 shows the
                // rules.
                intent.putExtra(McConstant.mc_type, 2);
                pushActivity(intent);
                break;
            case R.id.mc_dw_bt:
                goPay();
                break;
            case R.id.common_backview:
                finish();
                break;
        }
    }

    //显示开通的片区列表
    private void showCommunityNameDalog() {
        // Picking an item sets the community name, price and index, just as the request-99 result
        // does.
        BottomCirTraDialog dialog = new BottomCirTraDialog(McDealwithActivity.this, new BottomCirTraDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                communityname.setText(mData.Data.Items.get(position).CommunityName);
                mCardPrice = Double.parseDouble(mData.Data.Items.get(position).MCardPrice);
                mMCTypePostion = position;
            }
        }, names, "请选择片区");
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //显示已有车牌
    private void showPlateNumber() {
        // A local list that hides the field of the same name, filled with each CarNo in
        // MainnewActivity.resCarno.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < MainnewActivity.resCarno.Data.Items.size(); i++) {
            names.add(MainnewActivity.resCarno.Data.Items.get(i).CarNo);
        }
        BottomCirTraDialog dialog = new BottomCirTraDialog(McDealwithActivity.this, new BottomCirTraDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                platenumber.setText(MainnewActivity.resCarno.Data.Items.get(position).CarNo);
                carNo = MainnewActivity.resCarno.Data.Items.get(position).CarNo;
            }
        }, new BottomCirTraDialog.SelectDialogBtListener() {
            @Override
            public void onBtClick(View v) {
                Intent intent = new Intent(context, CreatePlateActivity.class);
                startActivityForResult(intent, 77);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, names, "请选择开通的车牌");
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //显示车牌类型
    private void showPlateNumberType() {
        // The order must match the code switch in init, because a selection stores position + 1 as
        // the code.
        List<String> names = new ArrayList<>();
        names.add("蓝牌车");
        names.add("黄牌车");
        names.add("小型新能源车");
        names.add("大型新能源车");
        names.add("其他");
        BottomCirTraDialog dialog = new BottomCirTraDialog(McDealwithActivity.this, new BottomCirTraDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                platenumbertype.setText(names.get(position));
                // For example, picking the second entry (position 1) stores code "2".
                plateNumberType = String.valueOf(position + 1);
            }
        }, names, "");
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showMCPrice() {
        List<String> names = new ArrayList<>();
        int buyMonthNum = 0;
        // The number of options comes from the renewal limit when renewing, and from the policy's
        // MaxMonth otherwise.
        if (renewMC)
            buyMonthNum=maxRenewMonth;
        else
            buyMonthNum = mData.Data.MaxMonth;
        // Builds one option per month count i from 1 to the limit, showing i*30 days and the price
        // times i; with price 150 and a limit of 3 the options cover 30, 60 and 90 days at 150×1,
        // 150×2 and 150×3.
        for (int i = 1; i < buyMonthNum + 1; i++) {
            names.add(i * 30 + "天 " + MathsUtil.mul(mCardPrice, i) + "元");
        }
        BottomCirTraDialog dialog = new BottomCirTraDialog(McDealwithActivity.this, new BottomCirTraDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // monthNum is set before getDate runs, because getDate reads it.
                monthNum = position + 1;
                mcardprice.setText(names.get(position));
                paynum.setText(MathsUtil.mul(mCardPrice, position + 1) + "元");
                time.setText(getDate());
            }
        }, names, "选择购买月数及金额");
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds the end date as start + monthNum*30 + SurplusDay days, in yyyy-MM-dd form with "
     * 23:59" added. The start is 2020-01-01 if that moment is still in the future, and the current
     * time otherwise; for example, 2 months with 5 surplus days lands 65 days after today.
     */
    public String getDate() {
        String endtime;
        String dateFormat = "yyyy-MM-dd";
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, milliseconds included, so the set() below gives exactly
        // midnight.
        calendar.clear();
        // Calendar months start at 0, so 0 here is January.
        calendar.set(2020, 0, 1, 0, 0, 0);
        long time = calendar.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        if (time > System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, monthNum * 30+SurplusDay);
            Date date = calendar.getTime();
            endtime = sdf.format(date) + " 23:59";
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, monthNum * 30+SurplusDay);
            Date date = c.getTime();
            endtime = sdf.format(date) + " 23:59";
        }
        return endtime;
    }

    private void goPay() {
        // A new purchase needs a community and a plate; a renewal already has both filled in by
        // init.
        if (!renewMC) {
            if (TextUtils.isEmpty(communityname.getText())) {
                Toast.makeText(context, "请选择开通片区", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(platenumber.getText())) {
                Toast.makeText(context, "请选择车牌", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The price text is set only by the month dialog, so an empty value means no month count
        // was chosen.
        if (TextUtils.isEmpty(mcardprice.getText())) {
            Toast.makeText(context, "请选择购买月数及金额", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isChcek) {
            Toast.makeText(context,"请阅读并同意玉溪智慧停车月卡服务协议", Toast.LENGTH_LONG).show();
            return;
        }
        // Payment goes ahead only after the asynchronous arrears check answers.
        getArrearsStatus();

    }

    private void getArrearsStatus() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
            params.put("PlateNumber", platenumber.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                GetArrearsStatusBean getArrearsStatusBean=(GetArrearsStatusBean) response;
                // Any unpaid parking or PDA order blocks the purchase and brings up a dialog
                // instead.
                if (getArrearsStatusBean!=null&&getArrearsStatusBean.Data!=null&&(getArrearsStatusBean.Data.ParkNum>0||getArrearsStatusBean.Data.PDANum>0)){
                    CenterDialog centerDialog=new CenterDialog(context);
                    centerDialog.setTitle("你还有未缴纳的订单");
                    centerDialog.setContent("您当前的车辆还有未缴纳的订单,请缴纳之后再进行月卡购买");
                    centerDialog.setCancelListener("取消", new CenterDialog.CancelOnClickListener() {
                        @Override
                        public void cancelClick() {
                            centerDialog.dismiss();
                        }
                    });
                    centerDialog.setSubmitListener("确认", new CenterDialog.SubmitOnClickListener() {
                        @Override
                        public void submitClick() {
                            Intent intent = new Intent(context, PaymentActivity.class);
                            intent.putExtra("type", 1);
                            // When only PDA orders are unpaid, the payment page also gets the
                            // "onclick" flag and the plate.
                            if (getArrearsStatusBean.Data.PDANum>0&&getArrearsStatusBean.Data.ParkNum==0) {
                                intent.putExtra("onclick", true);
                                intent.putExtra("platenumber", platenumber.getText());
                            }
                            pushActivity(intent);
                            centerDialog.dismiss();
                        }
                    });
                    centerDialog.show();
                }else {
                    Intent intent = new Intent(McDealwithActivity.this, PayModeActivity.class);
                    // Type 15 sends the policy JSON for a new card, and type 16 sends the
                    // user-card JSON for a renewal; choicePositonMC indexes into that JSON's
                    // Items.
                    if (!renewMC) {
                        intent.putExtra("type", 15);
                        intent.putExtra("data", mDataString);
                    } else {
                        intent.putExtra("type", 16);
                        intent.putExtra("data", mDataRenewMc);
                    }
                    intent.putExtra("choicePositonMC", mMCTypePostion);
                    intent.putExtra("monthNum", monthNum);
                    intent.putExtra("PlateNumber", carNo);
                    intent.putExtra("PlateNumberType", plateNumberType);
                    pushActivity(intent);
                }

            }

            @Override
            public void onFailure(String errorString) {
                Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
            }

        }, "http://203.0.113.10:5001/api/Transaction/GetArrearsStatus", new GetArrearsStatusBean(), params, context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without data are ignored.
        if (data != null) {
            switch (requestCode) {
                case 77:    //绑定新车牌
                    String carno = data.getStringExtra("carno");
                    CarnoInfo carnoInfo = new CarnoInfo();
                    carnoInfo.CarNo = carno;
                    // Adds the new plate to the list shared with MainnewActivity, so the reopened
                    // plate dialog lists it.
                    MainnewActivity.resCarno.Data.Items.add(carnoInfo);
                    showPlateNumber();
                    break;
                case 99:    //点击开通的小区
                    // Index chosen in OpenCommunityAcitivity; it updates the same fields as the
                    // community dialog.
                    int position=data.getIntExtra("position",-1);
                    communityname.setText(mData.Data.Items.get(position).CommunityName);
                    mCardPrice = Double.parseDouble(mData.Data.Items.get(position).MCardPrice);
                    mMCTypePostion = position;
                    break;
            }
        }
    }
}
