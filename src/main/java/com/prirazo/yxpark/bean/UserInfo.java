/*
 * Keeps one process-wide record of the signed-in user, their location and their parking and
 * payment settings, reached through sharedUserInfo. buildLoginInfo fills the login fields,
 * saveAccountInfo writes a subset to PrefUtils, and getAccountInfo reads that subset back with
 * defaults for missing keys. clearAll drops the login fields and their stored keys, which makes
 * isSignIned false. clearAll and getAccountInfo use the static instance directly, so
 * sharedUserInfo must have run first.
 */
package com.prirazo.yxpark.bean;

import com.amap.api.services.core.LatLonPoint;
import com.prirazo.yxpark.ui.MainnewActivity;
import com.prirazo.yxpark.util.PrefUtils;

import java.util.Date;

public class UserInfo {
    public String mobilenumber;
    public String PlateNumber;
    public String Auth;                 //认证结果,-1:未认证，1:审核中,2:未通过，0成功通过
    public String AccessToken;
    public int PayPswState;             //支付密码,1:未设置,2:已设置
    public LatLonPoint usrpoint;        //用户当前位置
    public String usrcity;
    public String citycode;
    public double balance = 0;          //账户余额
    public int minUnit = 30;              //停车优化的时间间隔。

    private static UserInfo gUserInfo = null;
    public long expireTime;
    public Date expireDate;
    public String device_token;
    public String str_parktimelong;                           //停车时长
    public int timeNum;                                       //停车时长数
    public String ordercode;

    public double PayPrice;
    public double FreePrice;

    public int firstMinTime = 60;

    public int paystate = 1;   //1：停车 2：购买

    public int paytype;  //1交易停车 2预约停车 3APP预约停车 11授权扣款交易停车 12授权扣款欠费补缴 13欠费补缴

    public Boolean isParkOrder = false;
    public int applytype = 3;  //雷达:1,半自动:2,无感:3

    public String selcarno;
    public int IsBespeak = 1;                 //泊位状态，0空闲，1绑定某个车牌，2预约

    public static UserInfo sharedUserInfo() {
        if (null == gUserInfo) {
            gUserInfo = new UserInfo();
        }
        return gUserInfo;
    }

    /**
     * Writes into the shared instance rather than a new object, so all other fields keep their
     * current values.
     */
    public static UserInfo buildLoginInfo(String account, String AccessToken, int pswState, String auth) {

        gUserInfo = sharedUserInfo();
        gUserInfo.mobilenumber = account;
        gUserInfo.AccessToken = AccessToken;
        gUserInfo.PayPswState = pswState;
        gUserInfo.Auth = auth;

        return gUserInfo;
    }

    public static boolean isSignIned() {
        return sharedUserInfo().AccessToken != null;
    }

    /**
     * expireTime is in seconds. For example, a current time of 1,000,000 ms gives 1,000 s, and
     * interval 3600 yields 4600, so expireDate is built from 4,600,000 ms.
     */
    public void updateExpireTime(long interval) {
        Date curTime = new Date();
        expireTime = curTime.getTime() / 1000 + interval;

        expireDate = new Date(expireTime * 1000);
    }

    /**
     * Only mobilenumber and AccessToken are reset in memory. PayPswState, Auth and selcarno stay
     * in the object, even though the stored selcarno and ImageUrl keys are removed.
     */
    public static void clearAll() {
        gUserInfo.mobilenumber = null;
        gUserInfo.AccessToken = null;
        PrefUtils.removeString("mobilenumber");
        PrefUtils.removeString("AccessToken");
        PrefUtils.removeString("selcarno");
        PrefUtils.removeString("ImageUrl");
        MainnewActivity.resCarno = null;
    }

    /**
     * usrpoint must be set before this is called, since its coordinates are read unconditionally.
     */
    public void saveAccountInfo() {

        PrefUtils.putString("mobilenumber", mobilenumber);
        PrefUtils.putString("AccessToken", AccessToken);
        PrefUtils.putInt("PayPswState", PayPswState);
        PrefUtils.putString("selcarno", selcarno);
        PrefUtils.putString("usrcity", usrcity);
        PrefUtils.putString("citycode", citycode);
        // Auth is stored under the ImageUrl key, which getAccountInfo and clearAll use for the
        // same value.
        PrefUtils.putString("ImageUrl", Auth);

        // Coordinates are narrowed to float for storage, so restored values can differ slightly
        // from the originals.
        PrefUtils.putFloat("usrlat", (float) usrpoint.getLatitude());
        PrefUtils.putFloat("usrlng", (float) usrpoint.getLongitude());
        PrefUtils.putInt("minUnit", minUnit);
        PrefUtils.putInt("applytype", applytype);

    }

    public void getAccountInfo() {

        String account = PrefUtils.getString("mobilenumber", null);
        String AccessToken = PrefUtils.getString("AccessToken", null);
        int pswState = PrefUtils.getInt("PayPswState", 0);
        String auth = PrefUtils.getString("ImageUrl", null);
        gUserInfo.selcarno = PrefUtils.getString("selcarno", "");

        buildLoginInfo(account, AccessToken, pswState, auth);

        // With no saved location both default to 0, giving a point at latitude 0, longitude 0.
        double lat = PrefUtils.getFloat("usrlat", 0);
        double lng = PrefUtils.getFloat("usrlng", 0);

        gUserInfo.usrpoint = new LatLonPoint(lat, lng);
        gUserInfo.usrcity = PrefUtils.getString("usrcity", "深圳");
        gUserInfo.citycode = PrefUtils.getString("citycode", null);
        gUserInfo.minUnit = PrefUtils.getInt("minUnit", 30);
        gUserInfo.applytype = PrefUtils.getInt("applytype", 3);

    }

}
