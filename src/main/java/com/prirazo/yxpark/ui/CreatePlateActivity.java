/*
 * Lets the user type a vehicle plate on a pop-up plate keyboard and registers it with the server.
 * keyboard() wires the InputView, the new-energy toggle button and the keyboard controller, whose
 * onChanged and onCompleted callbacks keep the current plate in mNumber and str_carno. The confirm
 * button checks mNumber and calls requestPlateNo, which posts the access token and plate. On
 * RetCode 0 it may first open OrderNewActivity, then returns the plate to the caller and finishes.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.core.KeyboardEntry;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.core.KeyboardType;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.support.KeyboardInputController;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.support.OnInputChangedListener;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.support.PopupKeyboard;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.InputView;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.KeyboardCallback;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePlateActivity extends BaseActivity implements OnInputChangedListener, KeyboardCallback {

    @BindView(R.id.ic_common_back)
    ImageView back;

    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.createcar_sure)
    Button sure;

    /**
     * Holds the activity itself so anonymous listeners, where this is the listener, can build
     * intents and pass a context to the HTTP call.
     */
    private Context context;
    /**
     * Assigned together with mNumber in both keyboard callbacks, so the two always hold the same
     * plate; it is what gets returned and forwarded.
     */
    private String str_carno;

    private PopupKeyboard mPopupKeyboard;
    private InputView mInputView;
    /**
     * Null until the controller reports a complete plate, and reset to null whenever an edit
     * leaves the plate incomplete.
     */
    private String mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        // The layout must be set before keyboard() runs, because it looks up input_view and
        // lock_type with findViewById.
        setContentView(R.layout.activity_creatcar);

        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);
        // Fills back, title, backview and sure; initViews uses all four, so it must run after this
        // binding.
        ButterKnife.bind(this);

        keyboard();

        initViews();
    }

    private void initViews() {

        ButtonUtility.setButtonFocusChanged(sure);

        title.setText("添加车牌");

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null here means no complete plate has been reported by onChanged or onCompleted.
                if (mNumber == null) {
                    toast("车牌号不能为空");
                } else if (mNumber.length() < 7) {
                    toast("请输入正确的车牌号");
                } else {
                    requestPlateNo(mNumber);
                }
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
                // Dims or restores the back icon according to the touch action, such as press or
                // release.
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                // Returning false leaves the event unconsumed, so the click listener still
                // receives the tap and finishes the screen.
                return false;
            }
        });
    }

    private void requestPlateNo(final String plateNO) {
        JSONObject params = new JSONObject();
        try {
            // The body carries the stored access token and the plate string, posted as JSON to the
            // create endpoint.
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CarNo", plateNO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResBase resBase = (ResBase) response;
                // RetCode 0 is the success case; other codes fall through without a toast or
                // result.
                if (resBase.RetCode == 0) {
                    // Only when the launching intent has a paymode extra is the order screen
                    // pushed, carrying the plate as PlateNumber; this screen still finishes
                    // afterwards.
                    if (getIntent().hasExtra("paymode")) {
                        Intent intent = new Intent(context, OrderNewActivity.class);
                        intent.putExtra("PlateNumber", str_carno);
                        pushActivity(intent);
                    }
                    toast("添加成功");
                    Intent i = new Intent();
                    // The caller reads the new plate back under the carno key with RESULT_OK.
                    i.putExtra("carno", str_carno);
                    setResult(RESULT_OK, i);
                    finish();
                } else if (resBase.RetCode == 4) {
                }
            }

            @Override
            public void onFailure(String responseString) {
                // The failure text from the HTTP layer is shown as-is.
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Cars/Create", new ResBase(), params, context);
    }

    // ----------------------------------------------------------------

    /**
     * 初始化车牌输入键盘
     */
    private void keyboard() {
        // 车牌号（通过InputView显示）
        mInputView = findViewById(R.id.input_view);
        // 新能源切换按钮
        Button lockTypeButton = findViewById(R.id.lock_type);
        // 创建弹出键盘控件
        mPopupKeyboard = new PopupKeyboard(this);
        // 将mInputView与弹出键盘绑定
        mPopupKeyboard.attach(mInputView, this);
        // 设置键盘类型
        mPopupKeyboard.getKeyboardView().setKeyboardType(KeyboardType.CIVIL_WJ);
        // 设置控制器
        mPopupKeyboard
                .getController()
                .setDebugEnabled(true)
                // 绑定新能源切换按钮
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {

                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        // The super call keeps the proxy's own handling of the type change before
                        // the screen adds its own.
                        super.onNumberTypeChanged(isNewEnergyType);
                        // 同步新能源状态到InputView
                        mInputView.setLimit(isNewEnergyType);

                        // The button background mirrors the toggle: selected artwork for
                        // new-energy plates, unselected otherwise.
                        if (isNewEnergyType) {
                            lockTypeButton.setBackgroundResource(R.mipmap.keyboard_selected);
                        } else {
                            lockTypeButton.setBackgroundResource(R.mipmap.keyboard_unselected);
                        }
                    }
                });
        // 监听车牌输入变化
        mPopupKeyboard.getController().addOnInputChangedListener(this);
        // 添加事件Callback
        mPopupKeyboard.getKeyboardView().addKeyboardCallback(this);
        // 更新显示车牌号
        mPopupKeyboard.getController().updateNumber("云");
        // The keyboard view is refreshed with the same preset prefix, so its keys match the text
        // the controller now holds.
        mPopupKeyboard.getKeyboardView().update("云", 1);
    }

    /**
     * 车牌输入变化Callback
     */
    @Override
    public void onChanged(String number, boolean isCompleted) {
        // Incomplete input clears both fields, so the confirm button refuses to send a partial
        // plate.
        mNumber = str_carno = isCompleted ? number : null;
    }

    /**
     * 车牌输入完成Callback
     */
    @Override
    public void onCompleted(String number, boolean isAutoCompleted) {
        // Stores the plate whether the user finished it or it was auto-completed.
        mNumber = number;
        str_carno = number;
    }

    /**
     * 车牌输入键，点击后显示的字符
     */
    @Override
    public void onTextKey(String text) {

    }

    /**
     * 车牌删除键被点击
     */
    @Override
    public void onDeleteKey() {
    }

    /**
     * 键盘点击确定按钮
     */
    @Override
    public void onConfirmKey() {
        // 关闭键盘
        mPopupKeyboard.dismiss(this);
    }

    /**
     * 更新键盘
     */
    @Override
    public void onUpdateKeyboard(KeyboardEntry keyboard) {
    }
}
