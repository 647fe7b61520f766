/*
 * Supplies city data: a fixed hot-city table kept in four parallel arrays, and a full city list
 * parsed from the cityJson string. getSampleContactList walks the provinces' cities, then the
 * municipalities, then the other entries, turning each into a CityItem with a pinyin key and
 * coordinates. initHotcitys packs the arrays into one map per city. cityJson must be filled before
 * the list is built.
 */
package com.prirazo.yxpark.bean;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ui.widget.CityItem;
import com.prirazo.yxpark.ui.widget.ContactItemInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityData {
	public static int[] hotcity_ids = {R.id.hot_city_beijing,R.id.hot_city_shanghai,R.id.hot_city_guangzhou,R.id.hot_city_shenzheng,R.id.hot_city_chengdu,R.id.hot_city_nanjing,R.id.hot_city_chongqing,R.id.hot_city_xian,R.id.hot_city_xiamen};
	public static String[] hotcity_texts = {"北京","上海","广州","深圳","成都","南京","重庆","西安","厦门"};
	public static Double[] hotcity_latitude = {39.929986, 31.249162, 23.120049, 22.546054, 30.679943, 32.057236, 29.544606,34.277800,24.489231};
	public static Double[] hotcity_longitude = {116.395645, 121.487899, 113.307650, 114.025974, 104.067923, 118.778074, 106.530635,108.953098,118.103886};

	/**
	 * A JSONException stops parsing at that point and returns the cities added so far; an empty or
	 * malformed cityJson gives an empty list.
	 */
	public static List<ContactItemInterface> getSampleContactList() {
		List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();


				try {
					JSONObject root=new JSONObject(cityJson);
					JSONArray provinces=root.getJSONArray("provinces");
					for (int i = 0; i < provinces.length(); i++) {
						JSONObject province=provinces.getJSONObject(i);
						JSONArray cities=province.getJSONArray("cities");
						for (int j = 0; j < cities.length(); j++) {
							JSONObject data=cities.getJSONObject(j);

							String cityName = data.getString("n");
							String gps=data.getString("g");
							// The g value is read as longitude first, then latitude with anything
							// after a '|' dropped: "116.4,39.9|x" gives longitude 116.4 and
							// latitude 39.9. A part that is not a number throws
							// NumberFormatException, which is not a JSONException and so leaves
							// this method.
							String[] latlng=gps.split(",");
							Double longitude =Double.parseDouble(latlng[0]);
							Double latitude =Double.parseDouble(latlng[1].split("\\|")[0]);


							list.add(new CityItem(cityName, PinYin.getPinYin(cityName),latitude,longitude));
						}
					}
					JSONArray municipalities=root.getJSONArray("municipalities");
					for (int i = 0; i < municipalities.length(); i++) {
						JSONObject data=municipalities.getJSONObject(i);

						String cityName = data.getString("n");
						String gps=data.getString("g");
						String[] latlng=gps.split(",");
						Double longitude =Double.parseDouble(latlng[0]);
						Double latitude =Double.parseDouble(latlng[1].split("\\|")[0]);
						list.add(new CityItem(cityName, PinYin.getPinYin(cityName),latitude,longitude));

					}

					// The provinces, municipalities and other keys must all be present; a missing
					// one throws JSONException, and the entries already added are still returned.
					JSONArray others=root.getJSONArray("other");
					for (int i = 0; i < others.length(); i++) {
						JSONObject data=others.getJSONObject(i);

						String cityName = data.getString("n");
						String gps=data.getString("g");
						String[] latlng=gps.split(",");
						Double longitude =Double.parseDouble(latlng[0]);
						Double latitude =Double.parseDouble(latlng[1].split("\\|")[0]);
						list.add(new CityItem(cityName, PinYin.getPinYin(cityName),latitude,longitude));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		return list;
	}
	public static String cityJson="";
	/**
	 * Builds a new list on each call, with one map per hot city holding its view id, name,
	 * latitude and longitude in array order.
	 */
	public static List<Map<String,Object>> initHotcitys(){
		List<Map<String,Object>> hotcitys = new ArrayList<Map<String,Object>>();
		for (int i=0;i<hotcity_ids.length;i++){
			Map<String,Object> city = new HashMap<>();
			city.put("id",hotcity_ids[i]);
			city.put("name",hotcity_texts[i]);
			city.put("latitude",hotcity_latitude[i]);
			city.put("longitude",hotcity_longitude[i]);
			hotcitys.add(city);
		}

		return hotcitys;
	}
}
