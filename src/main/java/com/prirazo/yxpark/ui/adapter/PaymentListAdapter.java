/*
 * Binds PayBackInfo orders to rows for settling parking charges, choosing labels and values by
 * OrderType. Type 1 shows the bought time and the overtime; type 2 and any other type show the
 * parking duration and end time. setBagInfos replaces the list and redraws, and getView fills each
 * row and attaches a pay handler that opens AfterOrderpayActivity. Durations are integer strings
 * formatted by CommonUtility.formateTime, and a blank one leaves its text empty instead of being
 * parsed.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.PayBackInfo;
import com.prirazo.yxpark.ui.AfterOrderpayActivity;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentListAdapter extends BaseAdapter {

    Context context;
    private List<PayBackInfo> payBackInfos = new ArrayList<>();
    /**
     * The overtime of the type-1 row bound last: recomputed when both durations are non-blank,
     * otherwise 0.
     */
    private int overtime=0;
    public PaymentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference and must not be null, since getCount calls size() on it.
     */
    public void setBagInfos(List<PayBackInfo> lists) {
        this.payBackInfos = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payBackInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the PayBackInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView brings its ViewHolder through the tag. Every label and value is set
     * again on each call because the view may still show another order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final PayBackInfo payBackInfo=payBackInfos.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_list, null);
            holder = new ViewHolder();
            holder.parkname= (TextView) convertView.findViewById(R.id.item_payment_parkname);
            holder.price= (TextView) convertView.findViewById(R.id.item_payment_price);
            holder.entertime= (TextView) convertView.findViewById(R.id.item_payment_entertime);
            holder.timelong= (TextView) convertView.findViewById(R.id.item_payment_timelong);
            holder.timelong_txt= (TextView) convertView.findViewById(R.id.item_payment_timelongtext);
            holder.state_txt= (TextView) convertView.findViewById(R.id.item_payment_parkstatetext);
            holder.state= (TextView) convertView.findViewById(R.id.item_payment_parkstate);
            holder.pay= (Button) convertView.findViewById(R.id.item_payment_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ButtonUtility.setButtonFocusChanged(holder.pay);
        // The park label joins CantonName, SectionName and BerthCode with hyphens, e.g. "C-S-12".
        holder.parkname.setText(payBackInfo.CantonName+"-"+payBackInfo.SectionName+"-"+payBackInfo.BerthCode);
        holder.entertime.setText(payBackInfo.BerthStartParkingTime);
        // A blank ArrearsPrice shows no price. Otherwise the price is multiplied by IsDouble,
        // which must also parse as a number, e.g. "6" × "2" gives 12.0.
        if(!payBackInfo.ArrearsPrice.equals("")){
            holder.price.setText("￥"+MathsUtil.formatMoneyData(""+Double.parseDouble(payBackInfo.ArrearsPrice)*(Double.parseDouble(payBackInfo.IsDouble))));
        }else {
            holder.price.setText("");
        }

        // Type 1 shows ApplyActualDuration as the bought time and, as the second value, how far
        // ActualDuration runs past it.
        if(payBackInfo.OrderType==1){
            holder.timelong_txt.setText("购买时长：");
            holder.state_txt.setText("超时时长：");
            // Both duration fields must be non-null, since equals is called on them, and a
            // non-blank one must parse as an int.
            if(!payBackInfo.ApplyActualDuration.equals("")){
                holder.timelong.setText(CommonUtility.formateTime(Integer.parseInt(payBackInfo.ApplyActualDuration)));
            }else {
                holder.timelong.setText("");
            }
            if(!payBackInfo.ApplyActualDuration.equals("") && !payBackInfo.ActualDuration.equals("")){
                // Overtime is the actual duration minus the bought one, e.g. 90 − 60 = 30. A zero
                // or negative result shows nothing, so a stay within the bought time leaves the
                // overtime text empty.
                overtime=Integer.parseInt(payBackInfo.ActualDuration)-Integer.parseInt(payBackInfo.ApplyActualDuration);
            }else {
                overtime=0;
            }
            if(overtime>0){
                holder.state.setText(CommonUtility.formateTime(overtime));
            }else {
                holder.state.setText("");
            }
            holder.pay.setText("补缴");
        }else if(payBackInfo.OrderType==2){
            holder.timelong_txt.setText("停车时长：");
            holder.state_txt.setText("结束时间：");
            if(!payBackInfo.ActualDuration.equals("")){
                holder.timelong.setText(CommonUtility.formateTime(Integer.parseInt(payBackInfo.ActualDuration)));
            }else {
                holder.timelong.setText("");
            }
            holder.state.setText(payBackInfo.BerthEndParkingTime);
            holder.pay.setText("支付");
        }else{
            holder.timelong_txt.setText("停车时长：");
            holder.state_txt.setText("结束时间：");
            if(!payBackInfo.ActualDuration.equals("")){
                holder.timelong.setText(CommonUtility.formateTime(Integer.parseInt(payBackInfo.ActualDuration)));
            }else {
                holder.timelong.setText("");
            }
            holder.state.setText(payBackInfo.BerthEndParkingTime);
            holder.pay.setText("支付");
        }
        // The handler recomputes its values from payBackInfo when clicked instead of reading the
        // overtime field, which by then may hold another row's result.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, AfterOrderpayActivity.class);
                i.putExtra("berthcode",payBackInfo.BerthCode);
                i.putExtra("sectionname",payBackInfo.SectionName);
                i.putExtra("parktime",payBackInfo.BerthStartParkingTime);
                i.putExtra("ordercode",payBackInfo.ArrearsOrderCode);
                // BargainOrderCode and DiscountCharge are sent for every order type, together with
                // the raw ArrearsPrice string.
                i.putExtra("bargainordercode",payBackInfo.BargainOrderCode);
                i.putExtra("parkprice",payBackInfo.ArrearsPrice);

                i.putExtra("discountcharge",payBackInfo.DiscountCharge);
                // Type 1 sends the overtime as "time" with applytype 1, and type 2 sends the
                // formatted duration with applytype 2; other types send neither extra. The
                // durations are parsed at click time; a blank one leaves its extra out.
                if(payBackInfo.OrderType==1){
                    if(!payBackInfo.ApplyActualDuration.equals("") && !payBackInfo.ActualDuration.equals("")){
                        i.putExtra("time",Integer.parseInt(payBackInfo.ActualDuration)-Integer.parseInt(payBackInfo.ApplyActualDuration));
                    }
                    i.putExtra("applytype",1);
                }else if(payBackInfo.OrderType==2){
                    i.putExtra("applytype",2);
                    if(!payBackInfo.ActualDuration.equals("")){
                        i.putExtra("parktimelong",CommonUtility.formateTime(Integer.parseInt(payBackInfo.ActualDuration)));
                    }
                }
                context.startActivity(i);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        TextView parkname,price,entertime,timelong,timelong_txt,state,state_txt;
        Button pay;
    }
}
