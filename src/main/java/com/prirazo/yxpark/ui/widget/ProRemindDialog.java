package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirazo.yxpark.R;

/**
 * A message and one button (dialog_remind_content, dialog_remind_sure) shown on the pay screen; the caller fills and wires them after show().
 */
public class ProRemindDialog extends Dialog {

    Context context;
    public ProRemindDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
    }
}
