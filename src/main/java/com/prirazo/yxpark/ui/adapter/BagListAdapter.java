/*
 * Lists account bill entries, one row per BagDetailInfo, showing its time, a label, and a signed,
 * coloured amount chosen from BillDetailsType and RechargeType. The caller hands in the whole list
 * through setBagInfos, which redraws the list. Rows are recycled through a ViewHolder stored in
 * each row's tag.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.BagDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class BagListAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty so getCount returns 0 before setBagInfos is called.
     */
    private List<BagDetailInfo> bagDetailInfos = new ArrayList<>();

    public BagListAdapter(Context context) {
        this.context = context;
    }

    public void setBagInfos(List<BagDetailInfo> bagDetailInfos) {
        // Holds the caller's list object itself rather than a copy.
        this.bagDetailInfos = bagDetailInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bagDetailInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the BagDetailInfo; callers needing the entry must index the
        // list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup viewGroup) {
        final BagDetailInfo bagDetailInfo = bagDetailInfos.get(postion);
        ViewHolder viewHolder = null;
        // A new row is inflated, and its three TextViews are cached in its tag, only when nothing
        // can be reused; a recycled row supplies them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bagdetail_list, null);
            viewHolder = new ViewHolder();
            viewHolder.type = (TextView) convertView.findViewById(R.id.item_bag_type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_bag_time);
            viewHolder.price = (TextView) convertView.findViewById(R.id.item_bag_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.time.setText(bagDetailInfo.AddTime);
        // Cleared first because a recycled row keeps its old label and some branches set none,
        // e.g. BillDetailsType 4 with RechargeType 1.
        viewHolder.type.setText("");
        // Type 4 is labelled as a payment and 7 as a withdrawal, both with a "-" sign; 2 (refund)
        // and 1 (recharge) get "+"; any other type shows RechargePrice unsigned with no label.
        // Only withdrawals use price_red, and all others use title_bg.
        if (bagDetailInfo.BillDetailsType == 4) {
            if (bagDetailInfo.RechargeType == 2) {
                viewHolder.type.setText("微信支付");
            } else if (bagDetailInfo.RechargeType == 3) {
                viewHolder.type.setText("支付宝支付");
            }
            viewHolder.price.setText("-" + bagDetailInfo.RechargePrice);
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.title_bg));
        } else if (bagDetailInfo.BillDetailsType == 7) {
            // Withdrawals give RechargeType 1 the same label as 2.
            if (bagDetailInfo.RechargeType == 2 || bagDetailInfo.RechargeType == 1) {
                viewHolder.type.setText("微信提现");
            } else if (bagDetailInfo.RechargeType == 3) {
                viewHolder.type.setText("支付宝提现");
            }
            viewHolder.price.setText("-" + bagDetailInfo.RechargePrice);
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.price_red));
        } else if (bagDetailInfo.BillDetailsType == 2) {
            viewHolder.type.setText("退款");
            viewHolder.price.setText("+" + bagDetailInfo.RechargePrice);
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.title_bg));
        } else if (bagDetailInfo.BillDetailsType == 1) {
            if (bagDetailInfo.RechargeType == 2) {
                viewHolder.type.setText("微信充值");
            } else if (bagDetailInfo.RechargeType == 3) {
                viewHolder.type.setText("支付宝充值");
            }
            viewHolder.price.setText("+" + bagDetailInfo.RechargePrice);
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.title_bg));
        } else {
            viewHolder.price.setText(bagDetailInfo.RechargePrice);
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.title_bg));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView type;
        TextView time;
        TextView price;
    }

}
