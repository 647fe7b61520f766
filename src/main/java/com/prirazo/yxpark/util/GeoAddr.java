/*
 * Holds one shared reverse-geocoding helper built on the AMap search service, plus app-wide city
 * name, city code and address values. buildGeo must run once with a Context before sharedGeo
 * returns non-null. search sends an asynchronous reverse-geocode query for a point and stores the
 * caller's listener. onRegeocodeSearched later derives a city code from the result's area code,
 * writes it into UserInfo and Constants, then notifies that listener.
 */
package com.prirazo.yxpark.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;

public class GeoAddr implements GeocodeSearch.OnGeocodeSearchListener {

    static final String TAG= GeoAddr.class.getSimpleName();
    static GeoAddr gGeoAddr;
    /**
     * Passed with every query; being static and public, a change affects all later searches.
     */
    public static int radius=30;
    private String maddress;
    public static void buildGeo(Context context){
        // Only the first call creates the instance; later calls with another Context keep the
        // first one.
        if(gGeoAddr==null){
            gGeoAddr=new GeoAddr(context);
        }
    }
    public static GeoAddr sharedGeo(){
        return gGeoAddr;
    }
    private String mCityName;
    private String mCityCode;

    public String cityName(){
        // A null name is returned as is; otherwise a trailing 市 is cut and the trimmed value
        // replaces the stored one, e.g. 上海市 becomes 上海.
        if(mCityName==null)return mCityName;
        if(mCityName.endsWith("市")){
            mCityName=mCityName.substring(0,mCityName.length()-1);
        }
        return mCityName;
    }

    public void setCityName(String name){
        mCityName=name;
    }

    public void setCityCode(String cityCode){
        mCityCode=cityCode;
    }


    public String getAddress(){

        // Never returns null; an unset address reads as an empty string.
        if (maddress==null) return "";
        return maddress;
    }

    public void setAddress(String address){
        maddress=address;
    }

    public String cityCode(){
        return mCityCode;
    }

    GeocodeSearch _geocoderSearch;
    public GeoAddr(Context context){
        _geocoderSearch=new GeocodeSearch(context);
        _geocoderSearch.setOnGeocodeSearchListener(this);
    }

    GeoSearchListener listener;
    /**
     * Each call replaces the listener, so with overlapping searches only the latest caller is
     * notified, possibly for an earlier result.
     */
    public void search(ParkLatLng latLng,GeoSearchListener l){
        listener=l;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                radius, GeocodeSearch.AMAP);
        _geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode==AMapException.CODE_AMAP_SUCCESS && regeocodeResult!=null){
            RegeocodeAddress addr=regeocodeResult.getRegeocodeAddress();
            if(addr!=null){
                // For Shanghai the first three digits of the area code are kept and padded with
                // 000, elsewhere four digits padded with 00: 310115 gives 310000, 440305 gives
                // 440300.
                if (addr.getProvince().contains("上海")) {
                    UserInfo.sharedUserInfo().citycode = addr.getAdCode().substring(0, 3) + "000";
                    Constants.citycode=addr.getAdCode().substring(0, 3) + "000";
                } else {
                    UserInfo.sharedUserInfo().citycode = addr.getAdCode().substring(0, 4) + "00";
                    Constants.citycode=addr.getAdCode().substring(0, 4) + "00";
                }
                // Reached only on success with a non-null address; a failed code or null result is
                // just logged, a null address does nothing.
                if(listener!=null)listener.onGeoSearchResult();
            }
        }else{
            Log.e(TAG,"onRegeocodeSearched failed");
        }
    }

    /**
     * Forward geocoding is unused; the empty body only satisfies the interface.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    public interface GeoSearchListener{
        public void onGeoSearchResult();
    }
}
