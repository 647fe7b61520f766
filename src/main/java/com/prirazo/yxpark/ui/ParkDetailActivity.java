/*
 * Shows one parking location, passed in the intent as a ParkMapinfo under "parkMapinfo": its
 * address, name, space counts and price text, and a fixed map centered on its coordinates with a
 * marker. onCreate binds views and forwards the saved state to the MapView, then fills the views
 * before setting up the map. onResume, onPause and onDestroy also forward to the MapView. The
 * navigation view opens RouteActivity with the location's coordinates and name as the destination.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;

public class ParkDetailActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.park_detail_address)
    TextView address;
    @BindView(R.id.park_detail_parkname)
    TextView parkname;
    @BindView(R.id.park_detail_space)
    TextView space;
    @BindView(R.id.park_detail_pricedesc)
    TextView pricedesc;
    @BindView(R.id.parkdetail_navi)
    View navi;
    @BindView(R.id.park_detail_map)
    MapView mapView;

    private Context context;
    private ParkMapinfo parkMapinfo;
    private UiSettings mUiSettings;

    private AMap aMap;//地图控制器对象
    private Marker marker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkdetail);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        // The MapView receives onCreate before initMap calls getMap, and the other lifecycle
        // overrides keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        // The extra must be present, because initViews and setUpMap read its fields without a null
        // check.
        parkMapinfo = (ParkMapinfo) getIntent().getSerializableExtra("parkMapinfo");
        initViews();
        initMap();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initViews() {
        title.setText("路段详情");
        address.setText(parkMapinfo.SeationAddress);
        parkname.setText(parkMapinfo.ParkingName);
        // Shows current over total. For example, CurrentParkingNo 12 and TotalParkingNo 40 give
        // "车位：12/40".
        space.setText("车位：" + parkMapinfo.CurrentParkingNo + "/" + parkMapinfo.TotalParkingNo);
        pricedesc.setText(parkMapinfo.StrategyInfo);
        navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RouteActivity.class);
                // Latitude and Longitude are strings. A value that is not a number makes
                // parseDouble throw NumberFormatException here and in setUpMap.
                i.putExtra("endlatitude", Double.parseDouble(parkMapinfo.Latitude));
                i.putExtra("endlongitude", Double.parseDouble(parkMapinfo.Longitude));
                i.putExtra("endaddr", parkMapinfo.ParkingName);
                pushActivity(i);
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

    private void initMap() {
        // The null guard means the map is configured only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 设置地图的显示级别
        MarkerOptions markerOptions = new MarkerOptions();
        // An anchor of 0.5, 0.5 puts the icon's center, not its bottom edge, on the coordinates.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_red_position)));
        marker = aMap.addMarker(markerOptions);
        mUiSettings.setCompassEnabled(false);//指南针
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮
        // With scroll and zoom gestures off, the user cannot move the map away from the location.
        mUiSettings.setScrollGesturesEnabled(false);//滚动手势
        mUiSettings.setZoomGesturesEnabled(false);//缩放手势
        LatLng latLng = new LatLng(Double.parseDouble(parkMapinfo.Latitude), Double.parseDouble(parkMapinfo.Longitude));
        // The zoom is set first, then the camera is centered, and the marker is moved from its
        // default position onto the same point.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        marker.setPosition(latLng);
    }
}
