/*
 * Certification-image response; ImageUrl is read at top level, or within Data as another ResAuth.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 返回认证图片
 */
public class ResAuth extends ResBase<ResAuth> {
    @SerializedName("ImageUrl")
    public String ImageUrl;

}
