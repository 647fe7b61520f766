/* Stand-in for AMap's BitmapDescriptor: holds a marker image (a bitmap or a resource id); nothing draws it. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Width in pixels, 0 when only a resource id is known. */
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    /** Height in pixels, 0 when only a resource id is known. */
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
