package com.prirazo.yxpark.ui.widget;

/**
 * A city of the city list: its Chinese name, its pinyin and the coordinates of its centre.
 */
public class CityItem implements ContactItemInterface {
    private String nickName;
    private String fullName;
    private Double latitude;
    private Double longitude;

    /**
     * @param nickName the city's name as shown, e.g. "玉溪"
     * @param fullName its pinyin, the key for sorting and for searching by letters
     */
    public CityItem(String nickName, String fullName, Double latitude, Double longitude) {
        this.nickName = nickName;
        this.fullName = fullName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getDisplayInfo() {
        return nickName;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String getItemForIndex() {
        return fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickName() {
        return nickName;
    }
}
