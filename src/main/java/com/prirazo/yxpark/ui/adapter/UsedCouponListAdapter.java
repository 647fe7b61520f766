/*
 * Shows used coupons in the item_unusecouponlist row layout. Each CouponInfo fills a row with its
 * validity dates and its VPMoney run through MathsUtil.subZeroAndDot. A scope line is chosen from
 * UseType, PaymentType and IsPDA, and the label image and background from AppeType. setCouponInfos
 * replaces the list and redraws; getItem returns null.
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

public class UsedCouponListAdapter extends BaseAdapter {

	private Context context;
	private List<CouponInfo> couponInfos = new ArrayList<>();

	public UsedCouponListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list itself and redraws; a null list makes getCount throw.
	 */
	public void setCouponInfos(List<CouponInfo> couponInfos) {
		this.couponInfos = couponInfos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return couponInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponInfo couponInfo = couponInfos.get(position);
		ViewHolder viewHolder;
		// With no recycled row, a new one is inflated and its child views are cached in a
		// ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_unusecouponlist, null);
			viewHolder = new ViewHolder();
			viewHolder.duration = (TextView) convertView.findViewById(R.id.item_unusecoupon_duration);
			viewHolder.price = (TextView) convertView.findViewById(R.id.item_ununsecoupon_price);
			viewHolder.type = (ImageView) convertView.findViewById(R.id.item_unusecoupon_type);
			viewHolder.couponview = convertView.findViewById(R.id.item_unusecoupon_bg);
			viewHolder.usetypeview = convertView.findViewById(R.id.item_ununsecoupon_usetypeview);
			viewHolder.usetype = (TextView) convertView.findViewById(R.id.item_ununsecoupon_usetype);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.duration.setText("使用期限：" + couponInfo.EffTime + "至" + couponInfo.FailureTime);
		viewHolder.price.setText(MathsUtil.subZeroAndDot(couponInfo.VPMoney));
		// Each of UseType 0, 1 and 2 shows the scope line and sets its text; IsPDA 1 always
		// selects the variant mentioning the charge notice.
		if (couponInfo.UseType == 0) {
			viewHolder.usetypeview.setVisibility(View.VISIBLE);
			if (couponInfo.IsPDA == 1) {
				viewHolder.usetype.setText("仅公共停车场&收费告知单可用");
			} else {
				viewHolder.usetype.setText("仅公共停车场可用");
			}
		} else if (couponInfo.UseType == 1) {
			viewHolder.usetypeview.setVisibility(View.VISIBLE);
			// Under UseType 1 the text is chosen by PaymentType: 0 both payment modes, 1 prepaid
			// only, 2 postpaid only, e.g. PaymentType 2 with IsPDA 1 gives the postpaid and
			// charge-notice text.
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
		// Only AppeType 1 selects the new artwork; 0 and all other values fall back to the default
		// image and background.
		if (couponInfo.AppeType == 0) {
			viewHolder.type.setImageResource(R.mipmap.bg_unusecoupontext);
			viewHolder.couponview.setBackgroundResource(R.mipmap.bg_unnusecoupon);
		} else if (couponInfo.AppeType == 1) {
			viewHolder.type.setImageResource(R.mipmap.bg_coupontext_new);
			viewHolder.couponview.setBackgroundResource(R.mipmap.bg_unnusecoupon_new);
		} else {
			viewHolder.type.setImageResource(R.mipmap.bg_unusecoupontext);
			viewHolder.couponview.setBackgroundResource(R.mipmap.bg_unnusecoupon);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views as its tag so rebinding avoids repeated lookups.
	 */
	public class ViewHolder {
		TextView duration, price;
		ImageView type;
		View usetypeview;
		TextView usetype;
		View couponview;
	}
}
