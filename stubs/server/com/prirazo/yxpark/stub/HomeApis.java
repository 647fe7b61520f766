/* Part of the stub server: Cars, the map and parkings, the home's current order and the balance (issue: home, plates and the map). */
package com.prirazo.yxpark.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HomeApis {

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("Cars/List", r -> {
            State.User user = r.user();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (String plate : user.plates) {
                items.add(data("CarNo", plate, "Bind", plate.equals(user.boundPlate) ? 1 : 0));
            }
            Map<String, Object> cars = data("Count", items.size(), "Items", items);
            if (items.isEmpty()) throw new ApiError(4, "未绑定车牌", cars);
            return cars;
        });
        server.api("Cars/Create", r -> {
            State.User user = r.user();
            String plate = r.need("CarNo");
            if (user.plates.contains(plate)) throw new ApiError(1, "该车牌已添加");
            user.plates.add(plate);
            if (user.boundPlate == null) user.boundPlate = plate;
            return data();
        });
        server.api("Cars/Delete", r -> {
            State.User user = r.user();
            String plate = r.need("CarNo");
            if (!user.plates.remove(plate)) throw new ApiError(1, "车牌不存在");
            if (plate.equals(user.boundPlate)) user.boundPlate = null;
            return data();
        });
        server.api("Cars/CreateBind", r -> {
            State.User user = r.user();
            String plate = r.need("CarNo");
            if (!user.plates.contains(plate)) throw new ApiError(1, "车牌不存在");
            user.boundPlate = plate;
            return data();
        });

        server.api("Parkings/GetParkingCurrentPointInfo", r -> {
            String[] centre = r.need("Centerpoint").split(",");
            final double lng = Double.parseDouble(centre[0]);
            final double lat = Double.parseDouble(centre[1]);
            double radius = Double.parseDouble(r.need("Radius"));
            List<JsonObject> near = new ArrayList<JsonObject>();
            for (JsonObject park : parks(state, r.get("CityCode"))) {
                if (distance(lat, lng, park) <= radius) near.add(park);
            }
            Collections.sort(near, Comparator.comparingDouble(p -> distance(lat, lng, p)));
            return items(state, near);
        });
        server.api("Parkings/GetParkingList", r -> {
            String name = r.need("ParkingName");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject park : parks(state, r.get("CityCode"))) {
                if (park.get("name").getAsString().contains(name)) found.add(park);
            }
            return items(state, found);
        });
        server.api("Parkings/GetBerthMinTime", r -> {
            JsonObject city = city(state, r.get("citycode"));
            return data("minUnit", city.get("minUnit").getAsInt(), "firstMinTime", city.get("firstMinTime").getAsInt());
        });
        server.api("Parkings/GetApplicationType", r -> {
            String code = r.get("citycode");
            JsonObject city = city(state, code);
            return data("ApplicationType", city.get("applicationType").getAsInt(), "CityCode", code,
                    "CityName", city.get("name").getAsString(), "IsBespeak", city.get("isBespeak").getAsInt());
        });

        server.api("UserParkingPay/GetParkOrderList", r -> {
            State.User user = r.user();
            String plate = r.get("PlateNumber");
            for (LotOrder order : state.lotOrders) {
                if (order.plate.equals(plate) && user.plates.contains(plate)) {
                    return data("BargainOrderCode", order.orderNo, "data", data(
                            "ParkOrderNo", order.orderNo,
                            "ParkName", order.parkName,
                            "StartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(order.start),
                            "ParkingTime", order.minutes(),
                            "OrderAmount", Math.round(order.amount() * 100)));
                }
            }
            return data("BargainOrderCode", "", "data", data());
        });
        server.api("Accounts/Amount", r -> data("Amount", r.user().balance));
    }

    /** The lots and road sections of operator.json's "parks", of the city given (all when null). */
    static List<JsonObject> parks(State state, String cityCode) {
        List<JsonObject> parks = new ArrayList<JsonObject>();
        JsonObject all = state.operator.getAsJsonObject("parks");
        for (String kind : new String[]{"lots", "sections"}) {
            for (JsonElement park : all.getAsJsonArray(kind)) {
                if (cityCode == null || cityCode.equals(park.getAsJsonObject().get("city").getAsString())) {
                    parks.add(park.getAsJsonObject());
                }
            }
        }
        return parks;
    }

    /** Data {Count, Items} of parks as the map and the search read them (ParkMapinfo). */
    private static Map<String, Object> items(State state, List<JsonObject> parks) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (JsonObject park : parks) {
            boolean lot = park.has("total");
            int total = lot ? park.get("total").getAsInt() : park.getAsJsonArray("berths").size();
            items.add(data(
                    "DICT_Parking_CityID", park.get("id").getAsInt(),
                    "ParkingName", park.get("name").getAsString(),
                    "ParkingType", lot ? 1 : 0,                 //0:路侧 1:停车场
                    "TotalParkingNo", total,
                    "CurrentParkingNo", lot ? park.get("free").getAsInt() : total - parked(state, park),
                    "StrategyInfo", park.get("strategy").getAsString(),
                    "Latitude", park.get("latitude").getAsString(),
                    "Longitude", park.get("longitude").getAsString(),
                    "SeationAddress", park.get("address").getAsString(),
                    "ItemsParking", new ArrayList<Object>()));
        }
        return data("Count", items.size(), "Items", items);
    }

    /** Berths of a road section that a current order holds. */
    private static int parked(State state, JsonObject section) {
        int n = 0;
        for (RoadOrder order : state.roadOrders) {
            if (RoadOrder.CURRENT.equals(order.status)
                    && section.get("code").getAsString().equals(order.sectionCode)) n++;
        }
        return n;
    }

    private static JsonObject city(State state, String code) throws ApiError {
        JsonObject cities = state.operator.getAsJsonObject("cities");
        if (code == null || !cities.has(code) || !cities.get(code).isJsonObject()) {
            throw new ApiError(1, "该城市未开通停车服务");
        }
        return cities.getAsJsonObject(code);
    }

    /** Metres between a point and a park (great circle). */
    private static double distance(double lat, double lng, JsonObject park) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(park.get("latitude").getAsDouble());
        double dl = Math.toRadians(park.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
