/*
 * A started, not bound, service that asks the AMap client for a high-accuracy fix every two
 * seconds until the first error-free one arrives. That fix updates ParkLatLng, the user's point
 * and GeoAddr's city. It fills in the user's city only when none is saved yet, then stops the
 * client and broadcasts ACTION_LOCATED.
 */
package com.prirazo.yxpark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.util.GeoAddr;
import com.prirazo.yxpark.util.ParkLatLng;

/**
 * 定位服务：取得一次定位后更新用户位置和所在城市，并发出定位成功的广播
 */
public class LocationService extends Service implements AMapLocationListener {

    private static final String ACTION_LOCATED = "com.prirazo.botongpark.ACTION_LOCATED";

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The client is created only on the first start; later starts while it exists do nothing,
        // so a search already in progress is not restarted.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationOption.setInterval(2000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error fix is skipped; the client keeps trying until the first good fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            ParkLatLng.build(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            GeoAddr geo = GeoAddr.sharedGeo();
            geo.setCityName(aMapLocation.getCity());
            // 城市编码取区划编码的前四位（上海取前三位）
            String adCode = aMapLocation.getAdCode();
            // An absent or shorter area code leaves GeoAddr's previous city code in place. Worked
            // example: "530402" gives "530400", and the Shanghai code "310115" gives "310000".
            if (adCode != null && adCode.length() >= 4) {
                if (aMapLocation.getProvince() != null && aMapLocation.getProvince().contains("上海")) {
                    geo.setCityCode(adCode.substring(0, 3) + "000");
                } else {
                    geo.setCityCode(adCode.substring(0, 4) + "00");
                }
            }
            // 尚未保存城市时，以定位到的城市为用户所在城市
            if (UserInfo.sharedUserInfo().citycode == null) {
                UserInfo.sharedUserInfo().usrcity = geo.cityName();
                UserInfo.sharedUserInfo().citycode = geo.cityCode();
                Constants.citycode = geo.cityCode();
                // Saving here lets the application restore this city through getAccountInfo on its
                // next start.
                UserInfo.sharedUserInfo().saveAccountInfo();
            }

            // 只定位一次
            mlocationClient.stopLocation();

            // Sent after all the shared state is updated, so receivers read the new position and
            // city.
            sendBroadcast(new Intent(ACTION_LOCATED));
        }
    }

    @Override
    public void onDestroy() {
        // Stopping, releasing and nulling the client means that a later start builds a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
}
