/*
 * Lists coupons with a checkbox each and keeps the user's picks in checked, which survives
 * setCouponInfos calls. Each bind sets the box from checked and points its click listener at the
 * current coupon, so a recycled row edits only the coupon it now shows.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class VouchersAdapter extends BaseAdapter {

	private List<CouponInfo> couponInfos = new ArrayList<>();
	/**
	 * Selected coupons, matched in contains and remove through CouponInfo.equals.
	 */
	private List<CouponInfo> checked = new ArrayList<>();
	private Context context;

	public VouchersAdapter(Context context) {
		this.context = context;
	}

	public void setCouponInfos(List<CouponInfo> couponInfos) {
		this.couponInfos = couponInfos;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vouchers_sel, null);
			viewHolder = new ViewHolder();
			viewHolder.duration = (TextView) convertView.findViewById(R.id.item_vouchers_duration);
			viewHolder.price = (TextView) convertView.findViewById(R.id.item_vouchers_price);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_vouchers_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.duration.setText("使用期限：" + couponInfo.EffTime + "至" + couponInfo.FailureTime);
		viewHolder.price.setText(couponInfo.Amount);
		// Set on every bind because a recycled row's checkbox would otherwise keep the previous
		// coupon's state.
		viewHolder.checkBox.setChecked(checked.contains(couponInfo));
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when onClick runs, so isChecked gives the new state:
				// true adds the coupon to checked, false removes it.
				if (((CheckBox) v).isChecked()) checked.add(couponInfo); else checked.remove(couponInfo);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		CheckBox checkBox;
		TextView price, duration;
	}

}
