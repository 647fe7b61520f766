/* Stand-in for AMap's MyLocationStyle: the look of the location dot, kept and never drawn. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;
    private float anchorU;
    private float anchorV;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
