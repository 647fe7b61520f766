/* Stand-in for AMap's Projection: Web Mercator between map points and the view's pixels, camera at the view centre. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /**
     * Bearing and tilt are ignored here; the SDK's projection follows the rotated, tilted map.
     */
    public Point toScreenLocation(LatLng latLng) {
        double scale = AMap.worldSize(map.zoom);
        double dx = (AMap.mercatorX(latLng.longitude) - AMap.mercatorX(map.target.longitude)) * scale;
        double dy = (AMap.mercatorY(latLng.latitude) - AMap.mercatorY(map.target.latitude)) * scale;
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + dx),
                (int) Math.round(map.view.getHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = AMap.worldSize(map.zoom);
        double x = AMap.mercatorX(map.target.longitude) + (point.x - map.view.getWidth() / 2.0) / scale;
        double y = AMap.mercatorY(map.target.latitude) + (point.y - map.view.getHeight() / 2.0) / scale;
        return new LatLng(AMap.latitudeOf(y), AMap.longitudeOf(x));
    }
}
