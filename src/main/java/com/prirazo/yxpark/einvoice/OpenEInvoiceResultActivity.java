/*
 * Confirmation screen shown after an electronic invoice request. onCreate binds the views, sets
 * the title and wires up the back area, and the history button opens the invoice history and
 * closes this screen.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.util.ImageUtility;

public class OpenEInvoiceResultActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.open_einvoice_result_history)
    Button btn_history;


    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openeinvoiceresult);
        ButterKnife.bind(this);
        context=this;
        title.setText("开具电子发票");
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                // Returning false lets the back area's click listener still run after the alpha
                // change.
                return false;
            }
        });


    }
    @OnClick(R.id.open_einvoice_result_history)
    void history() {
        Intent intent = new Intent(context, EInvoiceHistoryActivity.class);
        pushActivity(intent);
        // Finishing right after starting the history screen ends this activity, so going back from
        // history does not return here.
        finish();
    }
}
