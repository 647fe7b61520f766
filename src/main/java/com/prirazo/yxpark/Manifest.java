/*
 * Holds an Android permission name as a constant that other code can reference.
 */
package com.prirazo.yxpark;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String WRITE_MEDIA_STORAGE = "android.permission.WRITE_MEDIA_STORAGE";
    }
}
