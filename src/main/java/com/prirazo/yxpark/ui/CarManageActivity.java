/*
 * Lists the user's registered car numbers and lets the user add a new one. The list comes from
 * MainnewActivity.resCarno, a static response shared with other screens: if it is already set,
 * onCreate shows it directly; otherwise requestcarnoinfo fetches the car list and stores the
 * response there. Adding goes through CreatePlateActivity, started for a result. On RESULT_OK the
 * returned carno is appended to the shared list, or the whole list is fetched if no shared
 * response exists yet. carnoInfos ends up pointing at the shared Items list, so entries appended
 * here are visible wherever that static is read.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.ResCarno;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.CarmanageAdapter;
import com.prirazo.yxpark.util.ImageUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManageActivity extends BaseActivity {

    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_text)
    TextView add_car;
    @BindView(R.id.carmanage_carlist)
    ListView carlist;
    @BindView(R.id.carmanage_empty)
    View empty;
    @BindView(R.id.ic_common_back)
    ImageView back;

    private Context context;
    private CarmanageAdapter adapter;
    /**
     * Starts as an empty local list but is later replaced by a reference to
     * MainnewActivity.resCarno.Data.Items.
     */
    private List<CarnoInfo> carnoInfos = new ArrayList<CarnoInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmanage);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);

        initViews();
        // A cached response is shown without a network call; an empty Items list shows the empty
        // view instead of the list.
        if (MainnewActivity.resCarno == null) {
            requestcarnoinfo();
        } else {
            if (MainnewActivity.resCarno.Data.Items.size() == 0) {
                carlist.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                carlist.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                carnoInfos = MainnewActivity.resCarno.Data.Items;
                adapter.setCarnoInfos(carnoInfos);
            }
        }
    }

    private void initViews() {
        title.setText("车牌管理");
        // The header's common_text view is reused here as the add button.
        add_car.setVisibility(View.VISIBLE);
        add_car.setText("新车牌");
        adapter = new CarmanageAdapter(context);
        carlist.setAdapter(adapter);
        add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CreatePlateActivity.class);
                // Request code 1; onActivityResult checks only the result code, not the request
                // code.
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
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
        // This listener replaces the one set on add_car above, since a view holds a single click
        // listener.
        add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CreatePlateActivity.class);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
        add_car.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the click listener; this handler only
                // changes the text alpha according to the touch action.
                ImageUtility.setTextAlpha(add_car, event.getAction(), context);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no cached response there is nothing to append to, so the full list is fetched
        // again. Otherwise the new plate is appended locally without a request. Example: the cache
        // holds 2 cars and the user adds one, so Items grows to 3 and the list is shown if it was
        // hidden.
        if (resultCode == RESULT_OK && MainnewActivity.resCarno == null) {
            requestcarnoinfo();
        } else if (resultCode == RESULT_OK) {
            // The result intent must carry a carno extra, and only CarNo is filled on the new
            // entry.
            String carno = data.getStringExtra("carno");
            CarnoInfo carnoInfo = new CarnoInfo();
            carnoInfo.CarNo = carno;
            MainnewActivity.resCarno.Data.Items.add(carnoInfo);
            carnoInfos = MainnewActivity.resCarno.Data.Items;
            adapter.setCarnoInfos(carnoInfos);
            if (carlist.getVisibility() != View.VISIBLE) {
                carlist.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
        }
    }

    private void requestcarnoinfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResCarno resCarno = (ResCarno) response;
                // The response is cached even when RetCode is not 0, so later visits skip the
                // request and read whatever Data it holds.
                MainnewActivity.resCarno = resCarno;
                if (resCarno.RetCode == 0) {
                    carlist.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    carnoInfos = MainnewActivity.resCarno.Data.Items;
                    adapter.setCarnoInfos(carnoInfos);
                } else if (resCarno.RetCode == 4) {
                    empty.setVisibility(View.VISIBLE);
                    carlist.setVisibility(View.GONE);
                    add_car.setVisibility(View.VISIBLE);
                    add_car.setText("新车牌");
                }
            }

            @Override
            public void onFailure(String errorString) {

            }
        }, "http://203.0.113.10:5001/api/Cars/List", new ResCarno(), params, context);
    }
}
