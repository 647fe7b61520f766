/*
 * setTitle, setContent, setCancelListener and setSubmitListener only store their values in fields.
 * onCreate, which Dialog runs at the first show(), copies them into dialog_center's views and
 * hooks the two buttons to the listeners. Calls made after that first show() change the fields but
 * not the views already on screen.
 */
package com.prirazo.yxpark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirazo.yxpark.R;

/**
 * A centred dialog with a title, a message, a cancel and a submit button. The texts and listeners
 * may be set before show(): they are kept and put on the views once the layout is set.
 */
public class CenterDialog extends Dialog {

    Context context;
    private CharSequence title;
    private String content;
    private String cancelText;
    private String submitText;
    /**
     * Either listener may be null; its button then does nothing.
     */
    private CancelOnClickListener cancelOnClickListener;
    private SubmitOnClickListener submitOnClickListener;

    public interface CancelOnClickListener {
        void cancelClick();
    }

    public interface SubmitOnClickListener {
        void submitClick();
    }

    public CenterDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_center);
        ((TextView) findViewById(R.id.dialog_center_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_center_content)).setText(content);
        TextView cancel = (TextView) findViewById(R.id.dialog_center_cancel);
        TextView submit = (TextView) findViewById(R.id.dialog_center_submit);
        cancel.setText(cancelText);
        submit.setText(submitText);
        // Neither button dismisses the dialog, so a listener that wants it closed must call
        // dismiss() itself.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.cancelClick();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitOnClickListener != null) {
                    submitOnClickListener.submitClick();
                }
            }
        });
    }

    /**
     * Overrides Dialog.setTitle without calling super, so the window's own title is never set; the
     * text goes only to dialog_center_title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null text shows an empty button, since TextView shows null as empty.
     */
    public void setCancelListener(String text, CancelOnClickListener listener) {
        this.cancelText = text;
        this.cancelOnClickListener = listener;
    }

    public void setSubmitListener(String text, SubmitOnClickListener listener) {
        this.submitText = text;
        this.submitOnClickListener = listener;
    }
}
