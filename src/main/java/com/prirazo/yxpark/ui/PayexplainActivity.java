/*
 * Shows a static screen whose only behaviour is its title and a back control. onCreate inflates
 * the layout and binds the annotated views through ButterKnife, then initViews sets the title and
 * makes the back area close the activity.
 */
package com.prirazo.yxpark.ui;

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

public class PayexplainActivity extends BaseActivity {

    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.ic_common_back)
    ImageView back;

    @BindView(R.id.common_backview)
    View backview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payexplain);
        // Binding must follow setContentView, because the lookup searches the layout just
        // inflated; the fields stay null until this call.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        title.setText("付费方式说明");

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning false leaves the touch unconsumed, so the click listener above still receives
        // it after the back icon's alpha is updated from the touch action.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });
    }

}
