/*
 * Keeps map marker images and colors for four park states as parallel arrays, plus one shared
 * Bitmap. Index i picks the same green, blue, yellow or red state in every array, so all five
 * arrays must keep the same order and length.
 */
package com.prirazo.yxpark.bean;

import android.graphics.Bitmap;

import com.prirazo.yxpark.R;

public class Image {
    public static int[] NormalParks= {R.mipmap.icon_map_green_normal,
            R.mipmap.icon_map_blue_normal,
            R.mipmap.icon_map_yellow_normal,
            R.mipmap.icon_map_red_normal};
    public static int[] ColorParks= {R.color.map_green,
            R.color.map_blue,
            R.color.map_yellow,
            R.color.map_red};
    public static int[] NormalselParks={R.mipmap.icon_map_green_sel,
            R.mipmap.icon_map_blue_sel,
            R.mipmap.icon_map_yellow_sel,
            R.mipmap.icon_map_red_sel};
    public static int[] RoadParks={R.mipmap.icon_park_out_green,
            R.mipmap.icon_park_out_blue,
            R.mipmap.icon_park_out_yellow,
            R.mipmap.icon_park_out_red};
    public static int[] RoadselParks={R.mipmap.icon_park_sel_out_green,
            R.mipmap.icon_park_sel_out_blue,
            R.mipmap.icon_park_sel_out_yellow,
            R.mipmap.icon_park_sel_out_red};
    /**
     * A single static slot shared across the app; whichever code set it last determines its value.
     */
    public static Bitmap bitmap;
}
