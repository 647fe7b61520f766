/*
 * Shows a searchable list of cities, with a header that holds the located city and hot-city
 * buttons, and lets the user pick the city the app works in. onCreate loads the city data and
 * initViews wires up the list, the header buttons and the search box. Typing runs SearchListTask,
 * which filters off the UI thread and swaps in a new adapter when it finishes. Every pick writes
 * the city name into the shared UserInfo, then leads to the city-scoped requests that refresh
 * other UserInfo fields. The activity returns RESULT_OK and closes at once, without waiting for
 * those requests.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CityData;
import com.prirazo.yxpark.bean.ResApplytype;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.ResMinTime;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.CityAdapter;
import com.prirazo.yxpark.ui.widget.CityItem;
import com.prirazo.yxpark.ui.widget.ContactItemInterface;
import com.prirazo.yxpark.ui.widget.ContactListViewImpl;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.GeoAddr;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.ParkLatLng;
import com.prirazo.yxpark.util.PrefUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.city_list)
    ContactListViewImpl listview;
    @BindView(R.id.citylist_ed_seach)
    EditText searchBox;

    private Context context;
    private View headerparent;
    private Button _gpscity;
    /**
     * Holds one button per entry of CityData.hotcity_ids, so that array may have at most nine
     * entries or the loop in initViews overflows this one.
     */
    private Button hotcitys[] = new Button[9];

    /**
     * Monitor held while onPostExecute swaps filterList and inSearchMode as a pair.
     */
    private Object searchLock = new Object();

    /**
     * contactList is the full list. filterList holds the matches of the last search that finished
     * and is read only while inSearchMode is true, which tells the item click handler which list
     * the tapped position indexes.
     */
    List<ContactItemInterface> contactList;
    List<ContactItemInterface> filterList;
    boolean inSearchMode = false;
    private String searchString;
    /**
     * The search started most recently; a newer edit cancels it if it is still pending or running.
     */
    private SearchListTask curSearchTask = null;
    private List<Map<String, Object>> hotCitys = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_citylist);
        //初始化城市中心数据
        InputStream in = getResources().openRawResource(R.raw.citycenter);
        // Loaded before CityData builds the contact and hot-city lists below.
        CityData.cityJson = CommonUtility.getString(in);
        context = CityListActivity.this;
        setFinishStyle(FinishStyle.FINISH_DISMISS);
        // Must follow setContentView, since binding looks the annotated views up in the content
        // view.
        ButterKnife.bind(this);

        filterList = new ArrayList<ContactItemInterface>();
        contactList = CityData.getSampleContactList();

        hotCitys = CityData.initHotcitys();
        //提前加载本地数据结束
        initViews();
    }

    private void initViews() {
        listview.setFastScrollEnabled(true);
        // Both views are inflated without a parent and attached to the list below; headerparent is
        // the part hidden while a search is active.
        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.header_citylist, null);
        View mFooterView = LayoutInflater.from(context).inflate(R.layout.footer_citylist, null);
        headerparent = mHeaderView.findViewById(R.id.headerparent);
        _gpscity = (Button) mHeaderView.findViewById(R.id.city_seach_location);

        // The located-city button stays disabled as a locating placeholder unless GeoAddr already
        // has a non-empty city name; the name is read only here, so the button does not change if
        // a location arrives later.
        if (null != GeoAddr.sharedGeo().cityName()) {
            if (GeoAddr.sharedGeo().cityName().equals("")) {
                _gpscity.setText("定位中");
                _gpscity.setEnabled(false);
            } else {
                _gpscity.setText(GeoAddr.sharedGeo().cityName());
                _gpscity.setEnabled(true);
            }
        } else {
            _gpscity.setText("定位中");
            _gpscity.setEnabled(false);
        }

        _gpscity.setOnClickListener(this);
        ButtonUtility.setButtonFocusChanged(_gpscity);
        for (int i = 0; i < CityData.hotcity_ids.length; i++) {
            hotcitys[i] = (Button) mHeaderView.findViewById(CityData.hotcity_ids[i]);
            hotcitys[i].setOnClickListener(this);
            ButtonUtility.setButtonFocusChanged(hotcitys[i]);
        }

        // Neither is a city: a tap on them selects nothing.
        listview.addHeaderView(mHeaderView, null, false);
        listview.addFooterView(mFooterView, null, false);
        CityAdapter adapter = new CityAdapter(context, R.layout.city_item, contactList);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Cleared on every list pick, as onClick does for header buttons.
                PrefUtils.putBoolean("isfirstlocation", false);
                // position is offset by the header view
                ContactItemInterface contactItemInterface = (inSearchMode) ? filterList.get(position - 1) : contactList.get(position - 1);

                //定位到某个城市
                UserInfo.sharedUserInfo().usrcity = contactItemInterface.getDisplayInfo();
                // The point is stored at once; the requests that depend on the city wait until the
                // reverse-geo search for that point reports back.
                UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(contactItemInterface.getLatitude(), contactItemInterface.getLongitude());
                GeoAddr.sharedGeo().search(ParkLatLng.build(contactItemInterface.getLatitude(), contactItemInterface.getLongitude()), new GeoAddr.GeoSearchListener() {
                    @Override
                    public void onGeoSearchResult() {
                        requestMinUnit();
                        requestApplytype();
                        if (isSigned()) {
                            requestCheckUser();
                        }
                    }
                });

                // Runs right after the search starts, so the activity is already finishing when
                // onGeoSearchResult fires and the requests complete.
                setResult(RESULT_OK);
                finish();
            }
        });

        searchBox.addTextChangedListener(this);

        //设置title
        back = (ImageView) findViewById(R.id.ic_common_back);
        title = (TextView) findViewById(R.id.common_tiltle);
        title.setText("选择城市");

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityListActivity.this.finish();
            }
        });
        // Returns false so the touch still reaches the click listener; this listener only fades
        // the back arrow according to the event's action.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is trimmed and upper-cased once here, so for example " bei " becomes "BEI"
        // before any matching.
        searchString = searchBox.getText().toString().trim().toUpperCase();

        // Cancelling the unfinished task keeps an older query's results from replacing a newer
        // one's, since a cancelled task skips onPostExecute.
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask.cancel(true);
            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }
        }
        // The header with the located and hot cities shows only while the box is empty.
        if(searchString.isEmpty()){
            headerparent.setVisibility(View.VISIBLE);
        }else{
            headerparent.setVisibility(View.GONE);
        }
        // A task runs for every edit, including one that empties the box, because the empty-query
        // run is what restores the full list.
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, even one whose id the switch ignores, and each path ends by
        // reporting RESULT_OK and closing.
        PrefUtils.putBoolean("isfirstlocation", false);
        switch (v.getId()) {
            case R.id.city_seach_location:

                // The located city sets citycode itself before the requests, which read
                // Constants.citycode, and no reverse-geo search is made on this path.
                UserInfo.sharedUserInfo().usrcity = GeoAddr.sharedGeo().cityName();
                UserInfo.sharedUserInfo().citycode = GeoAddr.sharedGeo().cityCode();
                Constants.citycode = GeoAddr.sharedGeo().cityCode();
                requestMinUnit();
                requestApplytype();
                if (isSigned()) {
                    requestCheckUser();
                }
                break;
            case R.id.hot_city_beijing:

                // Each index points into CityData's parallel hot-city arrays and must match their
                // order, which is why xian uses 7 and chongqing 6.
                setusrGeo(0);
                break;
            case R.id.hot_city_shanghai:

                setusrGeo(1);
                break;
            case R.id.hot_city_guangzhou:

                setusrGeo(2);
                break;
            case R.id.hot_city_shenzheng:

                setusrGeo(3);
                break;
            case R.id.hot_city_chengdu:

                setusrGeo(4);
                break;
            case R.id.hot_city_nanjing:

                setusrGeo(5);
                break;
            case R.id.hot_city_xian:

                setusrGeo(7);
                break;
            case R.id.hot_city_chongqing:

                setusrGeo(6);
                break;
            case R.id.hot_city_xiamen:

                setusrGeo(8);
                break;

            default:
                break;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same flow as a list tap, but the name and coordinates come from CityData's hot-city arrays
     * at hc_index, which must be in range for all three.
     */
    private void setusrGeo(int hc_index) {
        UserInfo.sharedUserInfo().usrcity = CityData.hotcity_texts[hc_index];
        UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(CityData.hotcity_latitude[hc_index], CityData.hotcity_longitude[hc_index]);
        GeoAddr.sharedGeo().search(ParkLatLng.build(CityData.hotcity_latitude[hc_index], CityData.hotcity_longitude[hc_index]), new GeoAddr.GeoSearchListener() {
            @Override
            public void onGeoSearchResult() {
                requestMinUnit();
                requestApplytype();
                if (isSigned()) {
                    requestCheckUser();
                }
            }
        });
    }

    /**
     * Posts the current Constants.citycode and, on RetCode 0, copies minUnit and firstMinTime into
     * UserInfo; any other code, or a failure, leaves the previous values in place.
     */
    private void requestMinUnit() {
        final JSONObject jsonobj = new JSONObject();
        try {

            jsonobj.put("citycode", Constants.citycode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                final ResMinTime resObj = (ResMinTime) response;
                if (resObj.RetCode == 0) {
                    UserInfo.sharedUserInfo().minUnit = resObj.Data.minUnit;
                    UserInfo.sharedUserInfo().firstMinTime = resObj.Data.firstMinTime;
                }
            }

            @Override
            public void onFailure(String failString) {

            }
        }, "http://203.0.113.10:5001/api/Parkings/GetBerthMinTime", new ResMinTime(), jsonobj, null);
    }

    /**
     * Same pattern as requestMinUnit: on RetCode 0 it stores ApplicationType and IsBespeak,
     * otherwise it changes nothing.
     */
    private void requestApplytype() {
        final JSONObject jsonobj = new JSONObject();
        try {

            jsonobj.put("citycode", Constants.citycode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                final ResApplytype resObj = (ResApplytype) response;
                if (resObj.RetCode == 0) {
                    UserInfo.sharedUserInfo().applytype = resObj.Data.ApplicationType;
                    UserInfo.sharedUserInfo().IsBespeak = resObj.Data.IsBespeak;
                }
            }

            @Override
            public void onFailure(String failString) {

            }
        }, "http://203.0.113.10:5001/api/Parkings/GetApplicationType", new ResApplytype(), jsonobj, null);
    }

    /**
     * Sends the access token with the city code; callers make it only when isSigned() holds, and
     * both callbacks ignore the reply.
     */
    private void requestCheckUser() {
        final JSONObject jsonobj = new JSONObject();
        try {

            jsonobj.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            jsonobj.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String failString) {

            }
        }, "http://203.0.113.10:5001/api/Users/CheckUser", new ResBase<>(), jsonobj, null);

    }

    /**
     * Filters contactList against one query; the String result of doInBackground is always null,
     * and only found and search carry the outcome.
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {

        // Filled here, off the UI thread; filterList and inSearchMode, which taps on the shown list
        // read, take them only in onPostExecute, which a cancelled task never reaches.
        private List<ContactItemInterface> found = new ArrayList<ContactItemInterface>();
        private boolean search;

        @Override
        protected String doInBackground(String... arg) {

            String query = arg[0];
            // An empty query skips the loop, leaving found empty and search false, which
            // onPostExecute turns back into the full list.
            search = (query.length() > 0);
            if (search) {
                for (ContactItemInterface item : contactList) {
                    CityItem city = (CityItem) item;
                    // The full name is upper-cased before a substring test, so "BEI" matches that
                    // text in any case. The nickname is tested as stored, so it matches only where
                    // it already holds the upper-case query.
                    boolean isSelected = ((city.getFullName().toUpperCase()).indexOf(query) > -1);
                    boolean isNickSelected = (city.getNickName().indexOf(query) > -1);
                    if (!isSelected && !isNickSelected) {
                        continue;
                    }
                    found.add(item);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. Each finish builds a fresh adapter rather than refilling the
            // old one, and it keeps the list's own search mode in step with the adapter's.
            synchronized (searchLock) {
                filterList = found;
                inSearchMode = search;
                if (inSearchMode) {
                    CityAdapter adapter = new CityAdapter(context, R.layout.city_item, filterList);
                    adapter.setInSearchMode(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(adapter);
                } else {
                    CityAdapter adapter = new CityAdapter(context, R.layout.city_item, contactList);
                    adapter.setInSearchMode(false);
                    listview.setInSearchMode(false);
                    listview.setAdapter(adapter);
                }
            }
        }

    }

}
