/* Stand-in for AMap's AMapLocationListener: receives fixes from AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
