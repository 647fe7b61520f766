/*
 * Lists the individual payments of one order, one row per PaymentInfo showing its time and amount;
 * OutTimeListAdapter uses it for its nested ListView. setPaymentInfo swaps in the list and
 * redraws, and a null list gives zero rows.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.PaymentInfo;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailListAdapter extends BaseAdapter {

    Context context;
    private List<PaymentInfo> paymentInfos = new ArrayList<>();

    public PaymentDetailListAdapter(Context context) {
        this.context = context;
    }

    public void setPaymentInfo(List<PaymentInfo> lists) {
        this.paymentInfos = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paymentInfos!=null?paymentInfos.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does no null check, so it is valid only for positions below
        // getCount.
        return paymentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row's tagged ViewHolder and sets the time and amount again on every bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PaymentInfo paymentInfo = paymentInfos.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_detaillist, null);
            holder = new ViewHolder();
            holder.payprice = (TextView) convertView.findViewById(R.id.item_paymentdetail_payprice);
            holder.paytype = (TextView) convertView.findViewById(R.id.item_paymentdetail_paytype);
            holder.paytime = (TextView) convertView.findViewById(R.id.item_paymentdetail_paytime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.paytime.setText(paymentInfo.paymenttime);

        // The amount is shown as a deduction, printed as stored: a payprice of 5 reads "-5元".
        holder.payprice.setText("-" + paymentInfo.payprice+"元");

        return convertView;
    }

    public class ViewHolder {
        TextView paytime, paytype,payprice;
    }
}
