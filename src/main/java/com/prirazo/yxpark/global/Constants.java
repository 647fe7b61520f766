package com.prirazo.yxpark.global;

/**
 * Process-wide values shared by the screens.
 */
public class Constants {

    //当前城市编码，定位或选择城市后更新
    public static String citycode;

    //上次按返回键的时间，用于"再按一次退出"
    public static long mExitTime;

}
