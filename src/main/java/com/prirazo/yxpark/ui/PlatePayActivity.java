/*
 * Lists the user's saved plates so that one can be picked for payment, and lets a new plate be
 * added. The "type" extra read in onCreate decides what a tap does. For "ordercar" it opens
 * OrderNewActivity with the plate and closes; for "outtimecar" it returns the plate to the caller
 * as the result. The list is the one held in MainnewActivity.resCarno, so plates added here
 * through CreatePlateActivity are appended to that shared list.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.ui.adapter.CarListAdapter;
import com.prirazo.yxpark.util.ImageUtility;

import java.util.ArrayList;
import java.util.List;

public class PlatePayActivity extends BaseActivity {

    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.common_text)
    TextView addcar;

    @BindView(R.id.ic_common_back)
    ImageView back;

    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.platepay_carlist)
    ListView carlist;

    private List<CarnoInfo> carnoInfos=new ArrayList<>();
    private CarListAdapter adapter;

    private Context context;

    /**
     * 1 for "ordercar", 2 for "outtimecar", and it stays 0 when the extra matches neither; with 0,
     * a tap on a plate does nothing.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platepay);
        this.context=this;
        setFinishStyle(FinishStyle.FINISH_POP);

        ButterKnife.bind(this);

        if(getIntent().getStringExtra("type").equals("ordercar")){
            type=1;
        }else if(getIntent().getStringExtra("type").equals("outtimecar")){
            type=2;
        }
        initViews();
    }

    private void initViews() {
        title.setText("选择要缴费的车牌");
        addcar.setVisibility(View.VISIBLE);
        addcar.setText("新车牌");

        // Takes the shared list object itself rather than a copy, so changes here and in
        // MainnewActivity affect the same items.
        carnoInfos=MainnewActivity.resCarno.Data.Items;

        adapter=new CarListAdapter(context,carnoInfos);
        carlist.setAdapter(adapter);
        carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type==1){
                    // FINISH_NONE replaces the pop exit because OrderNewActivity is pushed right
                    // before this page finishes.
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent i=new Intent(context,OrderNewActivity.class);
                    i.putExtra("PlateNumber",carnoInfos.get(position).CarNo);
                    pushActivity(i);
                    finish();
                }else if(type==2){
                    // The chosen plate goes back under the PlateNumber key through setResult, for
                    // a caller that started this page for a result.
                    Intent intent=new Intent();
                    intent.putExtra("PlateNumber",carnoInfos.get(position).CarNo);
                    setResult(RESULT_OK,intent);
                    finish();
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
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back,event.getAction());
                return false;
            }
        });

        addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,CreatePlateActivity.class);
                // Uses request code 1; onActivityResult below handles the returned plate.
                startActivityForResult(i,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        addcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setTextAlpha(addcar,event.getAction(),context);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Any RESULT_OK result is read as a new plate under the
        // "carno" key and appended to the shared list, and a fresh adapter is set so the list
        // shows it.
        if(resultCode==RESULT_OK){
            String carno=data.getStringExtra("carno");
            CarnoInfo carnoInfo=new CarnoInfo();
            carnoInfo.CarNo=carno;
            MainnewActivity.resCarno.Data.Items.add(carnoInfo);
            carnoInfos=MainnewActivity.resCarno.Data.Items;

            adapter=new CarListAdapter(context,carnoInfos);
            carlist.setAdapter(adapter);
        }
    }
}
