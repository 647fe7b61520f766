/*
 * Drives the home screens, plate management, pay by plate, the city list and the balance under
 * Robolectric against the stub server. Each test signs a user in with the static signIn, which
 * creates the server-side user and fills the app's UserInfo singleton. It also clears the plate
 * list that MainnewActivity caches in a static field, so nothing carries over from an earlier
 * test. Tests open screens, follow the intents they start with open, and read texts, list rows and
 * toasts; plates are entered through the on-screen plate keyboard using type and find. signIn,
 * open and text are static, so the other UI tests reuse them.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.HttpUrl;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.stub.LotOrder;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.ui.fragment.MapFragment;
import com.prirazo.yxpark.ui.fragment.ParkFragment;
import com.prirazo.yxpark.ui.fragment.UserFragment;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The home, plates, pay by plate, the city and the balance (issue 5), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerTest {

    @Test
    public void homeTabsSwitchBoundPlateIsSelectedBackTwiceExits() {
        State.User user = signIn("云A12345", "云B54321");
        // Binding the second plate makes it, not the first, the plate the home must select.
        user.boundPlate = "云B54321";
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        await(() -> "云B54321".equals(UserInfo.sharedUserInfo().selcarno));
        // The bound plate is copied into PlateNumber as well.
        assertEquals("云B54321", UserInfo.sharedUserInfo().PlateNumber);

        assertTrue(shownTab(home) instanceof ParkFragment);
        click(home.findViewById(R.id.main_bottom_map));
        assertTrue(shownTab(home) instanceof MapFragment);
        click(home.findViewById(R.id.main_bottom_usr));
        assertTrue(shownTab(home) instanceof UserFragment);
        click(home.findViewById(R.id.main_bottom_park));
        assertTrue(shownTab(home) instanceof ParkFragment);

        // Zero makes the first back press count as a first press, whatever an earlier test left,
        // so it shows a toast instead of exiting.
        Constants.mExitTime = 0;
        back(home);
        assertEquals("再按一次退出玉溪智慧停车", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second back press soon after the first finishes the home.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void managePlatesListAddDeleteBind() {
        State.User user = signIn("云A12345", "云B54321");
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        // resCarno is set when the home's plate list arrives, and the screens below read it.
        await(() -> MainnewActivity.resCarno != null);
        click(home.findViewById(R.id.main_bottom_usr));
        click(home.findViewById(R.id.view_center_carmanage));
        CarManageActivity manage = (CarManageActivity) open(shadowOf(home).getNextStartedActivity());
        ListView list = manage.findViewById(R.id.carmanage_carlist);
        assertEquals(Arrays.asList("云A12345", "云B54321"), plates(list));

        // Add: a short plate is refused; a plate completed and then cut short is refused too.
        click(manage.findViewById(R.id.common_text));
        Intent add = shadowOf(manage).getNextStartedActivity();
        CreatePlateActivity create = (CreatePlateActivity) open(add);
        click(create.findViewById(R.id.input_view));
        // These three keys leave a plate too short to save.
        type(create, "C", "8", "8");
        click(create.findViewById(R.id.createcar_sure));
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // Three more 8s reach full length, then the delete key cuts the plate short again.
        type(create, "8", "8", "8", "删除");
        click(create.findViewById(R.id.createcar_sure));
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // Adding 6 completes the plate C88886: C and two 8s, three more 8s less the one deleted,
        // then 6.
        type(create, "6");
        click(create.findViewById(R.id.createcar_sure));
        await(create::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("云A12345", "云B54321", "云C88886"), user.plates);
        // The new plate reaches the list only through the result handed back here, as
        // onActivityResult would deliver it.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        assertEquals(user.plates, plates(list));

        // Delete through the dialog.
        click(row(list, 1).findViewById(R.id.item_carlist_del));
        click(dialogView(R.id.dialog_pay_sure));
        await(() -> plates(list).size() == 2);
        assertEquals(Arrays.asList("云A12345", "云C88886"), user.plates);

        // Bind moves to the one tapped.
        assertEquals("云A12345", user.boundPlate);
        // Row 1 is now 云C88886; binding it unbinds the first plate, so the cached bind flags read
        // 0, then 1.
        click(row(list, 1).findViewById(R.id.item_carlist_bind));
        await(() -> "云C88886".equals(user.boundPlate));
        assertEquals("修改绑定车牌成功！", ((TextView) dialogView(R.id.dialog_promat_content)).getText().toString());
        assertEquals(Arrays.asList(0, 1), binds());
    }

    @Test
    public void plateAddedAfterThePlateListFailedReloadsTheList() {
        signIn("云A12345");
        String address = HttpUrl.Server;
        HttpUrl.Server = "http://127.0.0.1:1";     // nothing answers: the list request fails
        CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
        // The cleared progress dialog shows the failed request has been answered before the
        // address is restored.
        await(() -> OkHttpClient.progressDialogBar == null);
        HttpUrl.Server = address;
        click(manage.findViewById(R.id.common_text));
        Intent add = shadowOf(manage).getNextStartedActivity();
        CreatePlateActivity create = (CreatePlateActivity) open(add);
        click(create.findViewById(R.id.input_view));
        type(create, "C", "8", "8", "8", "8", "6");
        click(create.findViewById(R.id.createcar_sure));
        await(create::isFinishing);
        // Although the first load failed, adding a plate must reload the whole list, with the old
        // plate first.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        ListView list = manage.findViewById(R.id.carmanage_carlist);
        await(() -> plates(list).size() == 2);
        assertEquals(Arrays.asList("云A12345", "云C88886"), plates(list));
    }

    @Test
    public void payByPlateOpensTheOrderOfThePlatePicked() {
        signIn("云A12345", "云B54321");
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        await(() -> MainnewActivity.resCarno != null);
        click(home.findViewById(R.id.parkload_parking));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home's parking entry starts PlatePayActivity with type ordercar.
        assertEquals("ordercar", intent.getStringExtra("type"));
        PlatePayActivity pay = (PlatePayActivity) open(intent);
        ListView list = pay.findViewById(R.id.platepay_carlist);
        shadowOf(list).populateItems();
        // The second row is 云B54321, and that plate is what the order screen receives.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent order = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderNewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("云B54321", order.getStringExtra("PlateNumber"));
    }

    @Test
    public void payByPlateWithoutPlatesAddsOneFirst() {
        State.User user = signIn();
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        await(() -> MainnewActivity.resCarno != null);
        // 4 is the code the plate list returns when the user has no plates.
        assertEquals(4, MainnewActivity.resCarno.RetCode);
        // Without plates, the entry opens CreatePlateActivity instead of the plate list.
        click(home.findViewById(R.id.parkload_parking));
        CreatePlateActivity create = (CreatePlateActivity) open(shadowOf(home).getNextStartedActivity());
        click(create.findViewById(R.id.input_view));
        type(create, "A", "1", "2", "3", "4", "5");
        click(create.findViewById(R.id.createcar_sure));
        Intent[] order = new Intent[1];
        await(() -> (order[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(OrderNewActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals("云A12345", order[0].getStringExtra("PlateNumber"));
        // The first plate added becomes the bound plate, and its order screen opens at once.
        assertEquals("云A12345", user.boundPlate);
    }

    @Test
    public void cityPickedFromTheSearchedListSetsTheCityAndItsRules() {
        signIn();
        UserInfo info = UserInfo.sharedUserInfo();
        // These rules differ from the ones the chosen city's answers give, so each change can be
        // seen.
        info.minUnit = 30;
        info.firstMinTime = 60;
        info.applytype = 3;
        info.IsBespeak = 0;
        // A null city code shows that the value asserted later was set by the pick.
        Constants.citycode = null;
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.city_list);
        EditText search = cities.findViewById(R.id.citylist_ed_seach);
        search.setText("溪");
        await(() -> list.getAdapter().getCount() == 3);     // header, 玉溪, footer
        search.setText("");
        await(() -> list.getAdapter().getCount() > 3);
        // Latin letters match the city's name as well, again leaving only 玉溪.
        search.setText("yux");
        await(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        assertEquals("玉溪", ((TextView) list.getChildAt(1).findViewById(R.id.city_item_name)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(cities.isFinishing());
        assertEquals("玉溪", info.usrcity);
        // Picking finishes the list at once, but the rules arrive later from the server: minute
        // unit 15, applytype 2, first minimum 30 and bespeak 1.
        await(() -> info.minUnit == 15 && info.applytype == 2);
        assertEquals("530400", Constants.citycode);
        assertEquals("530400", info.citycode);
        assertEquals(30, info.firstMinTime);
        assertEquals(1, info.IsBespeak);
    }

    @Test
    public void hotCityOutsideTheServiceKeepsTheRules() throws Exception {
        signIn();
        UserInfo.sharedUserInfo().minUnit = 30;
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // Laying out the list makes the hot-city buttons in its header clickable.
        shadowOf((ListView) cities.findViewById(R.id.city_list)).populateItems();
        click(cities.findViewById(R.id.hot_city_beijing));
        await(() -> "110100".equals(Constants.citycode));
        assertEquals("北京", UserInfo.sharedUserInfo().usrcity);
        Thread.sleep(500);     // the refused GetBerthMinTime has been answered
        await(() -> true);
        // The refused rules request leaves the earlier minute unit in place.
        assertEquals(30, UserInfo.sharedUserInfo().minUnit);
    }

    @Test
    public void oldHomeShowsThePlateTheCurrentOrderAndOpensItsTiles() {
        // The old home checks these permissions; granting them first lets it go on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.main_user));
        Intent login = shadowOf(main).getNextStartedActivity();
        // While signed out, the user tile leads to the login screen.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Signed in there, with the plate the home had chosen; the plate is parked in a lot.
        State.User user = signIn("云A12345");
        UserInfo.sharedUserInfo().selcarno = "云A12345";
        parkedInLot("云A12345");
        // Returning OK from the login makes the old home load the plate's current order.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        await(() -> main.findViewById(R.id.main_orderinfo).getVisibility() == View.VISIBLE);
        assertEquals("云A12345", text(main, R.id.main_carno));
        // 75 minutes shows as 1 hour and 15 minutes; 6.00 is consistent with two started hours at
        // 3 each.
        assertEquals("1", text(main, R.id.main_order_hour));
        assertEquals("15", text(main, R.id.main_order_min));
        assertEquals("6.00", text(main, R.id.main_order_money));

        // The tiles and the screens they must open, paired by index.
        int[] tiles = {R.id.main_user, R.id.main_charge, R.id.main_innerpark, R.id.main_seachcar, R.id.main_order};
        Class<?>[] screens = {PersonalCenterActivity.class, RechargeMoneyActivity.class, PlatePayActivity.class,
                MapActivity.class, OrderNewActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        controller.destroy();
    }

    /** The plate has been parked in a lot for 75 minutes, at 3 an hour. */
    private void parkedInLot(String plate) {
        LotOrder order = new LotOrder();
        order.orderNo = "L1";
        order.plate = plate;
        order.parkName = "聂耳广场地下停车场";
        // 75 minutes before now.
        order.start = new Date(System.currentTimeMillis() - 75 * 60000L);
        order.pricePerHour = 3;
        server.state.lotOrders.add(order);
    }

    @Test
    public void oldHomeStartedSignedInShowsTheCurrentOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        signIn("云A12345");
        UserInfo.sharedUserInfo().selcarno = "云A12345";     // chosen in an earlier run
        // Saved so that the old home reads the sign-in and the plate from storage when it starts.
        UserInfo.sharedUserInfo().saveAccountInfo();
        parkedInLot("云A12345");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> main.findViewById(R.id.main_orderinfo).getVisibility() == View.VISIBLE);
        assertEquals("6.00", text(main, R.id.main_order_money));
        controller.destroy();
    }

    @Test
    public void personalCenterShowsTheBalance() {
        State.User user = signIn();
        user.balance = 12.5;
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The balance is fetched when the screen opens, shown with the yuan sign to two decimals,
        // and kept in UserInfo.
        await(() -> "¥12.50".equals(text(center, R.id.user_account)));
        assertEquals(12.5, UserInfo.sharedUserInfo().balance, 0);
    }

    /** A new signed-in user with these plates, the first one bound; nothing of it cached in the app. */
    static State.User signIn(State state, String phone, String... plates) {
        State.User user = state.addUser(phone, "e10adc3949ba59abbe56e057f20f883e");
        user.plates.addAll(Arrays.asList(plates));
        // A user with no plates has no bound plate.
        user.boundPlate = plates.length > 0 ? plates[0] : null;
        UserInfo.buildLoginInfo(phone, state.signIn(user), 2, null);
        UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(24.35, 102.54);
        // Clearing the selected plate and the cached plate list makes each test load plates from
        // the server instead of from a previous test.
        UserInfo.sharedUserInfo().selcarno = "";
        // Stores the sign-in for screens that read it when they start.
        UserInfo.sharedUserInfo().saveAccountInfo();
        MainnewActivity.resCarno = null;
        return user;
    }

    private State.User signIn(String... plates) {
        return signIn(server.state, "13800000005", plates);
    }

    static Activity open(Intent intent) {
        try {
            // The activity class comes from the intent's component, so this works for any intent
            // that names its target; an unknown name fails the test with an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment shownTab(MainnewActivity home) {
        // Fails if more than one tab fragment is visible, and returns null when none is.
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static void back(Activity activity) {
        // Sends only the key-down event for back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> true);
    }

    private static View row(ListView list, int position) {
        // Robolectric lays out list children only on populateItems, so rows are refreshed before
        // each read.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /**
     * The plate texts of the rows as laid out now, top to bottom.
     */
    private static List<String> plates(ListView list) {
        shadowOf(list).populateItems();
        List<String> plates = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            plates.add(((TextView) list.getChildAt(i).findViewById(R.id.item_carlist_carno)).getText().toString());
        }
        return plates;
    }

    private static List<Integer> binds() {
        List<Integer> binds = new ArrayList<Integer>();
        // The bind flags from the plate list the home cached, in that list's order.
        for (CarnoInfo car : MainnewActivity.resCarno.Data.Items) binds.add(car.Bind);
        return binds;
    }

    /** Taps the plate keyboard's keys (by their text) as they are shown. */
    private static void type(Activity activity, String... keys) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        KeyboardView keyboard = null;
        // The keyboard is searched among the content view's direct children, and the last match is
        // used.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof KeyboardView) keyboard = (KeyboardView) content.getChildAt(i);
        }
        assertNotNull(keyboard);
        for (String key : keys) {
            View view = find(keyboard, key);
            // A missing key fails the test and names the key.
            assertNotNull("no key " + key, view);
            click(view);
        }
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Searches depth-first: groups are searched through, a TextView (buttons included)
            // matches only when its text is exactly equal, and the first match in child order
            // wins.
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text)
                    : child instanceof TextView && text.equals(((TextView) child).getText().toString()) ? child : null;
            if (found != null) return found;
        }
        return null;
    }
}
