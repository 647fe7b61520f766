/*
 * Shows a static page under a fixed title: onCreate inflates the layout, binds the back and title
 * views through ButterKnife and then runs initViews. initViews sets the title and makes the back
 * area close the activity on tap and pass each touch action to ImageUtility, which sets the back
 * icon's alpha.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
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

public class NoParkActivity extends BaseActivity{

    private Context context;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.ic_common_back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nopark);
        context = this;
        // Binding follows setContentView so that the views exist, and it precedes initViews, which
        // writes to the bound fields at once.
        ButterKnife.bind(this);
        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);
        initViews();
    }

    private void initViews() {
        title.setText("泊通停车");
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back,event.getAction());
                // false keeps the touch unconsumed, so the back click listener is still reached.
                return false;
            }
        });
    }
}
