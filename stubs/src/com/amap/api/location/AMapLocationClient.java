/*
 * Stand-in for AMap's AMapLocationClient: the location "device". startLocation delivers one fix on the
 * main thread. The fix comes from the Java system properties amap.stub.latitude / amap.stub.longitude
 * (default: the centre of 玉溪, 24.3520, 102.5430); its address names are those of the nearest place
 * in the stand-in geocoder's table.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.StubPlaces;

public class AMapLocationClient {

    public static final String PROP_LATITUDE = "amap.stub.latitude";
    public static final String PROP_LONGITUDE = "amap.stub.longitude";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(currentFix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }

    private static AMapLocation currentFix() {
        double latitude = Double.parseDouble(System.getProperty(PROP_LATITUDE, "24.3520"));
        double longitude = Double.parseDouble(System.getProperty(PROP_LONGITUDE, "102.5430"));
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        StubPlaces.Place place = StubPlaces.nearest(latitude, longitude);
        location.setAddress(place.province, place.city, place.district, place.road, place.adcode, place.citycode);
        return location;
    }
}
