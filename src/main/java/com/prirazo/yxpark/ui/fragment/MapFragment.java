/*
 * Shows parking lots on an AMap map inside a fragment, with the user's position supplied by an
 * AMapLocationClient and a panel describing one selected lot. When a camera move settles, and at
 * least 1500 ms have passed since the last query, it posts the map centre and a radius derived
 * from the current scale to the parking API. It then compares the returned lots with the markers
 * already on the map, removing stale markers and adding new ones whose colour reflects remaining
 * spaces over total spaces. Selecting a lot, by tapping its marker or by returning from the search
 * screen, switches that marker to the selected layout, restores the previous one and fills the
 * name, space counts and distance fields. The fields tmp_mark, tmpmakview and tmpLatLng carry the
 * selection across refreshes, so a selected lot keeps its highlight when its marker is recreated.
 */
package com.prirazo.yxpark.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.Image;
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.bean.ResParking;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.MapSeachActivity;
import com.prirazo.yxpark.ui.ParkDetailActivity;
import com.prirazo.yxpark.ui.ParkListActivity;
import com.prirazo.yxpark.ui.RouteActivity;
import com.prirazo.yxpark.ui.widget.RemindbothDialog;
import com.prirazo.yxpark.util.AnimationUtility;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.GeoAddr;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.ParkLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车场地图界面
 */
public class MapFragment extends Fragment implements LocationSource,AMapLocationListener,AMap.OnMarkerClickListener {

    /**
     * Minimum gap in milliseconds between two park queries; camera moves that settle sooner after
     * the last query send no request.
     */
    private static final int INTERVAL = 1500;

    @BindView(R.id.map_location)
    Button location;

    @BindView(R.id.mapview)
    MapView mapView;   //地图

    @BindView(R.id.map_parklist)
    ImageView parklist;    //停车场列表按钮

    @BindView(R.id.map_seach_txt)
    TextView seachtxt;

    @BindView(R.id.map_park_parkname)
    TextView parkname;

    @BindView(R.id.map_park_remain)
    TextView remain;  //余位

    @BindView(R.id.map_park_total)
    TextView total;  //总位数

    @BindView(R.id.map_park_route)
    View route; //路线导航

    @BindView(R.id.map_park_nav)
    View nav;

    @BindView(R.id.map_park_distance)
    TextView distance; //目的地距离

    @BindView(R.id.map_parklist_view)
    View parklist_view;

    @BindView(R.id.map_parkinfo_view)
    View parkinfo_view;

    @BindView(R.id.map_park_parkinfoview)
    View map_parkinfo_view;

    @BindView(R.id.map_park_empty)
    View map_empty_view;

    /**
     * The map and its UI settings are fetched once in initMap; the location client below is built
     * in activate and torn down in deactivate, so it is null while the fragment is paused.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Listener handed over by AMap in activate; onLocationChanged forwards each fix to it so the
     * map draws the user's position, and while it is null (after deactivate) fixes are dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Kept so at most one reminder dialog exists at a time; every dismissal path sets it back to
     * null so a later location failure can show a new one.
     */
    private RemindbothDialog remindDialog = null;
    /**
     * Most recently added marker; onActivityResult reads it right after addMarkersToMap to select
     * the marker just created.
     */
    private Marker marker;
    /**
     * Currently selected marker, whose icon showMarkInfo resets to tmpmakview before another
     * marker is selected.
     */
    private Marker tmp_mark;
    /**
     * Lots from the last successful query, replaced by the shared list in each response.
     */
    private List<ParkMapinfo> parkMapinfos = new ArrayList<>();
    /**
     * Markers currently tracked, each carrying its ParkMapinfo as the marker object; the response
     * handler matches them to returned lots by DICT_Parking_CityID.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Request codes that let onActivityResult tell a return from the location settings screen
     * apart from a return from the search screen.
     */
    private final int REQUETCODE_LOCATION = 1;

    private final int REQUETCODE_PARKSEACH = 2;

