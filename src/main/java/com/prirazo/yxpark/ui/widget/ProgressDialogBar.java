/*
 * Shows dialog_progress in the CustomProgressDialog style; createDialog makes one that taps
 * outside cannot close.
 */
package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirazo.yxpark.R;

/**
 * The loading spinner shown while a request is on its way.
 */
public class ProgressDialogBar extends Dialog {

    Context context;
    public ProgressDialogBar(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    public static ProgressDialogBar createDialog(Context context) {
        ProgressDialogBar progressDialogBar = new ProgressDialogBar(context);
        // Only outside taps are blocked; the back key can still cancel it, as a Dialog is
        // cancelable by default.
        progressDialogBar.setCanceledOnTouchOutside(false);
        return progressDialogBar;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
    }
}
