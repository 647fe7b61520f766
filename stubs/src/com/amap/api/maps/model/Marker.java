/* Stand-in for AMap's Marker: a point on the map with an icon and an attached object; nothing draws it. */
package com.amap.api.maps.model;

public class Marker {

    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private Object object;
    private boolean perspective;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Takes the marker off the map: it no longer answers taps. */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
