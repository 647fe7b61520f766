/*
 * Shows a map centred on the user's location and keeps parking-lot markers for the visible area in
 * sync with the server. Location runs through the map's location source: enabling the my-location
 * layer in onResume calls activate, which starts a location client, and onPause calls deactivate,
 * which stops it. Each fix updates the shared GPS point and address. When the camera stops moving,
 * a throttled request is sent for parks within a radius derived from the scale, and the reply is
 * diffed against the markers list. Tapping a marker or picking a search result fills the info
 * panel. tmp_mark, tmpimageId and tmpLatLng track the highlighted park so its icon can be
 * restored, or kept highlighted when markers are rebuilt.
 */
package com.prirazo.yxpark.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.RemindbothDialog;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.GeoAddr;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.ParkLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map location source, as the receiver of location-client fixes, and as the marker
 * click handler.
 */
public class MapActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {


    @BindView(R.id.mapview)
    MapView mapView;

    @BindView(R.id.map_park_nav)
    View nav;

    @BindView(R.id.map_parkinfo_view)
    View parkinfo_view;

    @BindView(R.id.map_parklist)
    ImageView parklist;

    @BindView(R.id.map_parklist_view)
    View parklist_view;

    @BindView(R.id.map_seach_txt)
    TextView seachtxt;

    @BindView(R.id.map_park_parkname)
    TextView parkname;

    @BindView(R.id.map_park_remain)
    TextView remain;

    @BindView(R.id.map_park_route)
    View route;

    @BindView(R.id.map_park_total)
    TextView total;

    @BindView(R.id.map_park_distance)
    TextView distance;

    @BindView(R.id.map_park_empty)
    View map_empty_view;

    @BindView(R.id.map_park_parkinfoview)
    View map_parkinfo_view;


    private Context context;
    /**
     * Null means no reminder dialog is open; showRemindDialog builds a new one only while this is
     * null.
     */
    private RemindbothDialog remindDialog = null;

    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Holds the marker most recently added by addMarkersToMap.
     */
    private Marker marker;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    /**
     * Created together with mlocationClient in activate and used only to configure it.
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * Replaced by the shared list on each successful park request, not appended to.
     */
    private List<ParkMapinfo> parkMapinfos = new ArrayList<ParkMapinfo>();
    /**
     * Markers now on the map, each carrying its ParkMapinfo through setObject; requestParkInfo
     * diffs against this list.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    /**
     * Request code for the system location settings screen opened from the reminder dialog.
     */
    private final int REQUETCODE_LOCATION = 1;
    /**
     * Request code for the search screen; its result is read in onActivityResult.
     */
    private final int REQUETCODE_PARKSEACH = 2;

    /**
     * Minimum gap in milliseconds between two park requests triggered by camera moves.
     */
    private static final int INTERVAL = 1500;
    /**
     * Time of the last park request; it starts at 0, so the first camera settle always sends a
     * request.
     */
    private long mUpdateTime;
    //地图范围
    private int Radius;

    /**
     * The park shown in the info panel; the nav, route and panel click handlers read its fields.
     */
    private ParkMapinfo info;
    /**
     * The user's stored point, used by the "no" button of the city dialog to recentre the map.
     */
    private LatLng usrlatlng;
    /**
     * The currently highlighted marker, whose icon is reset to tmpimageId when another marker is
     * tapped.
     */
    private Marker tmp_mark;
    /**
     * Position of the selected park; addMarkersToMap gives a marker at this exact position the
     * selected icon.
     */
    private LatLng tmpLatLng;
    /**
     * Resource id of the normal, unselected icon for tmp_mark.
     */
    private int tmpimageId;
    /**
     * Set after returning from location settings so that the next successful fix recentres the map
     * once.
     */
    private Boolean ismylocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        // The map view must receive onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);

