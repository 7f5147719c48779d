/*
 * Drives the login screen. A phone number and password are checked locally and sent to the login
 * endpoint. On success a second request fetches the user profile, stores it through UserManager,
 * notifies UserObservers and closes the screen. One loading dialog spans both requests, and
 * whichever callback ends the flow dismisses it. The screen also sends password-recovery requests
 * and opens RegisterActivity.
 */
package com.selvinor.conversionrate.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.ResultCode;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.observer.UserObservers;
import com.selvinor.conversionrate.request.JsonArrayCookieRequest;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.ITypeDef;
import com.selvinor.conversionrate.util.Network;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.util.VolleyNativeHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener {
	private final String TAG = "LoginActivity";

	@InjectView(R.id.tv_back)
	TextView tvBack;

	@InjectView(R.id.ly_login_back)
	LinearLayout lyLoginBack;

	@InjectView(R.id.rl_title)
	RelativeLayout rlTitle;

	@InjectView(R.id.et_phonenum)
	EditText etPhonenum;

	@InjectView(R.id.et_pwd)
	EditText etPwd;

	@InjectView(R.id.btn_login)
	Button btnLogin;

	@InjectView(R.id.btn_goregister)
	Button btnGoregister;

	@InjectView(R.id.btn_forget_pwd)
	Button btnForgetPwd;

	/**
	 * Created on the first login attempt and reused afterwards; it stays up across the login and
	 * profile requests.
	 */
	private LoadingDialog loadingDiaolog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must follow setContentView, because the ids are looked up in the inflated layout; the
		// listeners below would otherwise be set on null fields.
		ButterKnife.inject(this);
		btnLogin.setOnClickListener(this);
		btnGoregister.setOnClickListener(this);
		lyLoginBack.setOnClickListener(this);
		btnForgetPwd.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The back layout behaves like the system back key.
		case R.id.ly_login_back:
			onBackPressed();
			break;
		case R.id.btn_forget_pwd:// 忘记密码
			getPwd();
			break;
		case R.id.btn_login:// 登录
			login();
			break;

		case R.id.btn_goregister:// 去注册
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;

		default:
			break;

		}
	}

	/**
	 * 登录
	 */
	private void login() {
		final String phonenum = this.etPhonenum.getText().toString();
		final String pwd = this.etPwd.getText().toString();

		// Only an empty or malformed number blocks the request; the password is not checked
		// locally at all.
		ResultCode rc = UserManager.checkMobilePhoneNo(this, phonenum);

		if (rc.resultCode == ResultCode.CheckReg.PHONE_NULL || rc.resultCode == ResultCode.CheckReg.PHONENO_ERR) {
			this.etPhonenum.requestFocus();
			ToastUtil.showtoast(rc.resultMessage);
		} else {
			if (loadingDiaolog == null) {
				loadingDiaolog = new LoadingDialog(this);
				loadingDiaolog.setContent("登录中...");
			}
			loadingDiaolog.show();
			// The number goes into the query as typed, while the password passes through
			// Uri.encode, so characters such as & or spaces do not break the query.
			JsonAuthRequest loginReq = new JsonAuthRequest(Request.Method.GET,
					"http://api.example/openinterface/log.ashx?Phone="
							+ phonenum + "&Pwd=" + Uri.encode(pwd), null,
					new Response.Listener<JSONObject>() {

						public void onResponse(JSONObject response) {
							if (response != null) {
								DLOG.d(TAG, "response = " + response.toString());
								// A result of 1 keeps the dialog showing and chains into
								// getUserInfo, which dismisses it once the profile arrives; any
								// other value ends the flow here.
								if (response.optInt("result") == 1) {
									getUserInfo();
								} else {
									if (loadingDiaolog != null)
										loadingDiaolog.dismiss();
									ToastUtil.showtoast("登录失败");
								}
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							// Separates a device with no network, which gets the shared
							// network-error text, from a failed request.
							if (Network.netWorkState(RT.application) == ITypeDef.DM_NETWORK_TYPE_NONE) {
								ToastUtil
										.showtoast(RT
												.getString(R.string.net_error_tip));
							} else {
								ToastUtil.showtoast("登录失败~");
							}
							if (loadingDiaolog != null)
								loadingDiaolog.dismiss();
						}
					});
			// Caching is off, so each attempt reaches the server instead of reusing an earlier
			// answer.
			loginReq.setShouldCache(false);
			VolleyNativeHelper.getInstance().getRequestQueue().add(
					loginReq);
		}

	}

	/**
	 * Fetches the signed-in user's profile on the same VolleyNativeHelper queue as the login
	 * request.
	 */
	public void getUserInfo() {
		JsonArrayCookieRequest jsonArrayRequest = new JsonArrayCookieRequest(
				"http://api.example/openinterface/getuserinfo.ashx",
				new Response.Listener<JSONArray>() {

					public void onResponse(JSONArray response) {
						if (loadingDiaolog != null)
							loadingDiaolog.dismiss();
						// Only the first array element is read as the user record; a null or empty
						// array counts as a failed login even though the login request succeeded.
						if (response != null && response.length() > 0) {
							DLOG.e("HHH", "userinfo = "
									+ response.optJSONObject(0).toString());
							// The record is parsed into the shared login user and saved before
							// observers are told, so listeners see stored data.
							UserManager.ins().loginUser.fromJson(
									response.optJSONObject(0));

							UserManager.ins().saveUserInfo();

							UserObservers.onUserLogin();

							ToastUtil.showtoast("登录成功");

							finish();

						} else {
							ToastUtil.showtoast("登录失败");
						}
					}
				}, new JsonArrayErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						if (loadingDiaolog != null)
							loadingDiaolog.dismiss();
					}
				});

		String localCookieStr = PreferenceHelper.ins().getStringShareData(
				"Cookie", "");
		DLOG.d("log", "has localCookieStr = " + !localCookieStr.equals(""));
		// An empty string means no cookie was stored, and the request then goes out without one.
		if (!localCookieStr.equals("")) {
			jsonArrayRequest.setSendCookie(localCookieStr);
		}
		jsonArrayRequest.setShouldCache(false);
		VolleyNativeHelper.getInstance().getRequestQueue().add(
				jsonArrayRequest);
	}

	/**
	 * 找回密码
	 */
	public void getPwd() {
		// Shares login's phone check but shows no dialog and uses the VolleyHelper queue rather
		// than VolleyNativeHelper.
		final String phonenum = this.etPhonenum.getText().toString();

		ResultCode rc = UserManager.checkMobilePhoneNo(this, phonenum);

		if (rc.resultCode == ResultCode.CheckReg.PHONE_NULL || rc.resultCode == ResultCode.CheckReg.PHONENO_ERR) {
			this.etPhonenum.requestFocus();
			ToastUtil.showtoast(rc.resultMessage);
		} else {

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET,
					"http://api.example/openinterface/findpwd.ashx?phone="
							+ phonenum, null, new Response.Listener<JSONObject>() {

						public void onResponse(JSONObject response) {
							if (response != null) {
								DLOG.e("FIND", response.toString());

								// 1 means sent, -1 the IP's five-a-day limit, -2 the phone's
								// limit, -3 an unknown number; any other code, including 0 from a
								// missing field, shows nothing.
								int code = response.optInt("result");
								if (code == 1) {
									ToastUtil.showtoast("密码已发送到你手机~");
								} else if (code == -1) {
									ToastUtil.showtoast("当前IP当天请求超过5次");
								} else if (code == -2) {
									ToastUtil.showtoast("此手机当天请求超过5次");
								} else if (code == -3) {
									ToastUtil.showtoast("手机号不存在");
								}
							}
						}
					}, new JsonArrayErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Failure handling is left to JsonArrayErrorListener's own
							// onErrorResponse.
							super.onErrorResponse(error);
						}
					});
			jsonObjectRequest.setShouldCache(false);
			VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
		}
	}

}
