/*
 * Shows the activity_remind layout under the title 温馨提示 and closes with the pop slide when the
 * back area is tapped.
 */
package com.prirazo.yxpark;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;

/**
 * Static notice screen with a fixed title and a back control.
 */
public class RemindActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        // Set before any finish() call so that the inherited finish() slides this screen out to
        // the right.
        setFinishStyle(FinishStyle.FINISH_POP);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("温馨提示");
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the back icon's alpha follows
                // the press and the click listener above still fires.
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });
    }
}
