/*
 * Part of the AMap stand-in (no SDK class): the small place table the stand-in reverse geocoder and
 * location client answer from. Each entry is a city centre with its real district adcode.
 */
package com.amap.api.services.geocoder;

public final class StubPlaces {

    public static final class Place {
        public final String province;
        public final String city;
        public final String district;
        public final String road;
        public final String adcode;
        public final String citycode;
        public final double latitude;
        public final double longitude;

        Place(String province, String city, String district, String road, String adcode, String citycode,
              double latitude, double longitude) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.road = road;
            this.adcode = adcode;
            this.citycode = citycode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final Place[] PLACES = {
            new Place("云南省", "玉溪市", "红塔区", "聂耳路", "530402", "0877", 24.3520, 102.5430),
            new Place("北京市", "北京市", "东城区", "东长安街", "110101", "010", 39.9042, 116.4074),
            new Place("上海市", "上海市", "黄浦区", "南京东路", "310101", "021", 31.2304, 121.4737),
            new Place("广东省", "广州市", "越秀区", "中山五路", "440104", "020", 23.1291, 113.2644),
            new Place("广东省", "深圳市", "福田区", "深南大道", "440304", "0755", 22.5431, 114.0579),
            new Place("四川省", "成都市", "青羊区", "人民南路", "510105", "028", 30.6570, 104.0660),
            new Place("江苏省", "南京市", "玄武区", "中山路", "320102", "025", 32.0603, 118.7969),
            new Place("重庆市", "重庆市", "渝中区", "民族路", "500103", "023", 29.5630, 106.5516),
            new Place("陕西省", "西安市", "碑林区", "东大街", "610103", "029", 34.2610, 108.9423),
            new Place("福建省", "厦门市", "思明区", "中山路", "350203", "0592", 24.4798, 118.0894),
    };

    private StubPlaces() {
    }

    /** The table entry nearest to the point (great-circle distance). */
    public static Place nearest(double latitude, double longitude) {
        // Every point, however far away, gets one of these ten entries, while the SDK's reverse
        // geocoder answers from its own map data.
        Place best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
