/*
 * Stand-in for AMap search's GeocodeSearch: a small working reverse geocoder. The answer is the nearest
 * entry of the place table in StubPlaces, delivered on the main thread like the SDK's callback.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        StubPlaces.Place place = StubPlaces.nearest(point.getLatitude(), point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(place));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
