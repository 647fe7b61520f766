/*
 * Immutable latitude/longitude pair with a lazily created AMap LatLng. The two-double build also
 * records the new point as the shared gpsPoint, which starts at 0,0; the copy builders leave it
 * unchanged.
 */
package com.prirazo.yxpark.util;

import com.amap.api.maps.model.LatLng;

public class ParkLatLng {
    private static ParkLatLng _gpsPoint=build(0,0);
    public final double latitude;
    public final double longitude;

    public static ParkLatLng build(double latitude,double longitude){
        _gpsPoint=new ParkLatLng(latitude,longitude);
        return _gpsPoint;
    }

    public static ParkLatLng build(ParkLatLng ll){
        return new ParkLatLng(ll.latitude,ll.longitude);
    }

    public static ParkLatLng build(LatLng ll){
        return new ParkLatLng(ll.latitude,ll.longitude);
    }

    protected ParkLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static ParkLatLng gpsPoint(){
        return _gpsPoint;
    }

    /**
     * Created on first call and then reused, which holds because the coordinates are final.
     */
    LatLng _latLng;
    public LatLng latLng(){
        if(_latLng==null){
            _latLng=new LatLng(latitude,longitude);
        }
        return _latLng;
    }
}