    /**
     * Set when the location settings screen returns without RESULT_OK; the next successful fix
     * then recentres the map once and clears it.
     */
    private Boolean ismylocation = false;
    /**
     * Query radius from the last settled camera move, computed in onCameraChangeFinish.
     */
    private int Radius;
    private ParkMapinfo info;
    /**
     * Time of the last query, compared with INTERVAL to throttle requests.
     */
    private long mUpdateTime;
    /**
     * These four view references are scratch space refilled each time a marker icon is inflated;
     * no state is kept in them between calls.
     */
    private TextView maker_normal_txt;
    private TextView maker_sel_txt;
    private ImageView marker_normal_img;
    private ImageView marker_sel_img;
    /**
     * Position of the selected lot; addMarkersToMap draws a lot at exactly this position with the
     * selected layout, so the highlight survives a refresh that recreates the marker.
     */
    private LatLng tmpLatLng;
    /**
     * Normal-layout icon view for the selected lot, built in showMarkInfo and used to restore that
     * marker when a different one is selected.
     */
    private View tmpmakview;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_map, container, false);
        // Views must be bound before initViews attaches listeners to them.
        ButterKnife.bind(this, rootView);
        // The MapView has to receive onCreate with the saved state before initMap calls getMap, so
        // this order is required.
        mapView.onCreate(savedInstanceState);
        initViews();
        initMap();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding the bundle lets the MapView restore its own state when the fragment is
        // recreated.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Enabling my-location makes AMap call activate on this LocationSource, which rebuilds the
        // location client that onPause destroyed.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while the fragment is not in the foreground;
        // onResume brings it back through activate.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After a normal onPause the client is already null, so this check only matters if
        // destruction happens without deactivate having run.
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(){
        // Raising these views above the MapView keeps them visible and able to receive touches.
        nav.bringToFront();
        parkinfo_view.bringToFront();
        seachtxt.bringToFront();

        ButtonUtility.setButtonFocusChanged(location);
        seachtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MapSeachActivity.class);
                // The chosen lot comes back in onActivityResult under REQUETCODE_PARKSEACH.
                startActivityForResult(i, REQUETCODE_PARKSEACH);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zooms to level 17, then centres on the last fix stored by onLocationChanged; the
                // map-loaded listener runs the same pair.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(ParkLatLng.gpsPoint().latLng()));
            }
        });


        parklist_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ParkListActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // nav and route both open RouteActivity with coordinates parsed from the strings in info,
        // so they depend on a lot having been shown by showMarkInfo or the search result first.
        nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), RouteActivity.class);
                i.putExtra("endlatitude",Double.parseDouble(info.Latitude));
                i.putExtra("endlongitude",Double.parseDouble(info.Longitude));
                i.putExtra("endaddr",info.ParkingName);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),RouteActivity.class);
                i.putExtra("endlatitude",Double.parseDouble(info.Latitude));
                i.putExtra("endlongitude",Double.parseDouble(info.Longitude));
                i.putExtra("endaddr",info.ParkingName);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        map_parkinfo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole selected ParkMapinfo to the detail screen as an extra.
                Intent i = new Intent(getActivity(), ParkDetailActivity.class);
                i.putExtra("parkMapinfo", info);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        parklist_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(parklist, motionEvent.getAction());
                // Returning false leaves the touch unconsumed, so the click listener above still
                // fires while the list icon's alpha follows the press state.
                return false;
            }
        });


    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {

        // The null check makes repeated calls harmless: the map and its settings are fetched and
        // configured only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The built-in zoom, location and compass controls are hidden; the fragment's own location
        // button does the recentring.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));

        // A transparent stroke, a fill with zero alpha and zero stroke width together hide the
        // accuracy circle, leaving only the icon.
        myLocationStyle.strokeColor(Color.TRANSPARENT);

        myLocationStyle.radiusFillColor(Color.argb(0,0,0,10));

        myLocationStyle.strokeWidth(0);

        // anchor(1,1) pins the icon's bottom-right corner to the location point.
        myLocationStyle.anchor(1,1);

        aMap.setMyLocationStyle(myLocationStyle);
        // With this fragment as LocationSource, AMap drives activate and deactivate and receives
        // fixes through mListener.
        aMap.setLocationSource(this);// 设置定位监听

        // Marker taps go to onMarkerClick, which selects the lot.
        aMap.setOnMarkerClickListener(this);

        // 设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                // Once the map has loaded, the camera jumps to zoom 17 at the last stored GPS
                // point.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(ParkLatLng.gpsPoint().latLng()));

            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                // 限制刷新频率
                if(System.currentTimeMillis() - mUpdateTime > INTERVAL)
                {
                    // getScalePerPixel gives metres per pixel, so this is that scale times half
                    // the value from getHEIGHT; for example 2.0 m/px with a height of 1920 gives a
                    // radius of 1920.
                    Radius = (int)(aMap.getScalePerPixel()* BotongparkApplacation.getHEIGHT()  /2);
                    LatLng centerLatLng = cameraPosition.target;
                    // The centre is sent longitude first with six decimals: longitude 120.5 and
                    // latitude 30.25 become "120.500000,30.250000".
                    String Centerpoint = String.format("%1.6f", centerLatLng.longitude) + "," + String.format("%1.6f", centerLatLng.latitude);
                    requestParkInfo(Centerpoint,Radius);
                    // The timestamp is taken only when a query is sent, so the 1500 ms gap counts
                    // from the last request, not the last camera move.
                    mUpdateTime = System.currentTimeMillis();
                }
            }
        });

    }

    /**
     * Builds the JSON body with radius, city code and centre; if a put throws, the exception is
     * printed and the request still goes out with the keys added so far.
     */
    private void requestParkInfo(String Centerpoint,int Radius){

        JSONObject params = new JSONObject();
        try {
            params.put("Radius", Radius);
            params.put("CityCode", Constants.citycode);
            params.put("Centerpoint",Centerpoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shared list is cleared before each post; onSuccess then reads it back through
        // sharedParkMapinfos().
        ParkMapinfo.cleargParkMapinfos();
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                int stillListed = 0;
                int hasMarker = 0;
                parkMapinfos = ParkMapinfo.sharedParkMapinfos();
                List<Marker> delMakers = new ArrayList<Marker>();
                // First pass: a marker whose lot ID is absent from the new list is removed from
                // the map and queued in delMakers, because removing it from markers inside this
                // for-each would break the iteration.
                for(Marker marker : markers){
                    ParkMapinfo tmpInfo = (ParkMapinfo)marker.getObject();
                    for(ParkMapinfo parkInfo : parkMapinfos){
                        if(tmpInfo.DICT_Parking_CityID == parkInfo.DICT_Parking_CityID ){
                            stillListed = 1;
                            break;
                        }
                    }
                    // stillListed is shared across iterations, so it must go back to 0 after every
                    // match or later markers would be kept wrongly.
                    if(stillListed == 0){
                        delMakers.add(marker);
                        marker.remove();
                    }else {
                        stillListed = 0;
                    }
                }
                // Second pass: a lot with no matching marker gets one; removed markers still in
                // the list never match, since their IDs were absent from the response, and because
                // addMarkersToMap appends to markers, a lot ID repeated in the response gets just
                // one marker.
                for(ParkMapinfo parkInfo : parkMapinfos){
                    for(Marker marker : markers){
                        ParkMapinfo tmpInfo = (ParkMapinfo)marker.getObject();
                        if(parkInfo.DICT_Parking_CityID == tmpInfo.DICT_Parking_CityID ){
                            hasMarker = 1;
                            break;
                        }
                    }
                    if(hasMarker == 0){
                        addMarkersToMap(parkInfo);
                    }else {
                        hasMarker = 0;
                    }
                }

                // The queued markers leave the list only now that both passes are done iterating
                // it.
                for(Marker marker : delMakers){
                    markers.remove(marker);
                }

                // When lots arrive while the info panel is hidden (the first result, or after an
                // empty one), the panel is shown and the first tracked marker is selected; if the
                // panel is already visible the current selection is kept.
                if (parkMapinfos.size() > 0){
                    if(map_parkinfo_view.getVisibility() == View.GONE){
                        map_parkinfo_view .setVisibility(View.VISIBLE);
                        map_empty_view.setVisibility(View.GONE);
                        showMarkInfo(markers.get(0));
                    }
                }else{
                    // An empty result swaps the info panel for the empty view, only if that view
                    // is not already showing.
                    if(map_empty_view.getVisibility() == View.GONE){
                        map_parkinfo_view .setVisibility(View.GONE);
                        map_empty_view.setVisibility(View.VISIBLE);
                    }
                }

            }

            // A failed request changes nothing: the existing markers and panels stay as they were.
            @Override
            public void onFailure(String responseString) {

            }
        }, "http://203.0.113.10:5001/api/Parkings/GetParkingCurrentPointInfo",new ResParking(),params,null);
    }


    /**
     * Draws one lot as a marker; state is remaining over total spaces, e.g. 12 of 40 gives 0.3,
     * which falls in the second band (over 0.2 up to 0.5) and picks index 1 of the colour and
     * image arrays, while a value outside 0 to 1, or NaN, matches no band and leaves the layout's
     * defaults.
     */
    private void addMarkersToMap(ParkMapinfo parkInfo) {
        // 取得完整经纬度
        LatLng latLng = new LatLng(Double.parseDouble(parkInfo.Latitude), Double.parseDouble(parkInfo.Longitude));
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        float state = (float) (parkInfo.CurrentParkingNo * 1.0 /parkInfo.TotalParkingNo);
        View markview;
        // A lot at exactly the selected position is drawn with the selected layout and
        // NormalselParks images; all others use the normal layout and NormalParks.
        if(latLng.equals(tmpLatLng))
        {
            markview = LayoutInflater.from(getContext()).inflate(R.layout.bg_marker_sel, null);
            maker_sel_txt = (TextView)markview.findViewById(R.id.maker_sel_txt);
            marker_sel_img = (ImageView)markview.findViewById(R.id.marker_sel_img);
            maker_sel_txt.setText("" + parkInfo.CurrentParkingNo);

            if(state >= 0 && state <= 0.2)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[0]));
                marker_sel_img.setImageResource(Image.NormalselParks[0]);
            }else if(state > 0.2 && state <= 0.5)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[1]));
                marker_sel_img.setImageResource(Image.NormalselParks[1]);
            }
            else if(state > 0.5 && state <= 0.8)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[2]));
                marker_sel_img.setImageResource(Image.NormalselParks[2]);
            }else if(state > 0.8 && state <= 1)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[3]));
                marker_sel_img.setImageResource(Image.NormalselParks[3]);
            }
        }else {
            markview = LayoutInflater.from(getContext()).inflate(R.layout.bg_marker_normal, null);
            maker_normal_txt = (TextView)markview.findViewById(R.id.maker_normal_txt);
            marker_normal_img = (ImageView)markview.findViewById(R.id.marker_normal_img);
            maker_normal_txt.setText("" + parkInfo.CurrentParkingNo);

            if(state >= 0 && state <= 0.2)
            {
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[0]));
                marker_normal_img.setImageResource(Image.NormalParks[0]);
            }else if(state > 0.2 && state <= 0.5)
            {
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[1]));
                marker_normal_img.setImageResource(Image.NormalParks[1]);
            }
            else if(state > 0.5 && state <= 0.8)
            {
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[2]));
                marker_normal_img.setImageResource(Image.NormalParks[2]);
            }
            else if(state > 0.8 && state <= 1)
            {
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[3]));
                marker_normal_img.setImageResource(Image.NormalParks[3]);
            }
        }

        // The view is rendered into a bitmap here, so later changes to markview or the scratch
        // fields do not alter this icon.
        options.icon((BitmapDescriptorFactory.fromView(markview)));
        marker = aMap.addMarker(options);
        // The ParkMapinfo rides on the marker; the response handler and showMarkInfo read it back
        // from there.
        marker.setObject(parkInfo);
        markers.add(marker);
        // Pointing tmp_mark at the recreated marker lets the next selection restore it to the
        // normal icon.
        if(latLng.equals(tmpLatLng))
        {
            tmp_mark = marker;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);
            if (aMapLocation.getErrorCode() == 0) {
                ParkLatLng.build(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                GeoAddr.sharedGeo().setAddress(aMapLocation.getProvince()+aMapLocation.getCity()+aMapLocation.getDistrict()+aMapLocation.getRoad());

                // Set after a non-OK return from location settings, this recentres the map on the
                // first good fix and then clears itself.
                if(ismylocation){
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(ParkLatLng.gpsPoint().latLng()));
                    ismylocation = false;
                }
            } else {
                // Error code 12 while the fragment is visible opens the reminder; showRemindDialog
                // does nothing while one is open, so repeated fixes do not stack dialogs.
                if (aMapLocation.getErrorCode() == 12 && !isHidden()){
                    showRemindDialog("开启位置服务，获取精准定位");
                }
            }
        }
    }

    private void showRemindDialog(String content){
        // The whole setup runs only when no dialog exists, so a call while one is open is ignored.
        if (remindDialog == null){
            remindDialog = new RemindbothDialog(getActivity());
            remindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Any key event, such as back, dismisses the dialog and clears the field;
                    // returning false lets the dialog handle the key as well.
                    remindDialog.dismiss();
                    remindDialog = null;
                    return false;
                }
            });
            remindDialog.setCanceledOnTouchOutside(false);
            Window window = remindDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);  //此处可以设置dialog显示的位置
            // With TOP gravity, lp.y offsets the dialog by a quarter of getHEIGHT, e.g. 480 px for
            // a height of 1920.
            lp.y = BotongparkApplacation.getHEIGHT() / 4;

            window.setAttributes(lp);
            remindDialog.show();
            remindDialog.setButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.dialog_both_parkapp_return:
                            if (remindDialog != null){
                                remindDialog.dismiss();
                                remindDialog = null;
                            }
                            break;
                        case R.id.dialog_both_parkapp_sure:
                            if (remindDialog != null){
                                remindDialog.dismiss();
                                remindDialog = null;
                            }
                            // Confirming opens the system location settings; the return lands in
                            // onActivityResult under REQUETCODE_LOCATION.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent,REQUETCODE_LOCATION) ;//此为设置完成后返回到获取界面
                            break;
                    }
                }
            },"去开启");
            // The message text is set after show, on the dialog already on screen.
            remindDialog.setProgressMsg(content);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        showMarkInfo(marker);
        return true;
    }

    /**
     * Selects a marker: restores the previously selected marker, draws this one with the selected
     * layout, remembers it, fills the info panel and animates the marker; a marker without a
     * ParkMapinfo object is ignored.
     */
    private  void showMarkInfo(Marker marker){

        info = (ParkMapinfo)marker.getObject();
        if(info != null){
            if(tmp_mark != null)
            {
                // The restore must happen before tmpmakview is replaced below, since it still
                // holds the previous lot's normal view.
                tmp_mark.setIcon(BitmapDescriptorFactory.fromView((tmpmakview)));
            }
            // Same ratio and bands as addMarkersToMap, applied to the selected and normal views
            // together so tmpmakview matches this lot when it is later restored.
            float state = (float) (info.CurrentParkingNo * 1.0 /info.TotalParkingNo);

            View markview = LayoutInflater.from(getContext()).inflate(R.layout.bg_marker_sel, null);
            tmpmakview = LayoutInflater.from(getContext()).inflate(R.layout.bg_marker_normal, null);

            maker_sel_txt = (TextView)markview.findViewById(R.id.maker_sel_txt);
            marker_sel_img = (ImageView)markview.findViewById(R.id.marker_sel_img);
            maker_normal_txt = (TextView)tmpmakview.findViewById(R.id.maker_normal_txt);
            marker_normal_img = (ImageView)tmpmakview.findViewById(R.id.marker_normal_img);

            maker_sel_txt.setText("" + info.CurrentParkingNo);
            maker_normal_txt.setText("" + info.CurrentParkingNo);

            if(state >= 0 && state <= 0.2)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[0]));
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[0]));
                marker_normal_img.setImageResource(Image.NormalParks[0]);
                marker_sel_img.setImageResource(Image.NormalselParks[0]);
            }else if(state > 0.2 && state <= 0.5)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[1]));
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[1]));
                marker_normal_img.setImageResource(Image.NormalParks[1]);
                marker_sel_img.setImageResource(Image.NormalselParks[1]);
            }
            else if(state > 0.5 && state <= 0.8)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[2]));
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[2]));
                marker_normal_img.setImageResource(Image.NormalParks[2]);
                marker_sel_img.setImageResource(Image.NormalselParks[2]);
            }else if(state > 0.8 && state <= 1)
            {
                maker_sel_txt.setTextColor(getResources().getColor(Image.ColorParks[3]));
                maker_normal_txt.setTextColor(getResources().getColor(Image.ColorParks[3]));
                marker_normal_img.setImageResource(Image.NormalParks[3]);
                marker_sel_img.setImageResource(Image.NormalselParks[3]);
            }

            marker.setIcon(BitmapDescriptorFactory.fromView((markview)));
            tmp_mark = marker;
            // Storing the position lets addMarkersToMap redraw this lot as selected when a later
            // refresh recreates its marker.
            tmpLatLng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));

            parkname.setText(info.ParkingName);
            remain.setText(""+info.CurrentParkingNo);
            total.setText(""+info.TotalParkingNo);
            LatLng end_latlng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));
            // Straight-line distance from the last stored fix to the lot.
            float f_distance = AMapUtils.calculateLineDistance(ParkLatLng.gpsPoint().latLng(),end_latlng);
            // Below 1000 m the distance shows as whole metres (truncated). From 1000 m on it shows
            // as km with one decimal: 2345 m gives round(23.45) = 23, so "2.3km".
            if (f_distance < 1000) {
                distance.setText((int) f_distance + "m");
            } else {
                distance.setText(Math.round((f_distance / 1000) * 10) / 10f + "km");
            }

            // The info panel is shown on the first selection and then stays visible.
            if(parkinfo_view.getVisibility() == View.GONE)
                parkinfo_view.setVisibility(View.VISIBLE);
            // Plays a jump animation on the selected marker.
            AnimationUtility.jumpPoint(aMap, marker);
        }
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationOption.setInterval(500);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that still arrives.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client lets the next activate build a fresh one.
        mlocationClient = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from search is handled; a non-OK return from location settings
        // arms the recentre below.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case REQUETCODE_PARKSEACH:
                    // The search screen returns the chosen lot as a serializable extra.
                    info = (ParkMapinfo)data.getSerializableExtra("parkinfo");

                    // The marker is drawn with the normal layout (tmpLatLng cleared), then selected
                    // as a tapped one is: showMarkInfo restores the previously selected marker, keeps
                    // this park's normal view and sets tmp_mark and tmpLatLng.
                    tmpLatLng = null;
                    addMarkersToMap(info);
                    showMarkInfo(marker);
                    // Centres on tmpLatLng, which showMarkInfo has just set to the chosen lot.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(tmpLatLng));

                    parkname.setText(info.ParkingName);
                    remain.setText(""+info.CurrentParkingNo);
                    total.setText(""+info.TotalParkingNo);
                    LatLng end_latlng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));
                    float f_distance = AMapUtils.calculateLineDistance(ParkLatLng.gpsPoint().latLng(),end_latlng);
                    // Same metre and kilometre formatting as in showMarkInfo.
                    if (f_distance < 1000) {
                        distance.setText((int) f_distance + "m");
                    } else {
                        distance.setText(Math.round((f_distance / 1000) * 10) / 10f + "km");
                    }

                    if(parkinfo_view.getVisibility() == View.GONE)
                        parkinfo_view.setVisibility(View.VISIBLE);

                    break;
                // A RESULT_OK return from location settings takes no action.
                case REQUETCODE_LOCATION:

                    break;
            }
        } else if(requestCode == REQUETCODE_LOCATION)
        {
           // The next successful fix will recentre the map at zoom 17 and clear this flag.
           ismylocation = true;
        }

    }


}
