/*
 * Lets the user search parking places by name and return one to the calling screen. An empty
 * search field lists the saved history with a clear footer. Each change to non-empty text sends a
 * search request with the keyword and city code. The list is rebuilt from the reply, unless the
 * text has changed since the request was sent. Tapping a row adds the entry to history if new and
 * returns it under parkinfo. History is loaded in onCreate and saved in onDestroy.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.bean.ResParkSeach;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.SeachListAdapter;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapSeachActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.parkseach_back)
    ImageView back;
    @BindView(R.id.parkseach_backview)
    View backview;
    @BindView(R.id.parkseach_seachtext)
    EditText seach;
    @BindView(R.id.parkseach_list)
    ListView seach_list;

    private View bottom;
    private TextView clear;
    private Context context;
    private SeachListAdapter adapter;
    /**
     * Latest trimmed search text, shared by the text watcher, the editor action and the
     * stale-reply check in reuqestpark.
     */
    private String keyword = "";

    /**
     * Current search results. When this is empty, the list is showing history, and item clicks
     * index into seach_history.
     */
    private List<ParkMapinfo> parkInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkseach);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);

        // Only a non-null stored history replaces seach_history.
        if (get_seach_history() != null) seach_history = get_seach_history();

        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves any entries picked or cleared during this session.
        save_seach_history();
    }

    private void initViews() {
        seach.addTextChangedListener(this);

        bottom = LayoutInflater.from(context).inflate(R.layout.bottom_parkseach_list, null);
        clear = (TextView)bottom.findViewById(R.id.bottom_parkseach_clear);

        // Posted to the UI thread with a 100 ms delay, so the soft keyboard opens on the search
        // field after onCreate has returned.
        seach.postDelayed(new Runnable() {
            @Override public void run() {
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(seach, 0);
            }
        }, 100);

        adapter = new SeachListAdapter(seach_history, context);
        // The footer is added as not selectable, so tapping it never reaches the item click
        // listener and never shifts its indexes.
        seach_list.addFooterView(bottom, null, false);
        seach_list.setAdapter(adapter);

        // INVISIBLE keeps the footer's space while there is no history to clear.
        if (seach_history == null || seach_history.size() == 0) bottom.setVisibility(View.INVISIBLE);

        // Clears the history list in place, so the list saved in onDestroy is empty too, then
        // rebinds an adapter over it.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seach_history.clear();
                adapter = new SeachListAdapter(seach_history, context);
                seach_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                bottom.setVisibility(View.INVISIBLE);
            }
        });


        // An empty keyword shows a toast and returns false, leaving the action unconsumed.
        // Otherwise the action is consumed; searching is driven by onTextChanged.
        seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = CommonUtility.checkEditText(seach);
                    if ("".equals(keyword)) {
                        toast("请输入关键字");
                        return false;
                    }
                }
                return true;
            }
        });

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only changes the back icon's alpha for the touch action, then returns false so the click
        // listener still runs.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });


        // Index i maps into parkInfos when there are results, or into history otherwise. The
        // contains check, based on ParkMapinfo's equals, keeps history free of duplicates.
        seach_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ParkMapinfo parkInfo;
                if (parkInfos.size() == 0) {
                    parkInfo = seach_history.get(i);
                } else {
                    parkInfo = parkInfos.get(i);
                }

                if (!seach_history.contains(parkInfo)) seach_history.add(parkInfo);

                Intent intent = new Intent();
                intent.putExtra("parkinfo", parkInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit. Empty text resets parkInfos so clicks index history, and shows the
     * footer only when history has entries. Non-empty text hides the footer with GONE and sends
     * one request per change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            // 列表改为显示历史记录，旧的搜索结果不再对应列表项
            parkInfos = new ArrayList<>();

            if (seach_history != null && seach_history.size() != 0) {
                bottom.setVisibility(View.VISIBLE);
                adapter = new SeachListAdapter(seach_history, context);
            } else {
                adapter = new SeachListAdapter(null, context);
            }

            seach_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
                bottom.setVisibility(View.GONE);
                reuqestpark();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Captures the keyword at send time. Example: typing a then ab sends two requests. If the
     * reply for a arrives after keyword has become ab, it is dropped, so an older reply cannot
     * overwrite newer results.
     */
    private void reuqestpark() {

        JSONObject params = new JSONObject();
        try {
            params.put("ParkingName", keyword);
            params.put("CityCode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String asked = keyword;
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // A reply for a keyword since changed or deleted is not shown.
                if (!asked.equals(keyword)) return;

                ResParkSeach res = (ResParkSeach) response;

                // A count of 0 empties the current list in place and shows an empty list.
                // Otherwise the reply's items become parkInfos. A failure leaves the previous list
                // shown.
                if (res.Data.Count == 0) {
                    parkInfos.clear();
                    adapter = new SeachListAdapter(parkInfos, context);
                    seach_list.setAdapter(adapter);
                } else {
                    parkInfos = res.Data.Items;
                    adapter = new SeachListAdapter(parkInfos, context);
                    seach_list.setAdapter(adapter);
                }


            }

            @Override
            public void onFailure(String responseString) {
            }

        }, "http://203.0.113.1:5001/api/Parkings/GetParkingList", new ResParkSeach(), params, null);
    }


}