        initViews();
        initMap();
        // Copied here because the city dialog's "no" button needs this point later.
        usrlatlng = new LatLng(UserInfo.sharedUserInfo().usrpoint.getLatitude(), UserInfo.sharedUserInfo().usrpoint.getLongitude());
        String cityname = GeoAddr.sharedGeo().cityName();
        // The switch-city dialog appears only when a non-empty geocoded city differs from the
        // user's stored city.
        if (cityname != null && !cityname.equals("")) {
            if (!UserInfo.sharedUserInfo().usrcity.equals(cityname)) {
                showDelDialog();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Turning on the location layer makes the map call activate, which starts location updates
        // again after onPause stopped them.
        aMap.setMyLocationEnabled(true); // 可触发定位并显示定位层
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while paused; onResume restarts it through the
        // location layer.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Usually already null here, because onPause has called deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    private void initViews() {
        // The overlays are brought in front of the map view so they stay visible and can be
        // tapped.
        nav.bringToFront();
        parkinfo_view.bringToFront();
        seachtxt.bringToFront();
        seachtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapActivity.this.context, MapSeachActivity.class);
                // The chosen park comes back in onActivityResult under REQUETCODE_PARKSEACH.
                startActivityForResult(i, REQUETCODE_PARKSEACH);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
            }
        });
        parklist_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapActivity.this.context, ParkListActivity.class);
                pushActivity(i);
            }
        });

        nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapActivity.this.context, RouteActivity.class);
                // Nav and route open the route screen with the same extras; info must be set and
                // its coordinate strings must parse as doubles.
                i.putExtra("endlatitude", Double.parseDouble(info.Latitude));
                i.putExtra("endlongitude", Double.parseDouble(info.Longitude));
                i.putExtra("endaddr", info.ParkingName);
                pushActivity(i);
            }
        });
        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapActivity.this.context, RouteActivity.class);
                i.putExtra("endlatitude", Double.parseDouble(info.Latitude));
                i.putExtra("endlongitude", Double.parseDouble(info.Longitude));
                i.putExtra("endaddr", info.ParkingName);
                pushActivity(i);
            }
        });
        parkinfo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapActivity.this.context, ParkDetailActivity.class);
                // Passes the whole selected park to the detail screen.
                i.putExtra("parkMapinfo", info);
                pushActivity(i);
            }
        });


        parklist_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only changes the icon alpha on touch; returning false lets the click listener
                // above still receive the tap.
                ImageUtility.setImageAlpha(parklist, event.getAction());
                return false;
            }
        });


    }


    private void initMap() {

        // Runs setUpMap once, on the first call only.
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

        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        // Zero stroke width, a transparent stroke and a zero-alpha fill make the accuracy circle
        // invisible, so only the custom icon shows.
        myLocationStyle.strokeColor(0x00000000);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 10));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.anchor(1, 1);
        aMap.setMyLocationStyle(myLocationStyle);

        // The activity supplies locations itself through activate and deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMarkerClickListener(this);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // When the map loads, it zooms to 17 and centres on the last GPS point held by
                // ParkLatLng.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(ParkLatLng.gpsPoint().latLng()));
            }
        });

        // 对amap添加移动地图事件监听器
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // 移动结束后，当前地图中心点经纬度
                if (System.currentTimeMillis() - mUpdateTime > INTERVAL) {
                    //计算半径
                    Radius = (int) (aMap.getScalePerPixel() * BotongparkApplacation.getHEIGHT() / 2.0f);
                    LatLng target = cameraPosition.target;
                    // The centre is sent as longitude first, then latitude, each with six
                    // decimals.
                    requestParkInfo(String.format("%1.6f", target.longitude) + "," + String.format("%1.6f", target.latitude), Radius);
                    // The timestamp is updated only when a request is actually sent.
                    mUpdateTime = System.currentTimeMillis();
                }
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate, when mListener is null, are ignored.
        if (mListener != null && aMapLocation != null) {
            // Every fix, even one with an error code, is passed to the map so it can update the
            // location layer.
            mListener.onLocationChanged(aMapLocation);
            if (aMapLocation.getErrorCode() == 0) {
                // Only error code 0 updates the shared GPS point, which distances and camera moves
                // elsewhere read.
                ParkLatLng.build(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Province, city, district and road are joined with no separator into one address
                // string, which is then shown in the search box.
                GeoAddr.sharedGeo().setAddress(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getRoad());
                seachtxt.setText(GeoAddr.sharedGeo().getAddress());
                if (ismylocation) {
                    // Runs once after returning from location settings; the flag is cleared so
                    // later fixes don't move the camera.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(ParkLatLng.gpsPoint().latLng()));
                    ismylocation = false;
                }
            } else if (aMapLocation.getErrorCode() == 12) {
                // The reminder shows only once while it is open, even though fixes keep arriving
                // every 500 ms.
                showRemindDialog("开启位置服务，获取精准定位");
            }

        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is created only when none exists; deactivate nulls it so the next activate
        // builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for continuous updates every 500 ms, not for a single fix.
            mLocationOption.setInterval(500);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulled so that activate knows it must create a new client.
        mlocationClient = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates; the activity adds no permission handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 方法必须重写
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Parks are attached to their markers with setObject; a marker without an attached object
        // leaves the panel unchanged.
        info = (ParkMapinfo) marker.getObject();
        if (info != null) {
            int imageid = 0;
            if (tmp_mark != null) {
                // Restores the previous highlight's normal icon, saved in tmpimageId when that
                // marker was selected.
                tmp_mark.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), tmpimageId)));
            }
            // Ratio of CurrentParkingNo to TotalParkingNo, bucketed as [0, 0.2], (0.2, 0.5], (0.5,
            // 0.8] and (0.8, 1]; for example 30/100 = 0.3 falls in bucket 1. A ratio outside 0 to
            // 1, or another ParkingType, leaves imageid at 0.
            float state = (float) (info.CurrentParkingNo * 1.0 / info.TotalParkingNo);
            //0为路侧，1为停车场
            if (info.ParkingType == 1) {
                if (state >= 0f && state <= 0.2) {
                    // The selected icon goes on the tapped marker, and its normal counterpart is
                    // kept so it can be restored on the next tap.
                    imageid = Image.NormalselParks[0];
                    tmpimageId = Image.NormalParks[0];
                } else if (state > 0.2 && state <= 0.5) {
                    imageid = Image.NormalselParks[1];
                    tmpimageId = Image.NormalParks[1];
                } else if (state > 0.5 && state <= 0.8) {
                    imageid = Image.NormalselParks[2];
                    tmpimageId = Image.NormalParks[2];
                } else if (state > 0.8 && state <= 1f) {
                    imageid = Image.NormalselParks[3];
                    tmpimageId = Image.NormalParks[3];
                }
            } else if (info.ParkingType == 0) {
                if (state >= 0f && state <= 0.2) {
                    imageid = Image.RoadselParks[0];
                    tmpimageId = Image.RoadParks[0];
                } else if (state > 0.2 && state <= 0.5) {
                    imageid = Image.RoadselParks[1];
                    tmpimageId = Image.RoadParks[1];
                } else if (state > 0.5 && state <= 0.8) {
                    imageid = Image.RoadselParks[2];
                    tmpimageId = Image.RoadParks[2];
                } else if (state > 0.8 && state <= 1f) {
                    imageid = Image.RoadselParks[3];
                    tmpimageId = Image.RoadParks[3];
                }
            }
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), imageid)));
            // Remembered so that the next tap can reset this marker's icon.
            tmp_mark = marker;
            // Lets addMarkersToMap keep this park highlighted if its marker is rebuilt after a
            // reload.
            tmpLatLng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));
            parkname.setText(info.ParkingName);
            remain.setText(info.CurrentParkingNo + "");
            total.setText(info.TotalParkingNo + "");

            LatLng end_latlng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));
            // Straight-line distance in metres from the last GPS point to the park.
            float f_distance = AMapUtils.calculateLineDistance(ParkLatLng.gpsPoint().latLng(), end_latlng);
            if (f_distance < 1000) {
                // For example, 850.7 shows as "850m", while 2345 becomes round(23.45) / 10 = 2.3
                // and shows as "2.3km".
                distance.setText((int) f_distance + "m");
            } else {
                distance.setText(Math.round(f_distance / 1000 * 10) / 10.0f + "km");
            }
            if (parkinfo_view.getVisibility() == View.GONE) {
                parkinfo_view.setVisibility(View.VISIBLE);
            }

        }

        // Returning false lets the map also apply its default marker-click handling.
        return false;
    }


    //请求停车场
    private void requestParkInfo(String Centerpoint, int Radius) {
        JSONObject params = new JSONObject();
        try {
            // A put failure is only printed, so the request is still sent with whatever fields
            // were added.
            params.put("Radius", Radius);
            // Uses the global city code, which the city dialog's "yes" button can change.
            params.put("CityCode", Constants.citycode);
            params.put("Centerpoint", Centerpoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before posting, so onSuccess does not read results left over from an earlier
        // request.
        ParkMapinfo.cleargParkMapinfos();
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // The response is read from the shared list rather than from the response
                // argument.
                parkMapinfos = ParkMapinfo.sharedParkMapinfos();
                // The two panels are swapped only when the result switches between empty and
                // non-empty.
                if (parkMapinfos.size() > 0) {
                    if (map_parkinfo_view.getVisibility() == View.GONE) {
                        map_parkinfo_view.setVisibility(View.VISIBLE);
                        map_empty_view.setVisibility(View.GONE);
                    }
                } else {
                    if (map_empty_view.getVisibility() == View.GONE) {
                        map_parkinfo_view.setVisibility(View.GONE);
                        map_empty_view.setVisibility(View.VISIBLE);
                    }
                }


                //遍历Marker 移除
                int stillListed = 0;
                List<Marker> delMakers = new ArrayList<Marker>();
                for (Marker marker : markers) {
                    ParkMapinfo tmpInfo = (ParkMapinfo) marker.getObject();
                    for (ParkMapinfo parkInfo : parkMapinfos) {
                        // Markers and parks are matched only by DICT_Parking_CityID, not by
                        // position.
                        if (tmpInfo.DICT_Parking_CityID == parkInfo.DICT_Parking_CityID) {
                            stillListed = 1;
                            break;
                        }
                    }
                    if (stillListed == 0) {
                        delMakers.add(marker);
                        // Only the map marker is removed here; removing it from markers while
                        // looping over that list would throw a ConcurrentModificationException, so
                        // that waits until the end.
                        marker.remove();
                    }
                    stillListed = 0;
                }

                int hasMarker = 0;
                //添加下方返回的车位--注意去掉已有的
                for (ParkMapinfo parkInfo : parkMapinfos) {
                    for (Marker marker : markers) {
                        ParkMapinfo tmpInfo = (ParkMapinfo) marker.getObject();
                        if (parkInfo.DICT_Parking_CityID == tmpInfo.DICT_Parking_CityID) {
                            hasMarker = 1;
                            break;
                        }
                    }
                    if (hasMarker == 0) {
                        // The inner loop has already ended before this call appends to markers, so
                        // the iteration stays valid.
                        addMarkersToMap(parkInfo);
                    }
                    hasMarker = 0;
                }

                //集合遍历
                for (Marker marker : delMakers) {
                    markers.remove(marker);
                }

            }

            @Override
            public void onFailure(String res) {

            }
        }, "http://203.0.113.10:5001/api/Parkings/GetParkingCurrentPointInfo", new ResParking(), params, null);

    }


    //加载停车场
    private void addMarkersToMap(ParkMapinfo parkInfo) {
        // Coordinates arrive as strings and are parsed here.
        LatLng latLng = new LatLng(Double.parseDouble(parkInfo.Latitude), Double.parseDouble(parkInfo.Longitude));
        int imageid = 0;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // Centres the icon on the park's position.
        options.anchor(0.5f, 0.5f);
        // Uses the same ratio buckets as onMarkerClick; a ratio outside 0 to 1, or another type,
        // leaves imageid at 0.
        float state = (float) (parkInfo.CurrentParkingNo * 1.0 / parkInfo.TotalParkingNo);
        if (parkInfo.ParkingType == 1) {
            // The park at the selected position gets the selected icon, so the highlight survives
            // the marker being rebuilt.
            if (latLng.equals(tmpLatLng)) {
                if (state >= 0f && state <= 0.2) {
                    imageid = Image.NormalselParks[0];
                } else if (state > 0.2 && state <= 0.5) {
                    imageid = Image.NormalselParks[1];
                } else if (state > 0.5 && state <= 0.8) {
                    imageid = Image.NormalselParks[2];
                } else if (state > 0.8 && state <= 1f) {
                    imageid = Image.NormalselParks[3];
                }

            } else {
                if (state >= 0f && state <= 0.2) {
                    imageid = Image.NormalParks[0];
                } else if (state > 0.2 && state <= 0.5) {
                    imageid = Image.NormalParks[1];
                } else if (state > 0.5 && state <= 0.8) {
                    imageid = Image.NormalParks[2];
                } else if (state > 0.8 && state <= 1f) {
                    imageid = Image.NormalParks[3];
                }
            }

        } else if (parkInfo.ParkingType == 0) {
            if (latLng.equals(tmpLatLng)) {
                if (state >= 0f && state <= 0.2) {
                    imageid = Image.RoadselParks[0];
                } else if (state > 0.2 && state <= 0.5) {
                    imageid = Image.RoadselParks[1];
                } else if (state > 0.5 && state <= 0.8) {
                    imageid = Image.RoadselParks[2];
                } else if (state > 0.8 && state <= 1f) {
                    imageid = Image.RoadselParks[3];
                }

            } else {
                if (state >= 0f && state <= 0.2) {
                    imageid = Image.RoadParks[0];
                } else if (state > 0.2 && state <= 0.5) {
                    imageid = Image.RoadParks[1];
                } else if (state > 0.5 && state <= 0.8) {
                    imageid = Image.RoadParks[2];
                } else if (state > 0.8 && state <= 1f) {
                    imageid = Image.RoadParks[3];
                }
            }

        }

        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), imageid)));
        marker = aMap.addMarker(options);
        // Attaches the park so that the click handler and the diff in requestParkInfo can read it
        // back.
        marker.setObject(parkInfo);
        marker.setPerspective(true);
        markers.add(marker);

        // Points tmp_mark at the new marker, so the next tap resets this one and not a marker
        // already removed.
        if (latLng.equals(tmpLatLng)) tmp_mark = marker;
    }


    private void showDelDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced with the custom layout.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_change_city);

        Button yes = (Button) window.findViewById(R.id.dialog_change_yes);
        Button no = (Button) window.findViewById(R.id.dialog_change_no);

        ButtonUtility.setButtonFocusChanged(yes);
        ButtonUtility.setButtonFocusChanged(no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Adopts the geocoded city name and code for the user and for Constants.citycode,
                // so the next park request is sent with the new code.
                UserInfo.sharedUserInfo().usrcity = GeoAddr.sharedGeo().cityName();
                UserInfo.sharedUserInfo().citycode = GeoAddr.sharedGeo().cityCode();
                Constants.citycode = GeoAddr.sharedGeo().cityCode();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Keeps the old city and recentres on the user's stored point at zoom 18.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(usrlatlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));

            }
        });
    }


    //打开提醒
    private void showRemindDialog(String content) {
        // At most one reminder exists; later calls do nothing while it is open.
        if (remindDialog == null) {
            remindDialog = new RemindbothDialog(context);
            remindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any key event closes and forgets the dialog; returning false leaves the key
                    // to its normal handling.
                    remindDialog.dismiss();
                    remindDialog = null;
                    return false;
                }
            });
            // Touching outside does not close it, so the user has to pick a button or press a key.
            remindDialog.setCanceledOnTouchOutside(false);
            Window window = remindDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Anchored at the top and pushed down by a quarter of the screen height.
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            window.setAttributes(lp);
            remindDialog.show();
            // The listener is attached after show, and the button label is passed along with it.
            remindDialog.setButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_both_parkapp_sure:
                            if (remindDialog != null) {
                                remindDialog.dismiss();
                                remindDialog = null;
                            }
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  //定位系统设置界面
                            // Opens the system location settings; coming back is handled in
                            // onActivityResult under REQUETCODE_LOCATION.
                            startActivityForResult(intent, REQUETCODE_LOCATION);
                            break;
                        case R.id.dialog_both_parkapp_return:
                            if (remindDialog != null) {
                                remindDialog.dismiss();
                                remindDialog = null;
                            }
                            break;
                    }

                }
            }, "去开启");
            // The message text is set last, after the dialog is already showing.
            remindDialog.setProgressMsg(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A search result is used only when the result code is RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUETCODE_PARKSEACH) {
                info = (ParkMapinfo) data.getSerializableExtra("parkinfo");
                // tmpLatLng is set before addMarkersToMap, so the added marker gets the selected
                // icon and becomes tmp_mark.
                tmpLatLng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));
                addMarkersToMap(info);
                // This camera move can also trigger a park request through onCameraChangeFinish,
                // subject to INTERVAL.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(tmpLatLng));

                parkname.setText(info.ParkingName);
                remain.setText(info.CurrentParkingNo + "");
                total.setText(info.TotalParkingNo + "");
                LatLng end_latlng = new LatLng(Double.parseDouble(info.Latitude), Double.parseDouble(info.Longitude));
                float f_distance = AMapUtils.calculateLineDistance(ParkLatLng.gpsPoint().latLng(), end_latlng);
                if (f_distance < 1000) {
                    distance.setText((int) f_distance + "m");
                } else {
                    // Same metre/kilometre formatting as in onMarkerClick.
                    distance.setText(Math.round(f_distance / 1000 * 10) / 10.0f + "km");
                }
                if (parkinfo_view.getVisibility() == View.GONE) {
                    parkinfo_view.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // The return from location settings is handled in this non-OK branch: it flags the
            // next successful fix to recentre the map.
            if (requestCode == REQUETCODE_LOCATION) {
                ismylocation = true;
            }
        }
    }


}
