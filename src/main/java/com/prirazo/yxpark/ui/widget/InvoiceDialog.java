/*
 * Dialog with a custom style whose layout holds a message and two buttons. Its setters look views
 * up by id, so they only work after onCreate has set the content view, which happens on show() or
 * create(); before that setButtonOnClickListener finds no buttons to update and setProgressMsg
 * does nothing.
 */
package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirazo.yxpark.R;

public class InvoiceDialog extends Dialog {

    Context context;
    public InvoiceDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    /**
     * Whatever theme is passed, the same style as the one-argument constructor is applied.
     */
    public InvoiceDialog(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_invoice);
    }

    /**
     * [描述]:设置确认按钮文字及两个按钮的点击监听
     */
    public void setButtonOnClickListener(View.OnClickListener onClickListener,String str_yes) {
        TextView yes = (TextView) this.findViewById(R.id.dialog_order_invoice_sure);
        TextView no = (TextView) this.findViewById(R.id.dialog_order_invoice_return);
        yes.setText(str_yes);
        yes.setOnClickListener(onClickListener);
        no.setOnClickListener(onClickListener);
    }

    /**
     * The null check lets this run before the content view exists without failing; the text is
     * then not shown.
     */
    public void setProgressMsg(String strMessage) {
        TextView tvMsg = (TextView) this.findViewById(R.id.dialog_order_invoice_content);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }
}
