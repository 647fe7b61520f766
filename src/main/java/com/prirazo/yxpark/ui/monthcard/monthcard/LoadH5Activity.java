/*
 * Shows a web page inside the activity, with the title bar text and the address to load both taken
 * from the launching intent. onCreate binds the views, fills them in init and then attaches the
 * touch listener on the back area. The back area's click is bound by ButterKnife to onViewClicked,
 * which closes the activity.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;

/**
 * A web page with the given title: `title` in the title bar, `url` in the WebView.
 */
public class LoadH5Activity extends BaseActivity implements View.OnTouchListener {
    public Context context;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_h5);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        init();
        setOnListener();
    }

    private void setOnListener() {
        backview.setOnTouchListener(this);
    }

    private void init() {
        Intent intent = getIntent();
        // Missing extras give null, so a launch without "title" or "url" shows no title and passes
        // null to loadUrl.
        title.setText(intent.getStringExtra("title"));
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.common_backview:
                ImageUtility.setImageAlpha(back, event.getAction());
                break;
        }
        // Returning false leaves the touch unconsumed, so the tap still reaches the click handler.
        return false;
    }

    @OnClick({R.id.common_backview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_backview:
                finish();
                break;
        }
    }
}
