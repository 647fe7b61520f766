/*
 * Reads the url and postData intent extras, then configures the bound WebView and starts the
 * request in initViews, which needs both extras already read; the header's back area closes the
 * screen.
 */
package com.prirazo.yxpark.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;

/**
 * The online payment page: posts postData to url in the WebView and shows the load progress in the bar.
 */
public class PayWebActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.pay_webview)
    WebView pay_web;
    @BindView(R.id.payweb_bar)
    ProgressBar bar;

    private String url;
    private String postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywebview);
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        postData = getIntent().getStringExtra("postData");
        initViews();
    }

    private void initViews() {
        title.setText("在线支付");
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning false keeps the touch unconsumed, so the click listener still closes the page.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });

        // JavaScript is switched on before any page is loaded, so the pages that follow can run
        // scripts.
        pay_web.getSettings().setJavaScriptEnabled(true);
        //页面内跳转仍在本页打开
        pay_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        pay_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, such as 40, shows it and sets it to
                // that value, so it reappears when a later navigation starts loading.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The body is the extra's bytes in the platform default charset, sent as a POST to url.
        pay_web.postUrl(url, postData.getBytes());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released along with
        // the activity.
        pay_web.destroy();
        super.onDestroy();
    }
}
