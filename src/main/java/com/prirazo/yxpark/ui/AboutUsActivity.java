/*
 * Shows a static "about" screen with a title, a back control and three tappable rows: one opens
 * this app's market listing, one places a phone call, and one replaces this screen with
 * ProtocolActivity. onCreate sets the layout and the FINISH_POP finish style, binds views through
 * ButterKnife, then wires listeners in initViews, which has to run after binding because every
 * listener is attached to a bound field.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MarketUtils;

public class AboutUsActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners below can pass it wherever a Context is
     * needed.
     */
    private Context context;

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.aboutus_grade)
    View grade;
    @BindView(R.id.aboutus_tel)
    View tel;
    @BindView(R.id.aboutus_protocol)
    View protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        context = this;
        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        title.setText("关于我们");
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the market detail page for this app's own package, then applies a
                // right-to-left slide transition to the switch.
                MarketUtils.launchAppDetail(context,"com.prirazo.yxpark","");
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL starts the call to this fixed number directly rather than only
                // opening the dialer.
                intent.setData(Uri.parse("tel:01000000000"));
                context.startActivity(intent);
            }
        });
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switched away from FINISH_POP before finish() so leaving for ProtocolActivity
                // uses a different finish style; finishing right after the push means this screen
                // is replaced, not kept underneath.
                setFinishStyle(FinishStyle.FINISH_NONE);
                Intent i = new Intent(context, ProtocolActivity.class);
                pushActivity(i);
                finish();
            }
        });

        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                // Returning false leaves the touch unconsumed, so the click listener still fires;
                // this handler only passes the action on to change the back icon's alpha.
                return false;
            }
        });
    }
}
