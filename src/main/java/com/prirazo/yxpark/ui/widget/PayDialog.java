package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirazo.yxpark.R;

/**
 * A message with confirm, cancel and close (dialog_pay_*); the caller fills and wires them after show().
 */
public class PayDialog extends Dialog {

    Context context;
    public PayDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
    }
}
