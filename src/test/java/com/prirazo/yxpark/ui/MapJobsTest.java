/*
 * Robolectric tests, run against the stub server from ServerTest, of nearby parking on the map,
 * park search and its history, the park list, park detail, the route screen and the city list.
 * Before each test, fixAndUser puts the location fix into system properties, signs a user in and
 * presets the city. The home screen starts LocationService, and the tests build and start that
 * service by hand to deliver the fix. The tests wait for replies with await and check views,
 * camera and markers. The helpers at the end open the map tab, compare marker bitmaps with
 * drawable resources, and send taps as down/up pairs. NATIVE graphics mode gives bitmaps real
 * pixels, so these comparisons mean something.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lzy.okgo.OkGo;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.Image;
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.service.LocationService;
import com.prirazo.yxpark.stub.RoadOrder;
import com.prirazo.yxpark.util.GeoAddr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;

/** Nearby parking on the map, the search, the park list, detail and route (issue 5), against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest extends ServerTest {

    /** The location stand-in's fix, as the start command has it. */
    private static final LatLng FIX = new LatLng(24.3520, 102.5430);

    /**
     * Runs before every test. The property values match FIX, so distances the tests compute from
     * FIX agree with what the app shows.
     */
    @Before
    public void fixAndUser() {
        System.setProperty(AMapLocationClient.PROP_LATITUDE, "24.3520");
        System.setProperty(AMapLocationClient.PROP_LONGITUDE, "102.5430");
        // Registers a signed-in user in the server's state, so requests that need a session
        // succeed.
        HomeJobsTest.signIn(server.state, "13800000006");
        Constants.citycode = "530400";
        UserInfo.sharedUserInfo().usrcity = "玉溪";
    }

    @Test
    public void mapTabShowsTheParksNearTheFixAndAnEmptyArea() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        // Robolectric records started services but does not run them, so the next line creates
        // LocationService and delivers one start command (flags 0, start id 1).
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        // The located city's code arrives asynchronously, so the test waits for it before checking
        // the name and the point.
        await(() -> "530400".equals(GeoAddr.sharedGeo().cityCode()));
        assertEquals("玉溪", GeoAddr.sharedGeo().cityName());
        assertEquals(24.3520, UserInfo.sharedUserInfo().usrpoint.getLatitude(), 1e-9);

        AMap map = openMapTab(home);
        assertEquals(2, map.getMapScreenMarkers().size());     // the lot and the road section within 255 m
        assertEquals(FIX, map.getCameraPosition().target);
        // The nearest park is shown first.
        assertEquals("聂耳广场地下停车场", HomeJobsTest.text(home, R.id.map_park_parkname));
        assertEquals("45", HomeJobsTest.text(home, R.id.map_park_remain));
        assertEquals("300", HomeJobsTest.text(home, R.id.map_park_total));
        // The distance is the straight-line metres from the fix to the lot, truncated by the int
        // cast, with an m suffix.
        assertEquals((int) AMapUtils.calculateLineDistance(FIX, new LatLng(24.3512, 102.5424)) + "m",
                HomeJobsTest.text(home, R.id.map_park_distance));

        Thread.sleep(1600);     // the map asks again at most every 1.5 s
        // Moving the camera to an area with no parks starts a new query. Its empty answer shows
        // the empty view, hides the info panel and removes every marker.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(24.40, 102.60)));
        await(() -> home.findViewById(R.id.map_park_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.map_park_parkinfoview).getVisibility());
        assertEquals(0, map.getMapScreenMarkers().size());
    }

    @Test
    public void aSavedCityIsKeptAndTheMapScreenOffersTheLocatedOne() {
        // A saved city that differs from the located one; the location update must leave it as it
        // is.
        UserInfo.sharedUserInfo().usrcity = "北京";
        UserInfo.sharedUserInfo().citycode = Constants.citycode = "110100";
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        Robolectric.buildService(LocationService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        // The user's point taking the fix's latitude shows that the location was applied.
        await(() -> UserInfo.sharedUserInfo().usrpoint.getLatitude() == FIX.latitude);
        assertEquals("110100", Constants.citycode);
        assertEquals("北京", UserInfo.sharedUserInfo().usrcity);

        // Opening the map screen offers to switch to the located city; confirming in the dialog
        // switches the global code, the user's code and the city name.
        Robolectric.buildActivity(MapActivity.class).setup();
        click(dialogView(R.id.dialog_change_yes));
        assertEquals("530400", Constants.citycode);
        assertEquals("530400", UserInfo.sharedUserInfo().citycode);
        assertEquals("玉溪", UserInfo.sharedUserInfo().usrcity);
    }

    @Test
    public void mapScreenColoursMarkersByFreeShareAndShowsTheTappedOne() throws Exception {
        // Each road order carrying section code YX01 takes one berth of that section.
        for (int i = 0; i < 3; i++) {   // 3 of the 6 berths of 聂耳路 taken
            RoadOrder order = new RoadOrder();
            order.sectionCode = "YX01";
            server.state.roadOrders.add(order);
        }
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        AMap map = ((MapView) screen.findViewById(R.id.mapview)).getMap();
        // The first query finds two parks near the fix. After the 1.5 s limit has passed, zooming
        // out to level 14 widens the area to eight.
        await(() -> map.getMapScreenMarkers().size() == 2);
        Thread.sleep(1600);
        map.moveCamera(CameraUpdateFactory.zoomTo(14));
        await(() -> map.getMapScreenMarkers().size() == 8);

        // The icon index rises with the share of free berths. Lots: 15% free gives 0, 25% gives 1,
        // 65% gives 2, 90% gives 3. Road sections: 50% gives 1, all free gives 3.
        Map<String, Integer> icons = new HashMap<String, Integer>();
        icons.put("聂耳广场地下停车场", Image.NormalParks[0]);     // 45/300 free
        icons.put("玉溪市人民医院停车场", Image.NormalParks[1]);   // 30/120
        icons.put("红塔购物中心停车场", Image.NormalParks[2]);     // 130/200
        icons.put("玉溪汽车客运站停车场", Image.NormalParks[3]);   // 72/80
        icons.put("聂耳路", Image.RoadParks[1]);                   // 3/6
        icons.put("红塔大道", Image.RoadParks[3]);                 // all free
        Marker shop = null;
        for (Marker marker : map.getMapScreenMarkers()) {
            String name = ((ParkMapinfo) marker.getObject()).ParkingName;
            // Only the six named parks are checked; the other two of the eight markers are not.
            if (icons.containsKey(name)) assertTrue(name, sameIcon(screen, marker, icons.get(name)));
            if (name.equals("红塔购物中心停车场")) shop = marker;
        }

        // Projects the marker's position to screen pixels and taps there, which the map handles as
        // a click on that marker.
        tap(screen.findViewById(R.id.mapview), map.getProjection().toScreenLocation(shop.getPosition()));
        assertEquals("红塔购物中心停车场", HomeJobsTest.text(screen, R.id.map_park_parkname));
        assertEquals("130", HomeJobsTest.text(screen, R.id.map_park_remain));
        assertEquals("200", HomeJobsTest.text(screen, R.id.map_park_total));
        assertEquals((int) AMapUtils.calculateLineDistance(FIX, shop.getPosition()) + "m",
                HomeJobsTest.text(screen, R.id.map_park_distance));
        // The tapped marker switches to the selected icon with the same index, 2.
        assertTrue(sameIcon(screen, shop, Image.NormalselParks[2]));
    }

    @Test
    public void searchByNameReturnsThePickedParkCentredAndKeepsHistory() {
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        AMap map = openMapTab(home);
        click(home.findViewById(R.id.map_seach_txt));
        Intent ask = shadowOf(home).getNextStartedActivity();
        ActivityController<MapSeachActivity> search = Robolectric.buildActivity(MapSeachActivity.class, ask).setup();
        ListView list = search.get().findViewById(R.id.parkseach_list);
        ((EditText) search.get().findViewById(R.id.parkseach_seachtext)).setText("聂耳");
        // Typing starts a query; the list then holds the matching parks plus a footer row.
        await(() -> list.getAdapter().getCount() == 3);    // 2 parks and the footer
        // Lays out the list's rows, so getChildAt returns views to read and click.
        shadowOf(list).populateItems();
        assertEquals("聂耳路", ((TextView) list.getChildAt(1).findViewById(R.id.item_parkseach_parkname)).getText().toString());
        // Picking a row finishes the search with that park as its result; the screen is destroyed
        // before the result is handed back.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(search.get().isFinishing());
        search.destroy();

        // Delivers the search's result intent to the home screen, answering the request made with
        // ask.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, shadowOf(search.get()).getResultIntent());
        await(() -> true);
        // The camera centres on the picked section's position, and the panel shows it with its 6
        // berths.
        assertEquals(new LatLng(24.3528, 102.5441), map.getCameraPosition().target);
        assertEquals("聂耳路", HomeJobsTest.text(home, R.id.map_park_parkname));
        assertEquals("6", HomeJobsTest.text(home, R.id.map_park_total));

        // Opened again: the history, and its footer clears it.
        ActivityController<MapSeachActivity> again = Robolectric.buildActivity(MapSeachActivity.class, ask).setup();
        // The same intent with an empty search box shows the history, with the last pick in the
        // first row.
        ListView history = again.get().findViewById(R.id.parkseach_list);
        shadowOf(history).populateItems();
        assertEquals("聂耳路", ((TextView) history.getChildAt(0).findViewById(R.id.item_parkseach_parkname)).getText().toString());
        click(again.get().findViewById(R.id.bottom_parkseach_clear));
        assertEquals(1, history.getAdapter().getCount());  // the footer alone
        again.destroy();
        // A fresh search screen still shows only the footer, so the clear outlasts the destroyed
        // screen.
        ListView none = Robolectric.buildActivity(MapSeachActivity.class, ask).setup().get().findViewById(R.id.parkseach_list);
        assertEquals(1, none.getAdapter().getCount());
    }

    @Test
    public void parkListDetailAndRouteFromTheMapPanel() {
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        openMapTab(home);
        // The route button passes the park shown in the panel (name, latitude) as extras.
        click(home.findViewById(R.id.map_park_route));
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("聂耳广场地下停车场", route.getStringExtra("endaddr"));
        assertEquals(24.3512, route.getDoubleExtra("endlatitude", 0), 1e-9);

        click(home.findViewById(R.id.map_parklist_view));
        ParkListActivity parks = (ParkListActivity) HomeJobsTest.open(shadowOf(home).getNextStartedActivity());
        ListView list = parks.findViewById(R.id.parklist);
        shadowOf(list).populateItems();
        // The list holds the same two parks the map shows near the fix. The road section has 6
        // free, because this test adds no orders.
        assertEquals(2, list.getChildCount());
        assertEquals("聂耳路", ((TextView) list.getChildAt(1).findViewById(R.id.item_parklist_parkname)).getText().toString());
        assertEquals("6", ((TextView) list.getChildAt(1).findViewById(R.id.item_parklist_remain)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);

        ParkDetailActivity detail = (ParkDetailActivity) HomeJobsTest.open(shadowOf(parks).getNextStartedActivity());
        assertEquals("聂耳路", HomeJobsTest.text(detail, R.id.park_detail_parkname));
        assertEquals("红塔区聂耳路（南门至北门）", HomeJobsTest.text(detail, R.id.park_detail_address));
        // Space is shown as free over total.
        assertEquals("车位：6/6", HomeJobsTest.text(detail, R.id.park_detail_space));
        assertEquals("首30分钟免费，之后每30分钟1元", HomeJobsTest.text(detail, R.id.park_detail_pricedesc));
        click(detail.findViewById(R.id.parkdetail_navi));

        RouteActivity way = (RouteActivity) HomeJobsTest.open(shadowOf(detail).getNextStartedActivity());
        assertEquals("聂耳路", HomeJobsTest.text(way, R.id.route_addr));
        // The route distance runs from the fix to the section's position, truncated to whole
        // metres.
        assertEquals((int) AMapUtils.calculateLineDistance(FIX, new LatLng(24.3528, 102.5441)) + "m",
                HomeJobsTest.text(way, R.id.route_distance));
    }

    @Test
    public void aParkPickedInTheSearchTakesTheSelectionFromTheShownOne() {
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        AMap map = openMapTab(home);
        // Only two markers are shown, so any marker not named as the road section is the lot. The
        // lot is shown first and is drawn selected.
        Marker lot = null, road = null;
        for (Marker marker : map.getMapScreenMarkers()) {
            if (((ParkMapinfo) marker.getObject()).ParkingName.equals("聂耳路")) road = marker; else lot = marker;
        }
        Bitmap lotSelected = lot.getIcon().getBitmap(), roadNormal = road.getIcon().getBitmap();
        click(home.findViewById(R.id.map_seach_txt));
        Intent ask = shadowOf(home).getNextStartedActivity();
        // Hands back a result carrying the road section's info under parkinfo, the same way a
        // search pick returns it.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("parkinfo", (ParkMapinfo) road.getObject()));
        await(() -> true);
        assertFalse(lot.getIcon().getBitmap().sameAs(lotSelected));     // no longer drawn as the selected one

        // Tapping the lot's marker selects it again and restores its selected bitmap.
        tap(home.findViewById(R.id.mapview), map.getProjection().toScreenLocation(lot.getPosition()));
        assertTrue(lot.getIcon().getBitmap().sameAs(lotSelected));
        // After the pick the map holds a third marker besides the two original ones.
        assertEquals(3, map.getMapScreenMarkers().size());
        for (Marker marker : map.getMapScreenMarkers()) {   // the picked park's marker is drawn as 聂耳路 again
            if (marker != lot && marker != road) assertTrue(marker.getIcon().getBitmap().sameAs(roadNormal));
        }
    }

    @Test
    public void aReplyForADeletedKeywordLeavesTheHistoryShown() {
        MapSeachActivity search = Robolectric.buildActivity(MapSeachActivity.class).setup().get();
        ListView list = search.findViewById(R.id.parkseach_list);
        EditText text = search.findViewById(R.id.parkseach_seachtext);
        text.setText("聂耳");
        // Clearing the text before the reply arrives leaves a reply that belongs to a keyword no
        // longer typed.
        text.setText("");     // deleted before the reply came
        Dispatcher calls = OkGo.getOkHttpClient().dispatcher();
        // Waits until OkGo's OkHttp dispatcher has no running or queued calls, so the reply for
        // the deleted keyword has come back.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs the main-thread callbacks the reply posted, so their effect on the list is in place
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());  // the empty history's footer alone
    }

    @Test
    public void cityListTakesTheTappedRowAndNotItsHeaderOrFooter() {
        // PausedExecutorService holds AsyncTask background work until runAll, so the test decides
        // when each filtered list is computed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        UserInfo.sharedUserInfo().usrcity = "北京";
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.city_list);
        EditText search = cities.findViewById(R.id.citylist_ed_seach);
        search.setText("yux");
        background.runAll();
        // After the filter task runs, the list holds a header, the one matching city and a footer.
        await(() -> list.getAdapter().getCount() == 3);     // header, 玉溪, footer
        shadowOf(list).populateItems();
        // The footer is at index 2; tapping it must not pick a city, so the screen stays open.
        tapList(list, list.getChildAt(2).getTop() + 10);    // the footer
        assertFalse(cities.isFinishing());

        search.setText("");
        background.runAll();    // the full list is found but not shown yet: 玉溪 is still the row tapped
        // The full list has been computed but not yet applied, so row 1 is still the filtered
        // city. Clicking it must pick that city, not the first row of the new list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(cities.isFinishing());
        assertEquals("玉溪", UserInfo.sharedUserInfo().usrcity);
    }

    /** Shows the map tab and waits for its parks: the camera at the fix, the panel filled. */
    private static AMap openMapTab(MainnewActivity home) {
        click(home.findViewById(R.id.main_bottom_map));
        await(() -> home.findViewById(R.id.map_park_parkinfoview).getVisibility() == View.VISIBLE);
        return ((MapView) home.findViewById(R.id.mapview)).getMap();
    }

    /**
     * Compares the marker's bitmap pixel by pixel with the decoded drawable, using Bitmap.sameAs.
     */
    private static boolean sameIcon(Activity activity, Marker marker, int resource) {
        return marker.getIcon().getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), resource));
    }

    private static void tap(View view, Point p) {
        // Both events share the down time, and the up event comes 50 ms later, so the view sees a
        // short press at one point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        await(() -> true);
    }

    /** A tap on the list at the height given; the list takes it as a click once the press has shown. */
    private static void tapList(ListView list, int y) {
        // Taps at the horizontal middle of the list, at the given y.
        tap(list, new Point(list.getWidth() / 2, y));
        // Half a second of main-looper time lets the list's delayed press and the click that
        // follows it run before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
