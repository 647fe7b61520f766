/*
 * Renders order-record rows from a list set through setOrderRecordinfos, which replaces the list
 * and refreshes the view. getView reads BargainOrderType to choose what to show. Type 0 shows the
 * park name, entry and exit times, and ActualDuration. Type 1 shows BerthCode and then branches on
 * PayStatus to pick the status label, the two time captions, and which duration, price and refund
 * fields appear. Rows are recycled through a ViewHolder cached in each row's tag, so each branch
 * rewrites the widgets it relies on.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.OrderRecordinfo;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderlistAdapter extends BaseAdapter {

    Context context;

    public OrderlistAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts empty, so getCount returns 0 before the first setOrderRecordinfos call. After that
     * call it is the caller's own list, not a copy.
     */
    private List<OrderRecordinfo> orderRecordinfos = new ArrayList<>();

    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the attached list view queries
     * getCount and getView again.
     */
    public void setOrderRecordinfos(List<OrderRecordinfo> orderRecordinfos) {
        this.orderRecordinfos = orderRecordinfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderRecordinfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer rather than the record, so the OrderRecordinfo
        // cannot be obtained through this method.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        OrderRecordinfo orderRecordinfo = orderRecordinfos.get(i);

        // Only a freshly inflated row does the findViewById lookups. A recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            viewHolder = new ViewHolder();
            viewHolder.parkname = (TextView) view.findViewById(R.id.item_order_parkname);
            viewHolder.PayStatus = (TextView) view.findViewById(R.id.item_order_PayStatus);
            viewHolder.carno = (TextView) view.findViewById(R.id.item_order_carno);
            viewHolder.ordercode_txt = (TextView) view.findViewById(R.id.item_order_codetxt);
            viewHolder.apply_txt = (TextView) view.findViewById(R.id.item_order_applytxt);
            viewHolder.entertime = (TextView) view.findViewById(R.id.item_order_entertime);
            viewHolder.timelong_txt = (TextView) view.findViewById(R.id.item_order_timelongtxt);
            viewHolder.outtime = (TextView) view.findViewById(R.id.item_order_outtime);
            viewHolder.timelong = (TextView) view.findViewById(R.id.item_order_parktimelong);
            viewHolder.price = (TextView) view.findViewById(R.id.item_order_price);
            viewHolder.refundprice = (TextView) view.findViewById(R.id.item_order_Refundprice);
            viewHolder.orderview = view.findViewById(R.id.item_order_orderview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Type 0 rows use ParkingName as the title, ActualDuration for the duration and
        // ActualPrice for the price. They always hide the refund note and show the details block.
        if (orderRecordinfo.BargainOrderType == 0) {
            viewHolder.parkname.setText(orderRecordinfo.ParkingName);
            viewHolder.carno.setText(orderRecordinfo.PlateNumber);
            viewHolder.apply_txt.setText("入场时间：");
            viewHolder.entertime.setText(orderRecordinfo.BerthStartParkingTime);
            viewHolder.timelong_txt.setText("离场时间：");
            viewHolder.outtime.setText(orderRecordinfo.BerthEndParkingTime);
            // The duration is turned into a String by concatenating it with an empty string before
            // MathsUtil.formateTime receives it. For example, a duration of 90 is passed as "90".
            viewHolder.timelong.setText(MathsUtil.formateTime(orderRecordinfo.ActualDuration + ""));
            viewHolder.orderview.setVisibility(View.VISIBLE);
            viewHolder.price.setText("￥" + MathsUtil.formatMoneyData(orderRecordinfo.ActualPrice));
            viewHolder.refundprice.setVisibility(View.GONE);
            viewHolder.PayStatus.setText("缴费");

        } else if (orderRecordinfo.BargainOrderType == 1) {
            // Type 1 rows use BerthCode as the title instead of a park name. The rest depends on
            // PayStatus: 11 or 21, 12 or 22, 31, 2, and any other value each have their own
            // branch.
            viewHolder.parkname.setText(orderRecordinfo.BerthCode);
            // For PayStatus 11 or 21, start and end come from BerthStartParkingTime and
            // BerthEndParkingTime, the duration comes from Parktime rather than ActualDuration,
            // and the price comes from ActualPrice.
            if (orderRecordinfo.PayStatus == 11 || orderRecordinfo.PayStatus == 21) {//预支付
                viewHolder.PayStatus.setText("预付费");
                viewHolder.carno.setText(orderRecordinfo.PlateNumber);
                viewHolder.apply_txt.setText("开始时间：");
                viewHolder.entertime.setText(orderRecordinfo.BerthStartParkingTime );
                viewHolder.timelong_txt.setText("结束时间：");
                viewHolder.outtime.setText(orderRecordinfo.BerthEndParkingTime );
                viewHolder.timelong.setText(MathsUtil.formateTime(orderRecordinfo.Parktime + ""));
                // The refund note appears only when RefundPrice is nonzero. For example,
                // RefundPrice 5 shows the note with 5 inserted unformatted, while 0 hides it. The
                // same rule repeats in the 31, 2 and fallback branches.
                if (orderRecordinfo.RefundPrice==0){
                    viewHolder.refundprice.setVisibility(View.GONE);
                }else {
                    viewHolder.refundprice.setVisibility(View.VISIBLE);
                    viewHolder.refundprice.setText("（已退费" + orderRecordinfo.RefundPrice + "元）");
                }
                viewHolder.orderview.setVisibility(View.VISIBLE);
                viewHolder.price.setText("￥" + MathsUtil.formatMoneyData(orderRecordinfo.ActualPrice));
            } else if (orderRecordinfo.PayStatus == 12 || orderRecordinfo.PayStatus == 22) {//续费
                viewHolder.PayStatus.setText("续费");
                viewHolder.carno.setText(orderRecordinfo.PlateNumber);
                viewHolder.apply_txt.setText("申请时间：");
                viewHolder.entertime.setText(orderRecordinfo.ApplyInTime );
                viewHolder.timelong_txt.setText("续费时长：");
                viewHolder.outtime.setText(MathsUtil.formateTime(orderRecordinfo.ApplyDuration + ""));
                viewHolder.orderview.setVisibility(View.GONE);
                viewHolder.refundprice.setVisibility(View.GONE);
                viewHolder.price.setText("￥" + MathsUtil.formatMoneyData(orderRecordinfo.PayPrice));
            }else if (orderRecordinfo.PayStatus == 31){//后付费
                viewHolder.PayStatus.setText("后付费");
                viewHolder.carno.setText(orderRecordinfo.PlateNumber);
                viewHolder.apply_txt.setText("开始时间：");
                viewHolder.entertime.setText(orderRecordinfo.BerthStartParkingTime);
                viewHolder.timelong_txt.setText("结束时间：");
                viewHolder.outtime.setText(orderRecordinfo.BerthEndParkingTime );
                viewHolder.timelong.setText(MathsUtil.formateTime(orderRecordinfo.Parktime + ""));
                if (orderRecordinfo.RefundPrice==0){
                    viewHolder.refundprice.setVisibility(View.GONE);
                }else {
                    viewHolder.refundprice.setVisibility(View.VISIBLE);
                    viewHolder.refundprice.setText("（已退费" + orderRecordinfo.RefundPrice + "元）");
                }
                viewHolder.orderview.setVisibility(View.VISIBLE);
                viewHolder.price.setText("￥" + MathsUtil.formatMoneyData(orderRecordinfo.ActualPrice));
            }else if (orderRecordinfo.PayStatus == 2){//缴费
                viewHolder.PayStatus.setText("缴费");
                viewHolder.carno.setText(orderRecordinfo.PlateNumber);
                viewHolder.apply_txt.setText("开始时间：");
                viewHolder.entertime.setText(orderRecordinfo.BerthStartParkingTime );
                viewHolder.timelong_txt.setText("结束时间：");
                viewHolder.outtime.setText(orderRecordinfo.BerthEndParkingTime );
                viewHolder.timelong.setText(MathsUtil.formateTime(orderRecordinfo.Parktime + ""));
                if (orderRecordinfo.RefundPrice==0){
                    viewHolder.refundprice.setVisibility(View.GONE);
                }else {
                    viewHolder.refundprice.setVisibility(View.VISIBLE);
                    viewHolder.refundprice.setText("（已退费" + orderRecordinfo.RefundPrice + "元）");
                }
                viewHolder.orderview.setVisibility(View.VISIBLE);
                viewHolder.price.setText("￥" + MathsUtil.formatMoneyData(orderRecordinfo.ActualPrice));
            }else {
                viewHolder.PayStatus.setText("缴费");
                viewHolder.carno.setText(orderRecordinfo.PlateNumber);
                viewHolder.apply_txt.setText("开始时间：");
                viewHolder.entertime.setText(orderRecordinfo.BerthStartParkingTime );
                viewHolder.timelong_txt.setText("结束时间：");
                viewHolder.outtime.setText(orderRecordinfo.BerthEndParkingTime );
                viewHolder.timelong.setText(MathsUtil.formateTime(orderRecordinfo.Parktime + ""));
                if (orderRecordinfo.RefundPrice==0){
                    viewHolder.refundprice.setVisibility(View.GONE);
                }else {
                    viewHolder.refundprice.setVisibility(View.VISIBLE);
                    viewHolder.refundprice.setText("（已退费" + orderRecordinfo.RefundPrice + "元）");
                }
                viewHolder.orderview.setVisibility(View.VISIBLE);
                viewHolder.price.setText("￥" + MathsUtil.formatMoneyData(orderRecordinfo.ActualPrice));
            }
        }
        return view;
    }

    public class ViewHolder {

        TextView parkname;
        TextView ordercode_txt;
        TextView PayStatus;
        TextView carno;
        TextView apply_txt;
        TextView entertime;
        TextView timelong_txt;
        TextView outtime;
        TextView timelong;
        TextView price;
        TextView refundprice;
        View orderview;
    }
}
