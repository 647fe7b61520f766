/*
 * Shows the road-section list by giving the shared ParkMapinfo list to a ParkListAdapter, and
 * opens ParkDetailActivity with the entry for a tapped row. onCreate must bind the views with
 * ButterKnife before initViews runs, because initViews writes to the bound title, list and back
 * views. The back area finishes the screen on click and passes each touch action to ImageUtility
 * along with the back icon.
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
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.ui.adapter.ParkListAdapter;
import com.prirazo.yxpark.util.ImageUtility;

import java.util.ArrayList;

public class ParkListActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.parklist)
    ListView parklist;
    private Context context;
    private ArrayList<ParkMapinfo> parkInfos;
    private ParkListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parklist);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        // ButterKnife.bind has to run after setContentView, because it looks the views up in the
        // layout that was just set.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("路段列表");
        parkInfos = ParkMapinfo.sharedParkMapinfos();
        adapter = new ParkListAdapter(context);
        parklist.setAdapter(adapter);
        // The same list object feeds the adapter and is read by the row click handler, so a row
        // position indexes parkInfos directly.
        adapter.setParkMapInfos(parkInfos);

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                // Returning false leaves the touch unconsumed, so the click listener above still
                // gets the tap.
                return false;
            }
        });

        parklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ParkMapinfo parkMapinfo = parkInfos.get(position);
                Intent i = new Intent(context, ParkDetailActivity.class);
                // putExtra takes an object only if it is Serializable or Parcelable, so
                // ParkMapinfo must stay one of those for ParkDetailActivity to read it back.
                i.putExtra("parkMapinfo", parkMapinfo);
                pushActivity(i);
            }
        });
    }

}
