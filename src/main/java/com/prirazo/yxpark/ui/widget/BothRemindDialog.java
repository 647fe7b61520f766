package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirazo.yxpark.R;

/**
 * A message and two buttons (dialog_bothremind_content, _forget, _retry); the caller fills and wires them after show().
 */
public class BothRemindDialog extends Dialog {

    Context context;
    public BothRemindDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bothremind);
    }
}
