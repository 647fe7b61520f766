/*
 * Dialog with a custom style whose layout shows a single message. setProgressMsg looks the message
 * view up by id, so it only changes the text once onCreate has set the content view on show() or
 * create().
 */
package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.prirazo.yxpark.R;

public class PromatDialog extends Dialog {

    Context context;
    public PromatDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    /**
     * Whatever theme is passed, the same style as the one-argument constructor is applied.
     */
    public PromatDialog(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promat);
    }

    /**
     * Before the content view exists the lookup finds nothing and the call does nothing.
     */
    public void setProgressMsg(String strMessage) {
        TextView tvMsg = (TextView) this.findViewById(R.id.dialog_promat_content);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    @Override
    public void show() {
        super.show();

    }
}
