/*
 * Adapter for the user's month-card list. setData stores a GetUserMonthCardBean and refreshes the
 * list, getItemCount reads its Count, and onBindViewHolder fills each row with the community,
 * plate number and type label, validity period and remaining days in red. Rows whose MaxRenewMonth
 * is above 0 get an active button that opens McDealwithActivity in renew mode with the whole
 * response as JSON and the row's position. Other rows get a gray button with no listener.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ui.monthcard.monthcard.McDealwithActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetUserMonthCardBean;

public class McManagerRvAdapter extends RecyclerView.Adapter<McManagerRvAdapter.Myholder> {

    /**
     * Must be an Activity, because the renew click casts it to set the slide transition.
     */
    private Context context;
    /**
     * The full response is kept so the renew screen receives every card, together with the
     * position of the tapped one.
     */
    private GetUserMonthCardBean getUserMonthCardBean;
    private GetUserMonthCardBean.DataBean data;


    public McManagerRvAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mcmanager_rv, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, final int position) {
        final GetUserMonthCardBean.DataBean.ItemsBean itemsBean = data.Items.get(position);
        holder.communityname.setText(itemsBean.CommunityName);
        String plateNumberType = "";
        // Codes outside 1 to 5 leave the label empty, so a plate X with code 9 shows as X().
        switch (itemsBean.PlateNumberType) {
            case "1":
                plateNumberType = "蓝牌车";
                break;
            case "2":
                plateNumberType = "黄牌车";
                break;
            case "3":
                plateNumberType = "小型新能源车";
                break;
            case "4":
                plateNumberType = "大型新能源车";
                break;
            case "5":
                plateNumberType = "其他";//其他
                break;
        }
        holder.platenumber.setText(itemsBean.PlateNumber + "(" + plateNumberType + ")");
        holder.endtime.setText("有效期：" + itemsBean.StartTime + "至" + itemsBean.EndTime);
        // fromHtml renders the font tag, so only the day count is red: 12 days shows the label
        // followed by a red 12.
        String surplusDayHtml = "剩余天数：<font color='#FF0000'>" + itemsBean.SurplusDay + "</font>";

        holder.surplusday.setText(Html.fromHtml(surplusDayHtml));
        // Zero and negative MaxRenewMonth both disable renewal. Clearing the listener matters
        // because holders are recycled and may still carry one from a renewable row.
        if (itemsBean.MaxRenewMonth == 0 || itemsBean.MaxRenewMonth < 0) {
            holder.bt.setBackgroundResource(R.drawable.shape3_solid_gray);
            holder.bt.setTextColor(context.getResources().getColor(R.color.white));
            holder.bt.setOnClickListener(null);

        } else {
            holder.bt.setBackgroundResource(R.drawable.login_btn_shape);
            holder.bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Serialized at click time from the adapter field, so it reflects the latest
                    // setData call rather than the data present when the row was bound.
                    String dataStr = JSON.toJSONString(getUserMonthCardBean);
                    Intent intent = new Intent(context, McDealwithActivity.class);
                    intent.putExtra("RenewMC", true);
                    intent.putExtra("RenewMCdata", dataStr);
                    intent.putExtra("SurplusDay", itemsBean.SurplusDay);
                    intent.putExtra("RenewMCPosition", position);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // There are no rows before setData runs. The count comes from Count rather than
        // Items.size(), and onBindViewHolder indexes Items by position, so Items needs at least
        // Count entries.
        return data != null ? data.Count : 0;
    }

    /**
     * The bean itself must not be null because its Data is read directly. A null Data is allowed
     * and yields zero rows.
     */
    public void setData(GetUserMonthCardBean getUserMonthCardBean) {
        this.getUserMonthCardBean = getUserMonthCardBean;
        data = getUserMonthCardBean.Data;
        notifyDataSetChanged();

    }

    /**
     * The ButterKnife bind call in the constructor fills the five annotated fields from the row
     * view.
     */
    public class Myholder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_mcmanager_tv_communityname)
        TextView communityname;
        @BindView(R.id.item_mcmanager_tv_platenumber)
        TextView platenumber;
        @BindView(R.id.item_mcmanager_tv_endtime)
        TextView endtime;
        @BindView(R.id.item_mcmanager_tv_surplusday)
        TextView surplusday;
        @BindView(R.id.item_mcmanager_bt)
        Button bt;

        public Myholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
