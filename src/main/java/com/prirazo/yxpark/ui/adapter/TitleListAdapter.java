/*
 * Lists invoice titles and lets the user delete one. getView binds each TitleInfo to a recycled
 * row and wires its delete view. A tap records that title in delinfo and opens a confirmation
 * dialog. Its confirm button posts a request, and a reply with RetCode 0 removes delinfo from the
 * list and redraws. The adapter holds at most one dialog in remindDialog and clears the field
 * whenever that dialog is dismissed.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.TitleInfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.RemindbothDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty, so getCount returns 0 until setTitleInfos supplies a list.
	 */
	private List<TitleInfo> titleInfos = new ArrayList<>();
	private RemindbothDialog remindDialog;
	/**
	 * The title whose delete view was tapped last; the success callback removes this entry from
	 * titleInfos.
	 */
	private TitleInfo delinfo;

	public TitleListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference itself, so a successful delete also shrinks the caller's
	 * list; a null list makes getCount throw.
	 */
	public void setTitleInfos(List<TitleInfo> titleInfos) {
		this.titleInfos = titleInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return titleInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TitleInfo titleInfo = titleInfos.get(position);
		ViewHolder viewHolder;
		// A null convertView means there is no row to reuse: inflate one and cache its child views
		// in a ViewHolder tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_title_list, null);
			viewHolder = new ViewHolder();
			viewHolder.del = convertView.findViewById(R.id.item_title_del);
			viewHolder.titlename = (TextView) convertView.findViewById(R.id.item_title_titlename);
			viewHolder.taxpayernumber = (TextView) convertView.findViewById(R.id.item_title_taxpayernumber);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titlename.setText(titleInfo.TitleName);
		// TitleType 1 shows a tax-number label followed by TaxpayerNumber; every other type shows
		// the fixed personal e-invoice text instead.
		if (titleInfo.TitleType == 1) {
			viewHolder.taxpayernumber.setText("税号：" + titleInfo.TaxpayerNumber);
		} else {
			viewHolder.taxpayernumber.setText("个人电子发票");
		}
		// The listener is set again on every bind because a recycled row must act on the title it
		// shows now, not the one it showed before.
		viewHolder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delinfo = titleInfo;
				showRemindDialog(titleInfo);
			}
		});
		return convertView;
	}

	private void showRemindDialog(final TitleInfo titleInfo) {
		// The dialog is built and shown only when none is held; while one is held, a tap does
		// nothing.
		if (remindDialog == null) {
			remindDialog = new RemindbothDialog(context);
			// Any key event dismisses the dialog and drops the reference, so the next delete tap
			// builds a new one; returning false leaves the key to normal handling.
			remindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					remindDialog.dismiss();
					remindDialog = null;
					return false;
				}
			});
			remindDialog.setCanceledOnTouchOutside(false);

			Window window = remindDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			// The window is anchored to the top and pushed down by a quarter of the app-reported
			// height, e.g. 2000 gives y = 500.
			lp.y = BotongparkApplacation.getHEIGHT() / 4;// 新位置Y坐标
			// 设置窗口位置
			window.setAttributes(lp);

			remindDialog.show();
			remindDialog.setButtonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_both_parkapp_return: {
						if (remindDialog != null) {
							remindDialog.dismiss();
							remindDialog = null;
						}
						break;
					}
					case R.id.dialog_both_parkapp_sure: {
						// The dialog is closed and its field cleared before the request, so a
						// later tap can open a new dialog.
						if (remindDialog != null) {
							remindDialog.dismiss();
							remindDialog = null;
						}
						requestTitleManage(titleInfo);
						break;
					}
					}
				}
			}, "确定");
			remindDialog.setProgressMsg("是否删除发票抬头？");
		}
	}

	/**
	 * Posts the title's id, name and type together with the current access token and a type value
	 * of 1.
	 */
	private void requestTitleManage(TitleInfo titleInfo) {
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
			requestJson.put("type", 1);
			requestJson.put("TitleId", titleInfo.TitleId);
			requestJson.put("TitleName", titleInfo.TitleName);
			requestJson.put("TitleType", titleInfo.TitleType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpClient.post(new OkHttpClient.OnApiResponse() {
			@Override
			public void onSuccess(Object response) {
				ResBase resBase = (ResBase) response;
				// Only RetCode 0 changes the list; other codes leave it as it was without a
				// message, while onFailure shows errorMsg in a long toast.
				if (resBase.RetCode == 0) {
					titleInfos.remove(delinfo);
					notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
			}
		}, "http://203.0.113.10:5001/api/Invoice/InvoiceTitleManage", new ResBase<>(), requestJson, context);
	}

	public class ViewHolder {
		View del;
		TextView titlename, taxpayernumber;
	}
}
