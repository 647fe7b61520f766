/* Stand-in for AMap's UiSettings: control and gesture switches; the scroll switch governs dragging the stand-in map. */
package com.amap.api.maps;

public class UiSettings {

    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled;
    boolean compassEnabled;
    boolean scaleControlsEnabled;
    boolean scrollGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
