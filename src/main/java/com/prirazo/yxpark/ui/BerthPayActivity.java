/*
 * Lets the user buy parking time for a six-digit berth code, renew an existing order, extend
 * parking time, or apply for a berth, with the mode set by the "type" intent extra. When a full
 * code is entered, the screen asks the server for the berth's status. A usable berth triggers a
 * price request for the hours and minutes picked on two wheels, and each later wheel change with a
 * positive duration asks for the price again. The price response, the voucher returned by
 * VouchersSelActivity and the voucher list loaded in onCreate all feed shared fields:
 * resParkPrice, couponprice, VoucherID, VPNMId, FSMoney, AvailableCount and paystate. These fields
 * decide the amount shown, the usable-voucher count, and whether the pay button opens
 * PayModeActivity or posts the application directly. Plates are picked in a bottom dialog backed
 * by the static list MainnewActivity.resCarno, and this screen also appends new plates to that
 * list.
 */
package com.prirazo.yxpark.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.CouponInfo;
import com.prirazo.yxpark.bean.ResBerthState;
import com.prirazo.yxpark.bean.ResCoupon;
import com.prirazo.yxpark.bean.ResLoadBase;
import com.prirazo.yxpark.bean.ResParkPrice;
import com.prirazo.yxpark.bean.ResRecharge;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.CarnolistAdapter;
import com.prirazo.yxpark.ui.widget.CommonWheelView;
import com.prirazo.yxpark.ui.widget.GroupEditTextView;
import com.prirazo.yxpark.ui.widget.ProgressDialogBar;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BerthPayActivity extends BaseActivity {

    /**
     * Message code that requestParkLastApply posts to handler three seconds after a successful
     * apply; handleMessage matches it to open the success screen.
     */
    public static final int DELAY = 5;

    /**
     * Assigned in onCreate so other classes can reach the running screen; nothing in this class
     * resets it.
     */
    public static BerthPayActivity instance;

    private Context context;

    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_backview)
    View backview;

    /**
     * Tab bar holding pretxt and aftertxt, shown only for TYPE_BOTH, where the user switches
     * between the pay panel (preview) and the apply panel (afterview).
     */
    @BindView(R.id.berthpay_topview)
    View topview;

    @BindView(R.id.berthpay_pretxt)
    TextView pretxt;
    @BindView(R.id.berthpay_aftertxt)
    TextView aftertxt;
    @BindView(R.id.berthpay_preview)
    View preview;
    @BindView(R.id.berthpay_afterview)
    View afterview;

    /**
     * Berth-code entry on the pay panel; its finish listener stores the text in parkStr.
     */
    @BindView(R.id.berthpay_group_editText)
    GroupEditTextView groupEditTextView;
    /**
     * Berth-code entry on the apply panel; its finish listener stores the text in parkStr_after.
     */
    @BindView(R.id.berthpay_group_editText_after)
    GroupEditTextView groupEditTextView_after;

    @BindView(R.id.berthpay_ordertime)
    TextView ordertime;

    @BindView(R.id.berthpay_couponview)
    View couponview;
    @BindView(R.id.berthpay_coupontext)
    TextView coupontext;
    @BindView(R.id.berthpay_couponarrow)
    ImageView couponarrow;

    @BindView(R.id.berthpay_pre_roadview)
    View pre_raodview;
    @BindView(R.id.berthpay_pre_roadname)
    TextView pre_roadname;

    @BindView(R.id.berthpay_after_roadview)
    View after_raodview;
    @BindView(R.id.berthpay_after_roadname)
    TextView after_roadname;

    @BindView(R.id.berthpay_pre_carnotext)
    TextView precarnotext;
    @BindView(R.id.berthpay_pre_carnoview)
    View pre_carnoview;
    @BindView(R.id.berthpay_pre_carno)
    TextView precarno;
    @BindView(R.id.berthpay_pre_carnoline)
    View carnoline;
    @BindView(R.id.berthpay_carnoarrow)
    ImageView carnoarrow;
    @BindView(R.id.berthpay_after_carnoview)
    View after_carnoview;
    @BindView(R.id.berthpay_after_carno)
    TextView aftercarno;

    @BindView(R.id.berthpay_payment)
    TextView payment;
    @BindView(R.id.berthpay_couponpaytext)
    TextView couponpaytext;

    @BindView(R.id.berthpay_pre_payexplain)
    View pre_payexplain;
    @BindView(R.id.berthpay_after_payexplain)
    View after_payexplain;
    @BindView(R.id.berthpay_rule)
    TextView rule;
    @BindView(R.id.berthpay_buytimeview)
    View buytimeview;

    @BindView(R.id.berthpay_sure)
    Button pay;
    @BindView(R.id.berthpay_after_sure)
    Button after_sure;

    /**
     * The apply panel swaps these two views: the empty view shows until a six-digit code passes
     * the berth-status check, and shows again when the code is shortened.
     */
    @BindView(R.id.berthpay_berthinfo_empty)
    View berth_empty;
    @BindView(R.id.berthpay_berthinfo_info)
    View berth_info;

    @BindView(R.id.berthpay_wheelhour)
    CommonWheelView hour_wheel;
    @BindView(R.id.berthpay_wheelminute)
    CommonWheelView minute_wheel;
    /**
     * Chosen duration in minutes, always hour * 60 + min; 2 hours and 30 minutes gives 150. It is
     * sent as parktimes or time and drives the end time shown in ordertime.
     */
    private int timeNum = 0;

    private int hour = 0;
    private int min = 0;
    /**
     * 0 until a voucher is picked. 1 means VoucherID holds the pick. 2 means VPNMId holds it and
     * FSMoney is the price threshold below which a new price drops the pick.
     */
    private int vouchertype = 0;

    private List<String> hour_list = new ArrayList<>();
    private List<String> minute_list = new ArrayList<>();
    /**
     * reduceinfos receives the DiscountData entries, and couponInfos receives those same entries
     * followed by Items, so every discount entry appears in both lists.
     */
    private List<CouponInfo> reduceinfos = new ArrayList<>();
    private List<CouponInfo> couponInfos = new ArrayList<>();
    /**
     * Index of the last minute-wheel pick; the hour listener reads it to choose which setItems
     * call to make when it shrinks the minute list to 00, and then resets it to 1.
     */
    private int minindex = 1;

    private String str_carno;
    private String str_road;

    /**
     * Starts empty so that every length() == 6 check is false before any input.
     */
    private String parkStr = "";
    /**
     * Null until the apply-panel input reports; only requestParkLastApply reads it, and that is
     * reached through after_sure, which is enabled only after a six-digit code is accepted.
     */
    private String parkStr_after;

    private ListView carlist;
    private CarnolistAdapter adapter;
    private TextView nocar;

    /**
     * Seconds still left on the order, read from the intent only for TYPE_RENEW; showoutTime adds
     * it to the displayed end time.
     */
    private int RemainTime;
    /**
     * Read from the intent only for TYPE_RENEW, so it is 0 for every other type; 1 disables the
     * voucher row, and onCreate loads vouchers only while it is 0.
     */
    private int UseStatus;

    /**
     * Request code for VouchersSelActivity; showCarselDialog uses 77 for the add-plate screen, and
     * onActivityResult tells the two apart.
     */
    public static final int REQUEST_VOUCHER = 66;
    private ProgressDialogBar progressDialogBar;
    AlertDialog dialog;

    private ResCoupon resCoupon;
    private ResParkPrice resParkPrice;
    /**
     * Count shown in coupontext; requestVoucherInfo fills it by summing VPNum, and
     * setAvailableCount recalculates it against the current price.
     */
    private int AvailableCount;
    private int ReduceCount;

    /**
     * -1 means no voucher of that kind is applied; both values go into every pay and apply
     * request.
     */
    private int VoucherID = -1;
    private int VPNMId = -1;

    /**
     * True while money is still owed after the voucher, so the pay button opens PayModeActivity.
     * False when the voucher covers the price, so the button posts requestPark or requestRenew
     * without a payment step.
     */
    private Boolean paystate = true;
    /**
     * Amount taken off by the selected voucher, 0 when none; while it is nonzero,
     * setAvailableCount leaves coupontext showing the discount instead of the count.
     */
    private double couponprice = 0;
    private double FSMoney = 0;

    /**
     * Order code from the intent; sent with price and renew requests, and null when the caller
     * passes none.
     */
    private String ordercode;
    private int type;

    /**
     * Values of the "type" intent extra; initViews uses them to pick the title and which panels
     * show.
     */
    public static final int TYPE_PARK = 1;
    public static final int TYPE_ADDTIME = 2;
    public static final int TYPE_RENEW = 3;
    public static final int TYPE_AFTER = 4;
    public static final int TYPE_BOTH = 5;

    /**
     * Returned by both wheels' touch listeners. It is false from the start for TYPE_RENEW and
     * TYPE_ADDTIME. requestberthstatus sets it to true when the berth is rejected (status 0) and
     * false when it is accepted (status 1).
     */
    private Boolean canScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berthpay);
        context = BerthPayActivity.this;
        instance = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);

        // A missing type extra falls back to TYPE_PARK.
        type = getIntent().getIntExtra("type", TYPE_PARK);
        ordercode = getIntent().getStringExtra("ordercode");
        // initViews must run before this check because it is where UseStatus is read; for any type
        // other than TYPE_RENEW, UseStatus stays 0 and vouchers are always requested.
        initViews();
        if (UseStatus == 0){
            requestVoucherInfo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets up the layout for the current type, builds the hour and minute lists and wires every
     * listener. It reads MainnewActivity.resCarno.Data directly, so that static response must
     * already be loaded.
     */
    private void initViews() {

        ButtonUtility.setButtonFocusChanged(pay);
        ButtonUtility.setButtonFocusChanged(after_sure);

        rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        rule.getPaint().setAntiAlias(true);//抗锯齿

        // The amount label starts as the plain charge; it switches to the remaining-amount label
        // only after a voucher is applied.
        couponpaytext.setText("停车计费");

        if (type == TYPE_PARK) {
            title.setText("泊位号缴费");
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            topview.setVisibility(View.GONE);
        } else if (type == TYPE_RENEW) {
            title.setText("续费");
            // Renew arrives with the berth already known: the code is prefilled from BerthCode,
            // the road name comes from the intent, and the plate row and its divider are hidden
            // and disabled.
            RemainTime = getIntent().getIntExtra("RemainTime", 0);
            parkStr = getIntent().getStringExtra("BerthCode");
            str_road = getIntent().getStringExtra("roadname");
            UseStatus = getIntent().getIntExtra("UseStatus", 0);
            // UseStatus 1 shuts off voucher selection for this renewal; onCreate also skips the
            // voucher request in this case.
            if (UseStatus == 1){
                couponview.setEnabled(false);
                coupontext.setText("无可用");
                couponarrow.setVisibility(View.GONE);
            }
            carnoarrow.setVisibility(View.GONE);
            groupEditTextView.setTextStr(parkStr);

            preview.setVisibility(View.VISIBLE);
            pre_raodview.setVisibility(View.VISIBLE);
            pre_roadname.setText(str_road);
            afterview.setVisibility(View.GONE);
            topview.setVisibility(View.GONE);
            pre_carnoview.setVisibility(View.GONE);
            carnoline.setVisibility(View.GONE);
            pre_carnoview.setEnabled(false);
            precarnotext.setText("当前车牌");
            canScroll = false;
        } else if (type == TYPE_ADDTIME) {
            title.setText("次日续时");
            rule.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            afterview.setVisibility(View.GONE);
            topview.setVisibility(View.GONE);
            canScroll = false;
        } else if (type == TYPE_AFTER) {
            title.setText("泊位号申请");
            preview.setVisibility(View.GONE);
            afterview.setVisibility(View.VISIBLE);
            topview.setVisibility(View.GONE);
        } else if (type ==TYPE_BOTH){
            title.setText("我要停车");
            preview.setVisibility(View.GONE);
            afterview.setVisibility(View.VISIBLE);
            topview.setVisibility(View.VISIBLE);
        }

        // The plate preselected in UserInfo is shown on both panels only when the shared plate
        // list has at least one entry.
        if ((MainnewActivity.resCarno.Data.Items != null)
                && (MainnewActivity.resCarno.Data.Items.size() > 0)) {
            str_carno = UserInfo.sharedUserInfo().selcarno;
            precarno.setText(str_carno);
            aftercarno.setText(str_carno);
        }

        // The adapter wraps the shared static list itself, so plates appended in onActivityResult
        // end up in that same list.
        adapter = new CarnolistAdapter(context, MainnewActivity.resCarno.Data.Items);

        // Both action buttons start disabled at alpha 125 out of 255; they are enabled only once a
        // valid berth, and for pay a positive duration, exist.
        pay.setEnabled(false);
        pay.getBackground().setAlpha(125);

        after_sure.setEnabled(false);
        after_sure.getBackground().setAlpha(125);

        groupEditTextView.setinputtype(InputType.TYPE_CLASS_NUMBER);
        groupEditTextView.setheight(CommonUtility.dip2px(50));
        groupEditTextView.settextsize(25);
        // Only a complete six-digit code triggers the status check, and only for TYPE_PARK and
        // TYPE_BOTH, because renew and add-time already have their berth. Shorter input disables
        // pay again.
        groupEditTextView.setOnInputFinishListener(new GroupEditTextView.OnInputFinishListener() {
            @Override
            public void onInputFinish(String str) {
                parkStr = str;
                if (parkStr.length() == 6) {
                    if ((type == TYPE_PARK) || (type == TYPE_BOTH)) {
                        requestberthstatus(parkStr, TYPE_PARK);
                    }
                } else {
                    pay.setEnabled(false);
                    pay.getBackground().setAlpha(125);
                }
            }
        });

        groupEditTextView_after.setinputtype(InputType.TYPE_CLASS_NUMBER);
        groupEditTextView_after.setheight(CommonUtility.dip2px(50));
        groupEditTextView_after.settextsize(25);
        // On the apply panel a complete code always triggers the status check with TYPE_AFTER.
        // Anything shorter disables the button and restores the empty berth view.
        groupEditTextView_after.setOnInputFinishListener(new GroupEditTextView.OnInputFinishListener() {
            @Override
            public void onInputFinish(String str) {
                parkStr_after = str;
                if (parkStr_after.length() == 6) {
                    requestberthstatus(parkStr_after, TYPE_AFTER);
                } else {
                    after_sure.setEnabled(false);
                    after_sure.getBackground().setAlpha(125);
                    berth_empty.setVisibility(View.VISIBLE);
                    berth_info.setVisibility(View.GONE);
                }
            }
        });

        // The hour wheel lists 00 to 72, which is 73 entries, each padded to two digits.
        int k;
        for (k = 0; k <= 72; k++) {
            if (k < 10) {
                hour_list.add("0" + k);
            } else {
                hour_list.add(k + "");
            }
        }

        // Renew uses the plain minUnit steps. The other types also look at firstMinTime: a
        // 30-minute unit with a first period over 30 minutes gives only 00. Units of 0 or 60 give
        // only 00. Any other unit steps from 0 while below 60, so a unit of 15 gives 00, 15, 30
        // and 45.
        if (type == TYPE_RENEW) {
            setMinute_wheel();
        } else {
            if (UserInfo.sharedUserInfo().minUnit == 30) {
                if (UserInfo.sharedUserInfo().firstMinTime > 30) {
                    minute_list.add("00");
                } else {
                    for (k = 0; k <= 30; k = k + 30) {
                        if (k < 10) {
                            minute_list.add("0" + k);
                        } else {
                            minute_list.add(k + "");
                        }
                    }
                }
            } else if (UserInfo.sharedUserInfo().minUnit == 0 || UserInfo.sharedUserInfo().minUnit == 60) {
                minute_list.add("00");
            } else {
                for (k = 0; k < 60; k = k + UserInfo.sharedUserInfo().minUnit) {
                    if (k < 10) {
                        minute_list.add("0" + k);
                    } else {
                        minute_list.add(k + "");
                    }
                }
            }
        }

        hour_wheel.setOffset(1);
        hour_wheel.setItems(hour_list, true);
        hour_wheel.setOnWheelViewListener(new CommonWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // For TYPE_PARK and TYPE_BOTH the minute list is rebuilt on every hour change. At
                // hour 0 it holds only 00 when firstMinTime exceeds 30, and 00 and 30 otherwise.
                // Other hours use setMinute_wheel, which appends, so the list must be cleared
                // first.
                hour = Integer.parseInt(item);
                if ((type == TYPE_PARK) || (type == TYPE_BOTH)) {
                    minute_list.clear();
                    if (hour == 0) {
                        if (UserInfo.sharedUserInfo().firstMinTime > 30) {
                            minute_list.add("00");
                            // Only this branch resets min. In the other branches min keeps its
                            // previous value until the minute wheel reports again, and timeNum
                            // below is computed with it.
                            min = 0;
                            minute_wheel.setOffset(1);
                            if (minindex == 1) {
                                minute_wheel.setItems(minute_list, true);
                            } else {
                                minute_wheel.setItems(minute_list, false);
                                minindex = 1;
                            }
                        } else {
                            minute_list.add("00");
                            minute_list.add("30");
                            minute_wheel.setOffset(1);
                            minute_wheel.setItems(minute_list, true);
                        }
                    } else {
                        setMinute_wheel();
                        minute_wheel.setOffset(1);
                        minute_wheel.setItems(minute_list, true);
                    }
                }

                // Example: hour 1 and min 30 give timeNum 90; with a six-digit parkStr this
                // enables pay and shows an end time 90 minutes ahead, plus any RemainTime.
                timeNum = hour * 60 + min;

                if ((timeNum > 0) && (parkStr.length() == 6)) {
                    pay.setEnabled(true);
                    pay.getBackground().setAlpha(255);
                } else {
                    pay.setEnabled(false);
                    pay.getBackground().setAlpha(125);
                }

                if (timeNum != 0) {
                    buytimeview.setVisibility(View.VISIBLE);
                    ordertime.setText(showoutTime(timeNum));
                } else {
                    buytimeview.setVisibility(View.GONE);
                }

                // The three price variants differ as follows: park and both send an empty
                // ordercode, add-time adds stype bespeak, and renew sends the existing ordercode.
                if ((timeNum > 0) && (parkStr.length() == 6)) {
                    if ((type == TYPE_PARK) || (type == TYPE_BOTH)) {
                        requestGetParkPrice(timeNum, parkStr, false, "");
                    } else if (type == TYPE_ADDTIME) {
                        requestGetParkPrice(timeNum, parkStr, true, "");
                    } else if (type == TYPE_RENEW) {
                        requestGetParkPrice(timeNum, parkStr, false, ordercode);
                    }
                } else {
                    // With no duration or no berth, both the shown amount and the cached price
                    // drop to zero. The voucher count is then recalculated against price 0, so
                    // every entry with a positive threshold is subtracted.
                    payment.setText("￥0.00");
                    if (resParkPrice != null) {
                        resParkPrice.Data.data.price = 0;
                    }
                    setAvailableCount(2);
                }
            }
        });

        minute_wheel.setOffset(1);
        minute_wheel.setItems(minute_list, true);
        minute_wheel.setOnWheelViewListener(new CommonWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Same flow as the hour listener without rebuilding the list; minindex records the
                // pick so the hour listener can tell whether the minute wheel was moved off its
                // first entry.
                min = Integer.parseInt(item);
                minindex = selectedIndex;
                timeNum = hour * 60 + min;
                if ((timeNum > 0) && (parkStr.length() == 6)) {
                    pay.setEnabled(true);
                    pay.getBackground().setAlpha(255);
                } else {
                    pay.setEnabled(false);
                    pay.getBackground().setAlpha(125);
                }

                if (timeNum != 0) {
                    buytimeview.setVisibility(View.VISIBLE);
                    ordertime.setText(showoutTime(timeNum));
                } else {
                    buytimeview.setVisibility(View.GONE);
                }

                if ((timeNum > 0) && (parkStr.length() == 6)) {
                    if ((type == TYPE_PARK) || (type == TYPE_BOTH)) {
                        requestGetParkPrice(timeNum, parkStr, false, "");
                    } else if (type == TYPE_ADDTIME) {
                        requestGetParkPrice(timeNum, parkStr, true, "");
                    } else if (type == TYPE_RENEW) {
                        requestGetParkPrice(timeNum, parkStr, false, ordercode);
                    }
                } else {
                    payment.setText("￥0.00");
                    if (resParkPrice != null) {
                        resParkPrice.Data.data.price = 0;
                    }
                    setAvailableCount(2);
                }
            }
        });
        // Tab switch to the pay panel: it swaps panel visibility and the two tab colours, then
        // focuses the pay-panel code entry.
        pretxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview.setVisibility(View.VISIBLE);
                afterview.setVisibility(View.GONE);
                pretxt.setTextColor(getResources().getColor(R.color.title_bg));
                pretxt.setBackgroundColor(getResources().getColor(R.color.white));
                aftertxt.setTextColor(getResources().getColor(R.color.white));
                aftertxt.setBackgroundColor(getResources().getColor(R.color.pre_text));

                groupEditTextView.requestFocus();
            }
        });
        // Tab switch to the apply panel, mirroring the pay tab and focusing the apply-panel code
        // entry.
        aftertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview.setVisibility(View.GONE);
                afterview.setVisibility(View.VISIBLE);
                aftertxt.setTextColor(getResources().getColor(R.color.title_bg));
                aftertxt.setBackgroundColor(getResources().getColor(R.color.white));
                pretxt.setTextColor(getResources().getColor(R.color.white));
                pretxt.setBackgroundColor(getResources().getColor(R.color.pre_text));
                groupEditTextView_after.requestFocus();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cached price must exist before paying, which means a berth was accepted and a
                // duration was priced at least once; otherwise the user is asked to choose a
                // duration.
                if (resParkPrice != null) {
                    if (TextUtils.isEmpty(precarno.getText().toString().trim())) {
                        toast("请选择车牌");
                    } else {
                        if (paystate) {
                            Intent i = new Intent(BerthPayActivity.this.context, PayModeActivity.class);
                            i.putExtra("berthcode", parkStr);
                            i.putExtra("PlateNumber", str_carno);
                            i.putExtra("time", timeNum);
                            i.putExtra("FreePrice", couponprice);
                            i.putExtra("VoucherID", VoucherID);
                            i.putExtra("VPNMId", VPNMId);
                            i.putExtra("PayPrice", resParkPrice.Data.data.price);
                            // PayModeActivity receives type 3 for park and both, and type 4 plus
                            // ordercode for renew; other types send no type extra.
                            if ((type == TYPE_PARK) || (type == TYPE_BOTH)) {
                                i.putExtra("type", 3);
                            } else if (type == TYPE_RENEW) {
                                i.putExtra("type", 4);
                                i.putExtra("ordercode", ordercode);
                            }
                            pushActivity(i);
                        } else {
                            // paystate false means the voucher covers the whole price, so the
                            // application is posted without a payment step; add-time has no
                            // direct-post branch.
                            if ((type == TYPE_PARK) || (type == TYPE_BOTH)) {
                                requestPark();
                            } else if (type == TYPE_RENEW) {
                                requestRenew();
                            }
                        }
                    }

                } else {
                    toast("请选择购买时长");
                }
            }
        });
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NextpayRuleActivity.class);
                pushActivity(i);
            }
        });
        after_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks precarno, which every plate assignment in this class sets together with
                // aftercarno.
                if (TextUtils.isEmpty(precarno.getText().toString().trim())) {
                    toast("请选择车牌");
                } else {
                    requestParkLastApply();
                }
            }
        });
        after_carnoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarselDialog();
            }
        });
        pre_carnoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarselDialog();
            }
        });
        couponview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voucher screen needs both a six-digit berth and a cached price, because the
                // price is passed along as text.
                if ((parkStr.length() != 6)) {
                    toast("请先输入泊位编号");
                } else if (resParkPrice == null) {
                    toast("请选择购买时长");
                } else {
                    Intent i = new Intent(context, VouchersSelActivity.class);
                    i.putExtra("vouchertype", vouchertype);
                    // The current pick is passed back so the voucher screen can show it; with
                    // vouchertype 0 the VPNMId branch runs and sends -1.
                    if (vouchertype == 1) {
                        i.putExtra("CouponId", VoucherID);
                    } else {
                        i.putExtra("VPNMId", VPNMId);
                    }
                    i.putExtra("parkprice", resParkPrice.Data.data.price + "");
                    i.putExtra("couponprice", couponprice);
                    i.putExtra("applytype", 1);
                    startActivityForResult(i, REQUEST_VOUCHER);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        pre_payexplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PayexplainActivity.class);
                pushActivity(i);
            }
        });
        after_payexplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PayexplainActivity.class);
                pushActivity(i);
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BerthPayActivity.this.finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Lets ImageUtility react to each press state of the back area; returning false
                // leaves the click listener above free to fire.
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });
        // Consuming the touch keeps the wheel locked while canScroll is true
        hour_wheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return canScroll;
            }
        });
        minute_wheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return canScroll;
            }
        });
    }

    /**
     * Builds a text for a parking window that starts at 7:30: today if the current time is before
     * 7:30, otherwise tomorrow. The end is 7:30 plus time hours, capped at 18:00.
     */
    private String showParkTime(float time) {
        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
        String date = "";
        String parkTime = "";
        if ((mHour < 7) || ((mHour == 7) && (mMinute < 30))) {
            date = formatter.format(new Date());
            parkTime = date + "(今日)  7:30-";
        } else {
            // roll changes only the day-of-year field and leaves the year field as it is.
            calendar.roll(Calendar.DAY_OF_YEAR, 1);
            date = formatter.format(calendar.getTime());
            parkTime = date + "(明日)  7:30-";
        }

        // The cast drops the fraction. time 2.5 gives 10.0, which passes the whole-number test and
        // reads 10:00. time 3 gives 10.5, so hour 10 and :30. time 12 gives 19.5, which is capped
        // to 18:00.
        int hour = (int) (time + 7.5f);
        if (hour > 18) {
            hour = 18;
            parkTime = parkTime + hour + ":00";
        } else if ((time + 7.5f) % 1 == 0) {
            parkTime = parkTime + hour + ":00";
        } else {
            parkTime = parkTime + hour + ":30";
        }

        return parkTime;
    }

    /**
     * The end time is now plus time minutes plus RemainTime seconds. With time 90 and RemainTime
     * 600 that adds 5,400,000 + 600,000 ms, which is 100 minutes from now, formatted as yyyy-MM-dd
     * HH:mm.
     */
    private String showoutTime(int time) {
        return CommonUtility.longDateToStr(System.currentTimeMillis() + (time * 60 * 1000) + RemainTime * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * Appends the minute entries for minUnit without clearing minute_list, so each caller must
     * start from an empty list. Unlike the non-renew branch of initViews, it ignores firstMinTime,
     * so a 30-minute unit always yields 00 and 30.
     */
    private void setMinute_wheel() {
        int k;
        if (UserInfo.sharedUserInfo().minUnit == 30) {
            for (k = 0; k <= 30; k = k + 30) {
                if (k < 10) {
                    minute_list.add("0" + k);
                } else {
                    minute_list.add(k + "");
                }
            }
        } else if (UserInfo.sharedUserInfo().minUnit == 0 || UserInfo.sharedUserInfo().minUnit == 60) {
            minute_list.add("00");
        } else {
            for (k = 0; k < 60; k = k + UserInfo.sharedUserInfo().minUnit) {
                if (k < 10) {
                    minute_list.add("0" + k);
                } else {
                    minute_list.add(k + "");
                }
            }
        }
    }

    /**
     * Asks the server whether berthcode can be used. Status 0 shows the server's message. Status 1
     * either enables the apply panel (TYPE_AFTER) or requests a price. In both status-1 cases both
     * road-name rows are filled with the section name and pricing-strategy name. Any other status
     * changes nothing on screen.
     */
    private void requestberthstatus(final String berthcode, final int type) {

        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode", berthcode);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResBerthState>() {
            @Override
            public void onSuccess(Object response) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // toggleSoftInput flips the keyboard's state, and HIDE_NOT_ALWAYS lets a keyboard
                // the user opened explicitly stay up.
                ResBerthState res = (ResBerthState) response;
                if (res.Data.status.equals("0")) {
                    toast(res.Data.msg);
                    canScroll = true;
                } else if (res.Data.status.equals("1")) {
                    if (type == TYPE_AFTER){
                        after_sure.setEnabled(true);
                        after_sure.getBackground().setAlpha(255);
                        berth_empty.setVisibility(View.GONE);
                        berth_info.setVisibility(View.VISIBLE);
                    }else {
                        // This call uses the field parkStr rather than berthcode; the two are
                        // equal here because only the pay-panel input calls this method with a
                        // type other than TYPE_AFTER. timeNum can still be 0 at this point if no
                        // wheel has reported.
                        requestGetParkPrice(timeNum, parkStr, false, ordercode);
                    }
                    canScroll = false;
                    str_road = res.Data.data.sectionName;
                    pre_raodview.setVisibility(View.VISIBLE);
                    pre_roadname.setText(str_road + "(" + res.Data.data.pricingStrategyName + ")");
                    after_raodview.setVisibility(View.VISIBLE);
                    after_roadname.setText(str_road + "(" + res.Data.data.pricingStrategyName + ")");
                }

            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/BerthStatus", new ResBerthState(), params,null);
    }

    /**
     * Fetches the price for parktimes minutes on berthcode and then recomputes the amount due, the
     * button text, paystate and the voucher count. Both wheels and the berth-status check call it.
     */
    private void requestGetParkPrice(final int parktimes, final String berthcode, Boolean isbespeak, final String ordercode) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            if (isbespeak) {
                params.put("stype", "bespeak");
            }
            // Android's JSONObject.put removes the key when the value is null, so a null ordercode
            // is simply left out of the request.
            params.put("ordercode", ordercode);
            params.put("parktimes", parktimes);
            params.put("berthcode", berthcode);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResParkPrice>() {
            @Override
            public void onSuccess(Object response) {
                // A new price replaces the cached one even while a voucher is applied; couponprice
                // is then taken off the new price.
                resParkPrice = (ResParkPrice) response;
                // A threshold voucher is dropped when the new price falls below its FSMoney. For
                // example, FSMoney 20 and a new price of 15 clear the pick and restore the count
                // text.
                if ((vouchertype == 2) && (resParkPrice.Data.data.price < FSMoney)) {
                    coupontext.setText(AvailableCount + "张可用");
                    VoucherID = -1;
                    VPNMId = -1;
                    couponprice = 0;
                    FSMoney = 0;
                    paystate = true;
                }

                // The amount due is price minus couponprice. A price of 5 with a voucher of 3
                // shows 2 and keeps paystate true. A price of 4 with a voucher of 5 shows 0.00 and
                // sets paystate false, so the next tap posts the application directly.
                if ((resParkPrice.Data.data.price - couponprice) > 0) {
                    payment.setText("￥" + MathsUtil.formatMoneyData((resParkPrice.Data.data.price - couponprice) + ""));
                    pay.setText("立即支付");
                    paystate = true;
                } else {
                    payment.setText("￥0.00");
                    pay.setText("立即申请");
                    paystate = false;
                }
                setAvailableCount(2);
            }

            // A failed price request leaves the previous resParkPrice and the previously shown
            // amount in place.
            @Override
            public void onFailure(String responseString) {
            }
        }, "http://203.0.113.10:5001/api/Transaction/GetParkPrice", new ResParkPrice(), params,null);
    }

    /**
     * Posts a park application with the current berth, plate, duration, price and voucher fields;
     * the pay button reaches it only when paystate is false. RetCode 0 opens PaySuccessActivity
     * with money 0.0 and type 0 and then closes this screen; any other RetCode does nothing here.
     */
    private void requestPark() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode", parkStr);
            params.put("ApplyMethod", "1");
            params.put("PlateNumber", str_carno);
            params.put("time", timeNum);
            params.put("PayPrice", resParkPrice.Data.data.price + "");
            params.put("trade_type", "1");
            params.put("paytype", 1);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", couponprice+"");
            params.put("FreeTime", 0);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResRecharge>() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge) response;
                if (res.RetCode == 0) {
                    // Replaces the FINISH_POP style set in onCreate before this screen closes
                    // behind the success screen.
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent i = new Intent(context, PaySuccessActivity.class);
                    i.putExtra("money", 0.0);
                    i.putExtra("timelong", timeNum);
                    i.putExtra("type", 0);
                    pushActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/ParkApply", new ResRecharge(), params, context);
    }

    /**
     * Renew counterpart of requestPark: it sends ordercode instead of a plate and handles RetCode
     * 0 the same way.
     */
    private void requestRenew() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode", parkStr);
            params.put("time", timeNum);
            params.put("ApplyMethod", "1");
            params.put("ordercode", ordercode);
            params.put("citycode", Constants.citycode);
            params.put("PayPrice", resParkPrice.Data.data.price + "");
            params.put("trade_type", "1");
            params.put("paytype", 1);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", couponprice+"");
            params.put("FreeTime", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResRecharge>() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge) response;
                if (res.RetCode == 0) {
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent i = new Intent(context, PaySuccessActivity.class);
                    i.putExtra("money", 0.0);
                    i.putExtra("timelong", timeNum);
                    i.putExtra("type", 0);
                    pushActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/RenewApply", new ResRecharge(), params, context);
    }

    /**
     * Applies for the berth entered on the apply panel, sending the chosen plate as both
     * PlateNumber and PlateName. Status 0 shows the server's message. Any other status shows a
     * progress dialog and, 3000 ms later, posts DELAY to handler.
     */
    private void requestParkLastApply() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode", parkStr_after);
            params.put("CityCode", Constants.citycode);
            params.put("ApplyMethod", "1");
            params.put("PlateNumber", str_carno);
            params.put("PlateName", str_carno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResLoadBase>() {
            @Override
            public void onSuccess(Object response) {
                ResLoadBase res = (ResLoadBase) response;
                if (res.Data.status.equals("0")) {
                    toast(res.Data.msg);
                } else {
                    showprogress(context);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(DELAY);
                        }
                    }, 3000);
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/ParkLastApply", new ResLoadBase(), params, context);
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it uses that
     * thread's looper. DELAY closes the progress dialog, opens PaySuccessActivity with type 8 and
     * finishes this screen; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY:
                    dismissprogress();
                    Intent i = new Intent(context, PaySuccessActivity.class);
                    i.putExtra("type", 8);
                    pushActivity(i);
                    finish();
                    break;

            }
        }
    };

    /**
     * Loads vouchers in a single request of up to 999 entries starting from lastID 0. It is called
     * only from onCreate, so the lists it appends to start empty.
     */
    private void requestVoucherInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("pageSize", 999);
            params.put("VoucherStatus", 1);
            params.put("lastID", 0);
            params.put("UseType", 1);
            params.put("PayType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResCoupon>() {
            @Override
            public void onSuccess(Object response) {
                resCoupon = (ResCoupon) response;
                if (resCoupon.RetCode == 0) {
                    for (CouponInfo couponInfo : resCoupon.Data.DiscountData) {
                        reduceinfos.add(couponInfo);
                    }
                    for (CouponInfo couponInfo : reduceinfos) {
                        couponInfos.add(couponInfo);
                    }
                    for (CouponInfo couponInfo : resCoupon.Data.Items) {
                        couponInfos.add(couponInfo);
                    }
                    // The server's AvailableCount decides whether the voucher row is disabled.
                    // Otherwise the local count starts as the sum of VPNum over couponInfos and is
                    // then reduced by setAvailableCount mode 1.
                    if (resCoupon.Data.AvailableCount == 0) {
                        coupontext.setText("无可用优惠券");
                        couponarrow.setVisibility(View.GONE);
                        couponview.setEnabled(false);
                    } else {
                        for (CouponInfo couponInfo : couponInfos) {
                            AvailableCount = couponInfo.VPNum + AvailableCount;
                        }
                        setAvailableCount(1);
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Parkings/GetVoucherInfo", new ResCoupon(), params, context);
    }

    /**
     * Adjusts AvailableCount against the cached price. Mode 1 subtracts from the running total.
     * Mode 2 first rebuilds the total from VPNum and then subtracts. Each entry whose FSMoney or
     * ConsumptionSat exceeds the price removes 1, not its VPNum. FSMoney is parsed as a number on
     * each pass, so a non-numeric value throws NumberFormatException.
     */
    private void setAvailableCount(int type) {
        ReduceCount = 0;
        if (type == 1) {
            for (CouponInfo couponInfo : reduceinfos) {
                if (resParkPrice != null) {
                    if (Double.parseDouble(couponInfo.FSMoney) > resParkPrice.Data.data.price) {
                        ReduceCount++;
                    }
                } else {
                    // Before any price is known, mode 1 counts every discount entry as unusable,
                    // while the ConsumptionSat loop below subtracts nothing.
                    ReduceCount++;
                }
            }
            for (CouponInfo couponInfo : couponInfos) {
                if ((resParkPrice != null) && (couponInfo.ConsumptionSat > resParkPrice.Data.data.price)) {
                    ReduceCount++;
                }
            }
            AvailableCount = AvailableCount - ReduceCount;
        } else if (type == 2) {
            // Example for mode 2: entries with VPNum 2 and 1 give 3. With price 10, a discount
            // entry with FSMoney "20" adds 1 to ReduceCount. That entry also sits in couponInfos,
            // so its ConsumptionSat is checked again, and the result is 2 or 1.
            AvailableCount = 0;
            for (CouponInfo couponInfo : couponInfos) {
                AvailableCount = couponInfo.VPNum + AvailableCount;
            }

            for (CouponInfo couponInfo : reduceinfos) {
                if ((resParkPrice != null) && (Double.parseDouble(couponInfo.FSMoney) > resParkPrice.Data.data.price)) {
                    ReduceCount++;
                }
            }
            for (CouponInfo couponInfo : couponInfos) {
                if ((resParkPrice != null) && (couponInfo.ConsumptionSat > resParkPrice.Data.data.price)) {
                    ReduceCount++;
                }
            }

            AvailableCount = AvailableCount - ReduceCount;
        }
        // While a voucher is applied, coupontext keeps showing the discount and only the stored
        // count changes.
        if (couponprice == 0) {
            coupontext.setText(AvailableCount + "张可用");
        }
    }

    //加载启动对话框
    public void showprogress(Context context) {
        progressDialogBar = ProgressDialogBar.createDialog(context);
        progressDialogBar.show();
    }

    //取消提示对话框
    public void dismissprogress() {
        // The null check allows a call when no dialog is showing, and clearing the field makes a
        // repeated call do nothing.
        if (progressDialogBar != null) {
            progressDialogBar.dismiss();
        }
        progressDialogBar = null;
    }

    /**
     * Builds a new bottom-sheet dialog for choosing a plate on every call. The content is set
     * after show() because AlertDialog installs its own content view when it is first shown, which
     * would replace an earlier setContentView.
     */
    private void showCarselDialog() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_carnosel);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to the width stored by the application class instead of the default
        // dialog width.
        params.width = BotongparkApplacation.getWIDTH();
        window.setAttributes(params);
        View del = window.findViewById(R.id.dialog_carnosel_del);
        carlist = (ListView) window.findViewById(R.id.dialog_carnosel_carlist);
        Button addcar = (Button) window.findViewById(R.id.dialog_carnosel_add);
        nocar = (TextView) window.findViewById(R.id.dialog_carnosel_nocar);
        // Reuses the field adapter, so the list reflects any plate added since the activity
        // started.
        carlist.setAdapter(adapter);
        ButtonUtility.setButtonFocusChanged(addcar);

        // Shows the no-plate text in place of the list when the shared list is empty.
        if (MainnewActivity.resCarno.Data.Items.size() == 0) {
            nocar.setVisibility(View.VISIBLE);
            carlist.setVisibility(View.GONE);
        } else {
            nocar.setVisibility(View.GONE);
            carlist.setVisibility(View.VISIBLE);
        }

        carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The picked plate becomes str_carno and is shown on both panels, which keeps the
                // pay and apply checks in step.
                str_carno = (String) adapter.getItem(position);
                precarno.setText(str_carno);
                aftercarno.setText(str_carno);
            }
        });
        addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BerthPayActivity.this.context, CreatePlateActivity.class);
                // Request code 77 brings the new plate back through onActivityResult.
                startActivityForResult(i, 77);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current plate and voucher stay as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == 77) {
                // The new plate is appended to the shared static list, which other screens reading
                // MainnewActivity.resCarno also see. carlist is the dialog's list, created by
                // showCarselDialog, the only place the add button exists. The new plate is not
                // selected automatically.
                String carno = data.getStringExtra("carno");
                CarnoInfo carnoInfo = new CarnoInfo();
                carnoInfo.CarNo = carno;
                MainnewActivity.resCarno.Data.Items.add(carnoInfo);
                adapter = new CarnolistAdapter(context, MainnewActivity.resCarno.Data.Items);
                carlist.setAdapter(adapter);

                if (carlist.getVisibility() != View.VISIBLE) {
                    carlist.setVisibility(View.VISIBLE);
                    nocar.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_VOUCHER) {
                // The cancel extra clears the voucher: the full cached price is shown again and
                // every voucher field returns to its no-pick value, so paystate is true.
                if (data.hasExtra("cancel")) {
                    couponpaytext.setText("停车计费");
                    payment.setText("￥" + MathsUtil.formatMoneyData(resParkPrice.Data.data.price + ""));
                    coupontext.setText(AvailableCount + "张可用");
                    pay.setText("立即支付");
                    VoucherID = -1;
                    VPNMId = -1;
                    couponprice = 0;
                    FSMoney = 0;
                    paystate = true;
                } else {
                    // amount defaults to 0 and type defaults to 1 when the extras are absent; an
                    // "Id" missing from the result becomes 0 rather than -1.
                    couponprice = data.getDoubleExtra("amount", 0);
                    vouchertype = data.getIntExtra("type", 1);
                    if (vouchertype == 1) {
                        VoucherID = data.getIntExtra("Id", 0);
                        VPNMId = -1;
                        FSMoney = 0;
                    } else if (vouchertype == 2) {
                        VoucherID = -1;
                        VPNMId = data.getIntExtra("Id", 0);
                        FSMoney = data.getDoubleExtra("FSMoney", 0);
                    }
                    // The discount is shown as the raw double, so an amount of 3.0 reads -3.0元.
                    coupontext.setText("-" + couponprice + "元");
                    couponpaytext.setText("还需支付");

                    // Same rule as the price callback: a price of 8 with a voucher of 10 shows
                    // 0.00 and sets paystate false, so the next tap posts the application without
                    // payment.
                    if ((resParkPrice.Data.data.price - couponprice) > 0) {
                        payment.setText("￥" + MathsUtil.formatMoneyData((resParkPrice.Data.data.price - couponprice) + ""));
                        pay.setText("立即支付");
                        paystate = true;
                    } else {
                        payment.setText("￥0.00");
                        pay.setText("立即申请");
                        paystate = false;
                    }
                }
            }
        }
    }
}
