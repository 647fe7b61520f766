/*
 * Login response, read at top level; PayPswState is an int, so an absent key reads 0, the not-set
 * value.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResLogin extends ResBase<ResLogin> {

    @SerializedName("AccessToken")
    public String AccessToken; // 登录Token,需要每次通信时Header里面带上,Authorization=AccessToken

    @SerializedName("PayPswState")
    public int PayPswState; // 后台是否设置过支付密码:0:没有设置 1：已设置

    @SerializedName("ImageUrl")
    public String ImageUrl; // 个人信息

}
