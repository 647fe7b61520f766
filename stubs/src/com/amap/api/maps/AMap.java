/*
 * Stand-in for AMap's map controller: keeps the camera (centre and zoom) and the markers, and calls the
 * load, camera, marker-click, map-click and location listeners as the map does. It draws nothing.
 * Camera changes are applied at once; like the map's next frame, one posted call per batch of changes
 * reports onCameraChange and onCameraChangeFinish with the camera where it ended.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {

    /** Locate once and move the camera to the fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    /** Tap area of a marker whose icon size is unknown (an icon given by resource id). */
    private static final int DEFAULT_ICON_SIZE = 48;

    final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();

    // 北京 at city scale, the map's own start before the app moves it.
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;

    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean myLocationEnabled;
    private boolean locatedOnce;
    private Location myLocation;
    private boolean cameraReportPending;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null || !myLocationEnabled) return;
            myLocation = location;
            if (myLocationType == LOCATION_TYPE_LOCATE && !locatedOnce) {
                locatedOnce = true;
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    };

    private final Runnable cameraReport = new Runnable() {
        @Override
        public void run() {
            cameraReportPending = false;
            if (cameraChangeListener != null) {
                CameraPosition position = getCameraPosition();
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    /** Enabling (again) activates the location source; disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(locationListener);
        } else {
            locationSource.deactivate();
        }
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map whose position is inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            if (marker.isRemoved() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) shown.add(marker);
        }
        return shown;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        reportCameraLater();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /** Ground metres per screen pixel at the camera's centre and zoom (Web Mercator, 256-pixel tiles). */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(target.latitude)) / Math.pow(2, zoom));
    }

    void reportCameraLater() {
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(cameraReport);
        }
    }

    void reportLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            }
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        cameraReportPending = false;
    }

    /** A finger dragged the map by (dx, dy) pixels: the centre follows, reported as a moving camera. */
    void drag(float dx, float dy) {
        if (!uiSettings.scrollGesturesEnabled) return;
        Point centre = new Point(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy));
        target = getProjection().fromScreenLocation(centre);
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(getCameraPosition());
    }

    void dragEnded() {
        if (uiSettings.scrollGesturesEnabled) reportCameraLater();
    }

    /** A tap at view pixel (x, y): the topmost marker under it gets the click, else the map does. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            Marker marker = it.next();
            if (marker.isRemoved()) {
                it.remove();
                continue;
            }
            if (marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = DEFAULT_ICON_SIZE;
            int h = DEFAULT_ICON_SIZE;
            if (marker.getIcon() != null && marker.getIcon().getWidth() > 0) {
                w = marker.getIcon().getWidth();
                h = marker.getIcon().getHeight();
            }
            float left = p.x - marker.getAnchorU() * w;
            float top = p.y - marker.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) markerClickListener.onMarkerClick(hit);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
