package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirazo.yxpark.R;

/**
 * A message and one button (dialog_busyres_content, dialog_busyres_sure); the caller fills and wires them after show().
 */
public class ProBusyResDialog extends Dialog {

    Context context;
    public ProBusyResDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_busyres);
    }
}
