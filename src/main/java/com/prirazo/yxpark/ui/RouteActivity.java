/*
 * Shows a map with two markers and fills in the park's address and the straight-line distance
 * between the markers. The start point is taken from ParkLatLng.gpsPoint(), and the end point and
 * address are read from the launching intent. onCreate binds the views, hands the saved state to
 * the MapView, reads both points, fills the text views and then sets up the map once. The
 * lifecycle overrides forward each activity callback to the MapView, which needs them to draw and
 * release its resources. Both points are read before initViews and initMap because both methods
 * depend on them.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.ParkLatLng;

/**
 * The way from the user's last fix to a park: both points on the map, the park's address and the
 * straight-line distance.
 */
public class RouteActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.route_addr)
    TextView addr;
    @BindView(R.id.route_distance)
    TextView distance;

    private Context context;
    private AMap aMap;//地图控制器对象
    private UiSettings mUiSettings;

    /**
     * Set once in onCreate and only read afterwards, by the distance text, the markers and the
     * zoom calculation.
     */
    private LatLng start_latlng;
    private LatLng end_latlng;
    private String endaddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        // mapView is non-null only after ButterKnife.bind, so this forwarding must come after it.
        mapView.onCreate(savedInstanceState);
        start_latlng = ParkLatLng.gpsPoint().latLng();
        // A missing extra falls back to 0, so an intent without coordinates puts the end marker at
        // latitude 0, longitude 0.
        end_latlng = new LatLng(getIntent().getDoubleExtra("endlatitude", 0), getIntent().getDoubleExtra("endlongitude", 0));
        endaddr = getIntent().getStringExtra("endaddr");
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initViews() {
        title.setText("路线");
        addr.setText(endaddr);
        float f_distance = AMapUtils.calculateLineDistance(start_latlng, end_latlng);
        // Below 1000 m the value is truncated to whole metres, so 850.7 gives "850m". From 1000 m
        // it is shown in km rounded to one decimal: 2345 m gives round(23.45) = 23, then 23 / 10f
        // = 2.3, so "2.3km".
        if (f_distance < 1000) {
            distance.setText((int) f_distance + "m");
        } else {
            distance.setText(Math.round((f_distance / 1000) * 10) / 10f + "km");
        }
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
                // Returning false leaves the touch unconsumed, so the click listener above still
                // receives the tap and finishes the activity.
                return false;
            }
        });
    }

    private void initMap() {
        // The null check keeps the markers from being added twice if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
        mUiSettings.setCompassEnabled(false);//指南针
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮

        //起点：我的位置
        MarkerOptions startOptions = new MarkerOptions();
        startOptions.position(start_latlng);
        // An anchor of 0.5, 0.5 puts the icon's centre, not its bottom edge, on the coordinate.
        startOptions.anchor(0.5f, 0.5f);
        startOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        aMap.addMarker(startOptions);

        //终点：停车场
        MarkerOptions endOptions = new MarkerOptions();
        endOptions.position(end_latlng);
        endOptions.anchor(0.5f, 0.5f);
        endOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_red_position));
        aMap.addMarker(endOptions);

        // 两点的中点居中，缩放到两点都在屏内
        LatLng center = new LatLng((start_latlng.latitude + end_latlng.latitude) / 2,
                (start_latlng.longitude + end_latlng.longitude) / 2);
        // These are two separate camera moves: zoomTo sets only the level, then changeLatLng
        // recentres without changing it. The final view therefore shows the computed zoom around
        // the midpoint.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomFor(center)));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
    }

    /**
     * A zoom level at which both points fit in about 200 dp: at level z the world is 256 * 2^z dp
     * wide, so the span between the points gets 200 dp when 2^z = 200 * 40075016 * cos(lat) / (256 * metres).
     */
    private float zoomFor(LatLng center) {
        float f_distance = AMapUtils.calculateLineDistance(start_latlng, end_latlng);
        // Below 1 m, including identical points, the formula would divide by a near-zero distance,
        // so the closest allowed zoom is returned directly.
        if (f_distance < 1) {
            return 17;
        }
        // For points 1000 m apart at latitude 30: 200 * 40075016 * 0.866 / 256000 ≈ 27113, and
        // log2(27113) ≈ 14.7.
        double scale = 200 * 40075016.0 * Math.cos(Math.toRadians(center.latitude)) / (256 * f_distance);
        float zoom = (float) (Math.log(scale) / Math.log(2));
        // The result is clamped to the range 3 to 17, so very distant points still get zoom 3 and
        // very near ones 17.
        return Math.max(3, Math.min(17, zoom));
    }
}
