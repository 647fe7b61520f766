/*
 * Shows the password-settings menu and routes each row: the login row opens LoginPwdActivity,
 * while the change and forgot pay-password rows first check UserInfo's PayPswState. When that
 * state is 1, both rows open an in-place dialog where a six-digit pay password is typed twice
 * instead of opening their own screens. pwdStr1 and pwdStr2 hold the two entries between input
 * callbacks, and a matching pair is MD5-hashed and posted with the access token and city code. A
 * successful post sets PayPswState to 2, so later taps on those rows go to ChangePaypwdActivity or
 * ForgetPwdActivity.
 */
package com.prirazo.yxpark.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.http.OkHttpClient.OnApiResponse;
import com.prirazo.yxpark.ui.widget.GroupEditTextView;
import com.prirazo.yxpark.ui.widget.GroupEditTextView.OnInputFinishListener;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCodeActivity extends BaseActivity {
	@BindView(R.id.ic_common_back)
	ImageView back;
	@BindView(R.id.common_tiltle)
	TextView title;
	@BindView(R.id.common_backview)
	View backview;
	@BindView(R.id.changecode_loginpwd)
	View loginpwd;
	@BindView(R.id.changecode_changepaypwd)
	View changepaypwd;
	@BindView(R.id.changecode_findpaypwd)
	View findpaypwd;
	/**
	 * Holds the open set-password dialog so the close button and the finish callback can dismiss
	 * it; it is nulled on dismissal, and each call to showsetpwddialog replaces it.
	 */
	AlertDialog setpaypwdDialog;
	/**
	 * First and second pay-password entries; an empty string means that entry has not been taken
	 * yet, and both are reset to empty after a success, a mismatch or a close.
	 */
	private String pwdStr1 = "";
	private String pwdStr2 = "";
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changecode);
		context = this;
		setFinishStyle(FinishStyle.FINISH_POP);
		// Binding must follow setContentView so the views exist, and must precede initViews, which
		// uses the bound fields.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		title.setText("修改密码");
		backview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed so the click listener above still
				// fires; this listener only changes the back icon's alpha for the touch action.
				ImageUtility.setImageAlpha(back, event.getAction());
				return false;
			}
		});
		// 登录密码
		loginpwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, LoginPwdActivity.class);
				pushActivity(i);
			}
		});
		changepaypwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// PayPswState 1 sends both pay-password rows to the set dialog instead of their
				// own screens.
				if (UserInfo.sharedUserInfo().PayPswState == 1) {
					showsetpwddialog();
				} else {
					Intent i = new Intent(context, ChangePaypwdActivity.class);
					pushActivity(i);

				}
			}
		});
		findpaypwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserInfo.sharedUserInfo().PayPswState == 1) {
					showsetpwddialog();
				} else {
					Intent i = new Intent(context, ForgetPwdActivity.class);

					i.putExtra("type", 2);

					pushActivity(i);
				}
			}
		});
	}

	private void showsetpwddialog() {
		setpaypwdDialog = new AlertDialog.Builder(context).create();
		setpaypwdDialog.show();
		setpaypwdDialog.setCanceledOnTouchOutside(false);
		Window window = setpaypwdDialog.getWindow();
		// The custom layout is placed into the window after show(), replacing the dialog's default
		// content.
		window.setContentView(R.layout.dialog_setpaypwd);
		window.setWindowAnimations(R.style.PopupWindowTheme);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Offsets the top-anchored dialog by a sixth of the stored height; with a height of 1920
		// it sits 320 pixels below the top.
		lp.y = BotongparkApplacation.getHEIGHT() / 6;
		window.setAttributes(lp);
		// Clearing these flags lets the window take focus and bring up the soft keyboard for the
		// password field, which an AlertDialog's window otherwise keeps from the input method.
		setpaypwdDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setpaypwdDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		ImageView del = (ImageView) window
				.findViewById(R.id.dialog_setpaypwd_del);
		final TextView content = (TextView) window
				.findViewById(R.id.dialog_setpaypwd_content);
		final GroupEditTextView pwd = (GroupEditTextView) window
				.findViewById(R.id.dialog_setpaypwd_group_editText);
		// Focus and keyboard requests are deferred by 100 ms, giving the just-shown window time to
		// lay out before the edit view asks for input.
		pwd.getEditView().postDelayed(new Runnable() {
			@Override
			public void run() {
				pwd.getEditView().setFocusable(true);
				pwd.getEditView().setFocusableInTouchMode(true);
				pwd.getEditView().requestFocus();

				InputMethodManager inputManager = (InputMethodManager) pwd.getEditView().getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pwd.getEditView(), 0);
			}
		}, 100);
		pwd.setinputtype(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pwd.setheight(CommonUtility.dip2px(36));
		pwd.settextsize(20);
		pwd.setOnInputFinishListener(new OnInputFinishListener() {

			@Override
			public void onInputFinish(String tmppwd) {
				// Only a full six-digit entry acts; callbacks with any other length are ignored.
				if (tmppwd.length() == 6) {
					// An empty pwdStr1 means this is the first entry: store it, change the prompt
					// and clear the boxes for the confirmation.
					if (pwdStr1.equals("")) {
						pwdStr1 = tmppwd;
						content.setText("请再次输入支付密码");
						pwd.cleartextStr();
					} else if (pwdStr2.equals("")) {
						pwdStr2 = tmppwd;
						if (pwdStr1.equals(pwdStr2)) {
							// The request reads pwdStr2 while building its parameters, so it must
							// run before the fields are cleared below.
							requestsetpaypwd();
							setpaypwdDialog.dismiss();
							setpaypwdDialog = null;
							pwdStr1 = "";
							pwdStr2 = "";
						} else {
							toast("两次输入的支付密码不同，请重新设置");
							pwd.cleartextStr();
							pwdStr1 = "";
							pwdStr2 = "";
							content.setText("请设置支付密码");
						}
					}
				}
			}
		});
		// 关闭
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (setpaypwdDialog != null) {
					setpaypwdDialog.dismiss();
					setpaypwdDialog = null;
				}
				// Both entries are reset on close so a half-finished first entry does not carry
				// into the next showing of the dialog.
				pwdStr1 = "";
				pwdStr2 = "";
			}
		});
	}

	private void requestsetpaypwd() {
		JSONObject params = new JSONObject();
		try {
			params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
			// Only the MD5 of the confirmed entry is sent; pwdStr1 equals it at this point.
			params.put("PayPsw", CommonUtility.md5(pwdStr2));
			params.put("citycode", Constants.citycode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpClient.post(new OnApiResponse() {

			@Override
			public void onSuccess(Object t) {
				toast("设置成功！");
				// Marks the pay password as set locally, so the menu rows stop opening the set
				// dialog.
				UserInfo.sharedUserInfo().PayPswState = 2;
			}

			@Override
			public void onFailure(String responseString) {
				toast(responseString);
			}
		}, "http://203.0.113.10:5001/api/Users/SetPayPassword", new ResBase<>(), params, null);
	}
}
