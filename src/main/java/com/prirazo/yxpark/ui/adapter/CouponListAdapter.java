/*
 * Renders coupon rows from a list of CouponInfo passed to setCouponInfos; before that call the
 * list is empty and no rows appear. For each row, getView reads the coupon's integer codes.
 * UseType, PaymentType and IsPDA choose the usage label, AppeType chooses the artwork, and type
 * decides whether a minimum-spend line is shown. Rows are recycled, so each branch sets the
 * widgets it touches explicitly.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CouponInfo;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    private List<CouponInfo> couponInfos = new ArrayList<>();

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then refreshes the view. The
     * list must be non-null, because getCount calls size() on it.
     */
    public void setCouponInfos(List<CouponInfo> couponInfos) {
        this.couponInfos = couponInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return couponInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Fetched before the recycling check so that the new-row and reused-row paths bind the
        // same entry.
        CouponInfo couponInfo = couponInfos.get(i);
        // A null view means no recycled row is available. The layout is inflated and every child
        // lookup is cached in a ViewHolder stored as the row's tag, so later reuses skip
        // findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_couponlist, null);
            viewHolder = new ViewHolder();
            viewHolder.duration = (TextView) view.findViewById(R.id.item_coupon_duration);
            viewHolder.price = (TextView) view.findViewById(R.id.item_coupon_price);
            viewHolder.type = (ImageView) view.findViewById(R.id.item_coupon_type);
            viewHolder.reduce = (TextView) view.findViewById(R.id.item_coupon_reduce);
            viewHolder.usetypeview = view.findViewById(R.id.item_coupon_usetypeview);
            viewHolder.usetype = (TextView) view.findViewById(R.id.item_coupon_usetype);
            viewHolder.couponview = view.findViewById(R.id.item_coupon_bg);
            viewHolder.vpnum = (TextView) view.findViewById(R.id.item_coupon_vpnum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // EffTime and FailureTime are inserted as they are, with no date formatting done here.
        viewHolder.duration.setText("使用期限：" + couponInfo.EffTime + "至" + couponInfo.FailureTime);
        // UseType 0, 1 and 2 each show the usage panel. Within each, IsPDA == 1 selects the second
        // variant of the label.
        if (couponInfo.UseType == 0) {
            viewHolder.usetypeview.setVisibility(View.VISIBLE);
            if (couponInfo.IsPDA == 1) {
                viewHolder.usetype.setText("仅公共停车场&收费告知单可用");
            } else {
                viewHolder.usetype.setText("仅公共停车场可用");
            }
        } else if (couponInfo.UseType == 1) {
            viewHolder.usetypeview.setVisibility(View.VISIBLE);
            // Under UseType 1 the label also depends on PaymentType 0, 1 or 2, giving six possible
            // texts from PaymentType crossed with IsPDA.
            if (couponInfo.PaymentType == 0) {
                if (couponInfo.IsPDA == 1) {
                    viewHolder.usetype.setText("路内通用(收费告知单可用)");
                } else {
                    viewHolder.usetype.setText("仅预付费&后付费可用");
                }
            } else if (couponInfo.PaymentType == 1) {
                if (couponInfo.IsPDA == 1) {
                    viewHolder.usetype.setText("仅预付费&收费告知单可用");
                } else {
                    viewHolder.usetype.setText("仅预付费可用");
                }
            } else if (couponInfo.PaymentType == 2) {
                if (couponInfo.IsPDA == 1) {
                    viewHolder.usetype.setText("仅后付费&收费告知单可用");
                } else {
                    viewHolder.usetype.setText("仅后付费可用");
                }
            }

        } else if (couponInfo.UseType == 2) {
            if (couponInfo.IsPDA == 1) {
                viewHolder.usetype.setText("全场通用(收费告知单可用)");
            } else {
                viewHolder.usetype.setText("全场通用");
            }
            viewHolder.usetypeview.setVisibility(View.VISIBLE);
        }
        viewHolder.vpnum.setText("张数:" + couponInfo.VPNum);
        // AppeType 1 selects the _new image pair, and 0 or any other value falls back to the
        // default pair. The icon and the background are therefore always switched together.
        if (couponInfo.AppeType == 0) {
            viewHolder.type.setImageResource(R.mipmap.bg_coupontext);
            viewHolder.couponview.setBackgroundResource(R.mipmap.bg_coupon);
        } else if (couponInfo.AppeType == 1) {
            viewHolder.type.setImageResource(R.mipmap.bg_coupontext_new);
            viewHolder.couponview.setBackgroundResource(R.mipmap.bg_coupon_new);
        } else {
            viewHolder.type.setImageResource(R.mipmap.bg_coupontext);
            viewHolder.couponview.setBackgroundResource(R.mipmap.bg_coupon);
        }
        // type 1 hides the reduce line and shows only VPMoney. type 2 also shows FSMoney as a
        // threshold: for example, FSMoney 50 is placed between the fixed words, and the price
        // still comes from VPMoney through MathsUtil.subZeroAndDot.
        if (couponInfo.type == 1) {
            viewHolder.reduce.setVisibility(View.GONE);
            viewHolder.price.setText(MathsUtil.subZeroAndDot(couponInfo.VPMoney));
        } else if (couponInfo.type == 2) {
            viewHolder.reduce.setVisibility(View.VISIBLE);
            viewHolder.reduce.setText("满" + couponInfo.FSMoney + "元可用");
            viewHolder.price.setText(MathsUtil.subZeroAndDot(couponInfo.VPMoney));
        }


        return view;
    }

    /**
     * Holds a row's child views, looked up once at inflation and reused on every rebind of that
     * row.
     */
    public class ViewHolder {
        ImageView type;
        TextView price;
        TextView reduce;
        TextView duration;
        View usetypeview;
        TextView usetype;
        View couponview;
        TextView vpnum;
    }
}
