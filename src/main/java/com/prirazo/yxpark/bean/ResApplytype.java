package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 显示 2期还是3 期
 */
public class ResApplytype extends ResBase<ResApplytype> {

    /**
     * 0 means phase 1 and 1 means phase 3; the value is not the phase number.
     */
    @SerializedName("ApplicationType")
    public int ApplicationType;//	类型:1期：0;3期：1	Int

    @SerializedName("CityCode")
    public String CityCode;//城市代码	String

    @SerializedName("CityName")
    public String CityName;//城市名称	String

    @SerializedName("IsBespeak")
    public int IsBespeak;//是否支持预约	Int
}
