/* Stand-in for AMap's AMapLocation: a fix (an android Location) with its error code and address names. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /**
     * Nothing here sets errorCode, so getErrorCode always gives 0, which AMap uses for success;
     * real AMap reports nonzero codes when a fix fails.
     */
    private int errorCode;
    private String province;
    private String city;
    private String district;
    private String road;
    private String adCode;
    private String cityCode;

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setAddress(String province, String city, String district, String road, String adCode, String cityCode) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.road = road;
        this.adCode = adCode;
        this.cityCode = cityCode;
    }
}
