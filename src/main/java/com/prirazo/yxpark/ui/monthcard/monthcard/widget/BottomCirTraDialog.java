/*
 * Builds the sheet in onCreate from the values given to a constructor: a bottom-aligned full-width
 * window, the title row, a ListView of names through an ArrayAdapter, an optional button and a
 * cancel view. Every tap dismisses the sheet. List taps are then passed to the
 * SelectDialogListener with ListView's own arguments, and the button tap goes to the
 * SelectDialogBtListener. Cancel reports nothing.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirazo.yxpark.R;

import java.util.List;

/**
 * A sheet at the bottom of the screen to pick one of the given texts. A pick is reported and
 * closes the sheet. With a SelectDialogBtListener an extra "添加车牌" button shows under the list.
 * An empty title hides the title row.
 */
public class BottomCirTraDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface SelectDialogBtListener {
        void onBtClick(View v);
    }

    private Activity activity;
    private SelectDialogListener selectDialogListener;
    private SelectDialogBtListener selectDialogBtListener;
    private List<String> names;
    private String title;

    public BottomCirTraDialog(Activity activity, SelectDialogListener listener, List<String> names, String title) {
        // With no button listener, the extra button keeps the visibility the layout gives it.
        this(activity, listener, null, names, title);
    }

    public BottomCirTraDialog(Activity activity, SelectDialogListener listener, SelectDialogBtListener btListener,
                              List<String> names, String title) {
        // CustomProgressDialog is the same style the other dialogs here use.
        super(activity, R.style.CustomProgressDialog);
        this.activity = activity;
        this.selectDialogListener = listener;
        this.selectDialogBtListener = btListener;
        this.names = names;
        this.title = title;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_cirtra);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full screen width and is only as tall as its content; this is
        // applied after setContentView.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PopupWindowTheme);

        TextView titleView = (TextView) findViewById(R.id.dialog_cirtra_title);
        // Both null and an empty title hide the title row.
        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        ListView list = (ListView) findViewById(R.id.dialog_cirtra_list);
        // ArrayAdapter shows each string's toString() in item_bottom_cirtra and uses the names
        // list as given, without a copy.
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_bottom_cirtra, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the listener runs. The listener is called without
                // a null check, so the constructors need a non-null one.
                dismiss();
                selectDialogListener.onItemClick(parent, view, position, id);
            }
        });

        View bt = findViewById(R.id.dialog_cirtra_bt);
        if (selectDialogBtListener != null) {
            bt.setVisibility(View.VISIBLE);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    selectDialogBtListener.onBtClick(v);
                }
            });
        }

        // Cancel only dismisses; neither listener hears of it.
        findViewById(R.id.dialog_cirtra_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
