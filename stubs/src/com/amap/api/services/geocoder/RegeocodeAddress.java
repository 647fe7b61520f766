/* Stand-in for AMap search's RegeocodeAddress: the administrative names and adcode of a place. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final StubPlaces.Place place;

    RegeocodeAddress(StubPlaces.Place place) {
        this.place = place;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getAdCode() {
        return place.adcode;
    }
}
