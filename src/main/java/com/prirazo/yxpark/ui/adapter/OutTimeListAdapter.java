/*
 * Binds a list of OutTimeInfo parking orders to ListView rows. Each row shows the berth, owed and
 * paid amounts, start time and duration, plus an optional end time, a section header, a
 * collapsible nested list of payments and a pay button. The owner hands in the list through
 * setBagInfos, which swaps the reference and asks the view to redraw; getView then reads the order
 * at each position. Each row's payments go to a fresh PaymentDetailListAdapter, and
 * setPullLvHeight gives that inner ListView its full content height. The pay button opens
 * AfterOrderpayActivity with the order's fields as extras.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.OutTimeInfo;
import com.prirazo.yxpark.ui.AfterOrderpayActivity;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.ArrayList;
import java.util.List;

public class OutTimeListAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts as an empty list, so getCount returns 0 until setBagInfos is called.
     */
    private List<OutTimeInfo> outTimeInfos = new ArrayList<>();

    public OutTimeListAdapter(Context context) {
        this.context = context;

    }

    /**
     * The passed list is kept by reference, not copied, and must not be null because getCount
     * calls size() on it.
     */
    public void setBagInfos(List<OutTimeInfo> lists) {
        this.outTimeInfos = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return outTimeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the OutTimeInfo, so a caller of getItem gets back only
        // the index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Whether the list's first row is the current order (FineStatus 1), read again on each bind.
     * It decides whether the history header sits on position 1 or position 0.
     */
    private Boolean currentstate = false;

    /**
     * A recycled convertView brings its ViewHolder through the tag, so findViewById runs only once
     * per inflated row. Every value below is set again on each call because a recycled view still
     * shows the previous order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final OutTimeInfo outTimeInfo = outTimeInfos.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_list_new, null);
            holder = new ViewHolder();
            holder.berthcode = (TextView) convertView.findViewById(R.id.item_paymentnew_berthcode);
            holder.payprice = (TextView) convertView.findViewById(R.id.item_paymentnew_payprice);
            holder.payedprice = (TextView) convertView.findViewById(R.id.item_paymentnew_payedprice);
            holder.starttime = (TextView) convertView.findViewById(R.id.item_paymentnew_starttime);
            holder.timelong = (TextView) convertView.findViewById(R.id.item_paymentnew_timelong);
            holder.outtime = (TextView) convertView.findViewById(R.id.item_paymentnew_endtime);
            holder.pay = (Button) convertView.findViewById(R.id.item_paymentnew_pay);

            holder.detail = convertView.findViewById(R.id.item_paymentnew_detail);
            holder.detailview = convertView.findViewById(R.id.item_paymentnew_detailview);
            holder.detail_list = (ListView) convertView.findViewById(R.id.item_paymentnew_detaillist);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_paymentnew_detailarrow);

            holder.topview = convertView.findViewById(R.id.item_paymentnew_topview);
            holder.toptext = (TextView) convertView.findViewById(R.id.item_paymentnew_toptext);
            holder.outtimeview = convertView.findViewById(R.id.item_paymentnew_outtimeview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ButtonUtility.setButtonFocusChanged(holder.pay);
        // With no AreaName the berth reads Section-Berth; otherwise it reads Section-Area-Berth,
        // e.g. "A-B-12".
        if (outTimeInfo.AreaName == null) {
            holder.berthcode.setText(outTimeInfo.SectionName + "-" + outTimeInfo.BerthCode);
        } else {
            holder.berthcode.setText(outTimeInfo.SectionName + "-" + outTimeInfo.AreaName + "-" + outTimeInfo.BerthCode);
        }
        holder.starttime.setText(outTimeInfo.StartParkingTime);
        // ArrearsPrice and PaiedPrice must be numeric strings. Each is parsed to a double and
        // turned back into text before formatting, so "5" reaches MathsUtil.formatMoneyData as
        // "5.0".
        holder.payprice.setText("￥" +MathsUtil.formatMoneyData(""+Double.parseDouble(outTimeInfo.ArrearsPrice)));

        holder.payedprice.setText("￥" +MathsUtil.formatMoneyData(""+Double.parseDouble(outTimeInfo.PaiedPrice)));
        holder.timelong.setText(MathsUtil.formateTime(outTimeInfo.ActualDuration));
        // FineStatus 1 marks the current order. It gets the "current" header and no end-time row.
        // Any other status gets the "history" header only on the first history row: position 1 if
        // the first row is the current order, otherwise position 0.
        currentstate = outTimeInfos.get(0).FineStatus == 1;
        if (outTimeInfo.FineStatus == 1) {
            holder.topview.setVisibility(View.VISIBLE);
            holder.toptext.setText("当前订单");
            holder.outtimeview.setVisibility(View.GONE);
            currentstate = true;
        } else {
            if (currentstate) {
                if (position == 1) {
                    holder.topview.setVisibility(View.VISIBLE);
                    holder.toptext.setText("历史订单");
                } else {
                    holder.topview.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    holder.topview.setVisibility(View.VISIBLE);
                    holder.toptext.setText("历史订单");
                } else {
                    holder.topview.setVisibility(View.GONE);
                }
            }
            holder.outtimeview.setVisibility(View.VISIBLE);
            holder.outtime.setText(outTimeInfo.EndParkingTime);
        }
        // A null or empty payment list hides the whole detail block. A non-empty one gets a new
        // inner adapter on each bind, and the inner ListView is resized only after the data is
        // set, so the measurement counts its rows.
        if (outTimeInfo.paymentInfos == null) {
            holder.detail.setVisibility(View.GONE);
        } else if (outTimeInfo.paymentInfos.size() > 0) {
            PaymentDetailListAdapter adapter = new PaymentDetailListAdapter(context);
            holder.detail_list.setAdapter(adapter);
            adapter.setPaymentInfo(outTimeInfo.paymentInfos);
            setPullLvHeight(holder.detail_list);
            holder.detail.setVisibility(View.VISIBLE);
        } else {
            holder.detail.setVisibility(View.GONE);
        }


        // An owed amount of exactly zero greys out and disables the button. Any other amount sets
        // the enabled style back explicitly, because the view may be recycled from a disabled row.
        if (Double.parseDouble(outTimeInfo.ArrearsPrice) == 0) {
            holder.pay.setBackgroundColor(context.getResources().getColor(R.color.message));
            holder.pay.setEnabled(false);
        } else {
            holder.pay.setBackgroundResource(R.drawable.login_btn_shape);
            holder.pay.setEnabled(true);
        }

        // Expanded state is stored on the OutTimeInfo itself, so it stays with the data rather
        // than with the recycled view, and is shown again on each bind.
        holder.detail_list.setVisibility(outTimeInfo.isShowdetail ? View.VISIBLE : View.GONE);
        holder.arrow.setImageResource(outTimeInfo.isShowdetail ? R.mipmap.icon_arrowdown_blue : R.mipmap.icon_arrowup_blue);
        // The listener captures this bind's outTimeInfo and holder and replaces the previous
        // listener, so a recycled view always toggles the order it currently shows.
        holder.detailview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!outTimeInfo.isShowdetail) {
                    outTimeInfo.isShowdetail = true;
                    holder.detail_list.setVisibility(View.VISIBLE);
                    holder.arrow.setImageResource(R.mipmap.icon_arrowdown_blue);
                } else {
                    outTimeInfo.isShowdetail = false;
                    holder.detail_list.setVisibility(View.GONE);
                    holder.arrow.setImageResource(R.mipmap.icon_arrowup_blue);
                }
            }

        });

        // Sends applytype 3 with the order's codes and times. ArrearsPrice goes as the raw string,
        // not the formatted text shown on the row.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AfterOrderpayActivity.class);
                i.putExtra("berthcode", outTimeInfo.BerthCode);
                i.putExtra("sectionname", outTimeInfo.SectionName);
                i.putExtra("parktime", outTimeInfo.StartParkingTime);
                i.putExtra("ordercode", outTimeInfo.ArrearsOrderCode);
                i.putExtra("parkprice", outTimeInfo.ArrearsPrice);
                i.putExtra("time", outTimeInfo.ActualDuration);
                i.putExtra("applytype", 3);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Sums the measured height of each inner row, adds one divider between each pair, and sets the
     * total as the ListView's fixed height. For example, three rows of 40 px with 1 px dividers
     * give 120 + 2 = 122. measure(0, 0) passes unspecified specs, so each row reports its natural
     * size. Call it only after the adapter has its data.
     */
    private void setPullLvHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight
                + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Kept on each row through setTag, so the child views are looked up only when a row is first
     * inflated.
     */
    public class ViewHolder {
        TextView berthcode, payprice, payedprice, starttime, timelong, outtime, toptext;
        View outtimeview, topview;
        Button pay;
        ListView detail_list;
        View detail, detailview;
        ImageView arrow;
    }
}
