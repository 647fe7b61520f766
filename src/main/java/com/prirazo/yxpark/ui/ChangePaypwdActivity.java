/*
 * Lets the user change an existing six-digit pay password. The confirm button validates the old,
 * new and repeated entries in order, and only when all pass does it post their MD5 hashes with the
 * access token and city code. A success toast returns the user to MainnewActivity; a failure
 * toasts the server's message.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.http.OkHttpClient.OnApiResponse;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePaypwdActivity extends BaseActivity {
	@BindView(R.id.ic_common_back)
	ImageView back;
	@BindView(R.id.common_tiltle)
	TextView title;
	@BindView(R.id.common_backview)
	View backview;
	@BindView(R.id.changepaypwd_sure)
	Button sure;
	@BindView(R.id.changepaypwd_oldcode)
	EditText oldcode;
	@BindView(R.id.changepaypwd_newcode)
	EditText newcode;
	@BindView(R.id.changepaypwd_againcode)
	EditText againcode;

	/**
	 * Trimmed field values captured by requestupdatapwd and read afterwards by
	 * requestUpdatepaypwd, so validation must run first.
	 */
	private String old_pwd;
	private String new_pwd;
	private String sure_pwd;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepaypwd);
		context = this;
		setFinishStyle(FinishStyle.FINISH_POP);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		ButtonUtility.setButtonFocusChanged(sure);
		title.setText("修改支付密码");
		backview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageUtility.setImageAlpha(back, event.getAction());
				return false;
			}
		});

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestupdatapwd();
			}
		});

	}

	/**
	 * Checks stop at the first failure and mark only that field, so one error shows at a time; for
	 * example, an old password of 12345 passes the empty check and stops at the length check with
	 * the six-digit message on oldcode.
	 */
	private void requestupdatapwd() {
		old_pwd = oldcode.getText().toString().trim();
		new_pwd = newcode.getText().toString().trim();
		sure_pwd = againcode.getText().toString().trim();

		if (old_pwd.equals("")) {
			Spanned s = Html
					.fromHtml("<font color='black'>请输入原支付密码</font>");
			oldcode.setError(s);
		} else if (old_pwd.length() != 6) {
			Spanned s = Html
					.fromHtml("<font color='black'>请输入6位支付密码</font>");
			oldcode.setError(s);
		} else if (new_pwd.equals("")) {
			Spanned s = Html.fromHtml("<font color='black'>请输入支付密码</font>");
			newcode.setError(s);
		} else if (new_pwd.length() != 6) {
			Spanned s = Html
					.fromHtml("<font color='black'>请输入6位支付密码</font>");
			newcode.setError(s);
		} else if (sure_pwd.equals("")) {
			Spanned s = Html.fromHtml("<font color='black'>请输入密码</font>");
			againcode.setError(s);
		} else if (new_pwd.equals(sure_pwd) == false) {
			Spanned s = Html
					.fromHtml("<font color='black'>两次输入密码不匹配</font>");
			// A mismatch empties both the new and the repeated field, so both must be retyped.
			againcode.setText("");
			newcode.setText("");
			againcode.setError(s);
		} else {
			requestUpdatepaypwd();
		}
	}

	// 提交修改支付密码请求
	private void requestUpdatepaypwd() {
		JSONObject params = new JSONObject();
		try {
			params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
			params.put("OriginPayPsw", CommonUtility.md5(old_pwd));
			// sure_pwd equals new_pwd here, so hashing either one sends the same value.
			params.put("NewPayPsw", CommonUtility.md5(sure_pwd));
			params.put("citycode", Constants.citycode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpClient.post(new OnApiResponse() {

			@Override
			public void onSuccess(Object t) {
				toast("修改支付密码成功!");
				Intent i = new Intent(context, MainnewActivity.class);
				// Returns to MainnewActivity through popToActivity instead of only finishing this
				// screen.
				popToActivity(i);
			}

			@Override
			public void onFailure(String responseString) {
				toast(responseString);
			}
		}, "http://203.0.113.10:5001/api/Users/PayPasswordUpdate", new ResBase<>(), params, context);
	}
}
