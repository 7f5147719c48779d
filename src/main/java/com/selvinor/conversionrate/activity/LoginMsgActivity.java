/*
 * Signs a user in with a phone number and an SMS code. Tapping the verify button calls getToken,
 * which fetches a token keyed by the device code and then calls getVotifyCode to request the SMS
 * code. When that request succeeds, a one-second countdown starts on the shared Timer and later
 * re-enables the button. login validates the inputs and posts mobile and captcha. On code 200 it
 * stores the user, notifies observers, starts the EMClient login and finishes the activity.
 * onDestroy cancels the Timer and nulls it, and the captcha callback checks for that null before
 * scheduling anything.
 */
package com.selvinor.conversionrate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.ITypeDef;
import com.selvinor.conversionrate.util.Network;
import com.selvinor.conversionrate.util.PhoneUtil;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.util.VolleyNativeHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMsgActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "LoginMsgActivity";
	private Button btn_login;
	private Button btn_verify;
	private EditText et_phonenum;
	private EditText et_verify;
	private ImageView iv_login_back;
	private LoadingDialog loadingDiaolog;
	/**
	 * Stays empty until getToken succeeds, and getVotifyCode refuses to send a code while it is
	 * empty.
	 */
	private String token = "";
	/**
	 * Seconds left on the countdown; daemon shows it and then decrements it. Starting at 60, the
	 * ticks show 60 down to 1, and the next tick sees 0 and resets it to time.
	 */
	protected int mCount = 60;
	private int time = 60;
	/**
	 * A single Timer serves the activity's whole life; once cancelled it cannot schedule again,
	 * which is why onDestroy sets it to null.
	 */
	private Timer timer = new Timer();
	TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_msg);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_verify = (Button) findViewById(R.id.btn_verify);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
		et_verify = (EditText) findViewById(R.id.et_verify);
		iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
		btn_login.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		iv_login_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_login_back:
			onBackPressed();
			break;
		case R.id.btn_verify:
			getToken();
			break;
		case R.id.btn_login:
			login();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Timer is cancelled and nulled so a captcha response that arrives after destruction
		// sees null and schedules nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		final String phonenum = et_phonenum.getText().toString();
		String verify = et_verify.getText().toString();
		ResultCode rc = UserManager.checkMobilePhoneNo(LoginMsgActivity.this, phonenum);
		// Only these two validation results block the request; any other result code lets the flow
		// continue.
		if (rc.resultCode == ResultCode.CheckReg.PHONE_NULL || rc.resultCode == ResultCode.CheckReg.PHONENO_ERR) {
			et_phonenum.requestFocus();
			ToastUtil.showtoast(rc.resultMessage);
		} else if (StringUtil.isEmpty(verify)) {
			ToastUtil.showtoast("验证码不能为空");
		} else {
			// The dialog is created once and reused on later login attempts.
			if (loadingDiaolog == null) {
				loadingDiaolog = new LoadingDialog(LoginMsgActivity.this);
				loadingDiaolog.setContent("登录中...");
			}
			loadingDiaolog.show();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("mobile", phonenum);
				jsonObject.put("captcha", verify);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The request goes on VolleyNativeHelper's queue, while the token and captcha requests
			// use VolleyHelper's.
			JsonAuthRequest loginReq = new JsonAuthRequest(Request.Method.POST, "http://api.example:8081/hjapi//user/login", jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if (loadingDiaolog != null) {
								loadingDiaolog.dismiss();
							}
							if (response != null) {
								if (response.optInt("code") == 200) {
									DLOG.e("HAHA", "LOGIN SUCCESS" + response.toString());
									// The user is filled from "object" and saved before observers
									// are told, so listeners can read the stored user; finish
									// follows at once without waiting for the chat login callback.
									UserManager.ins().loginUser.fromJson(response.optJSONObject("object"));
									UserManager.ins().saveUserInfo();
									UserObservers.onUserLogin();
									loginHuanxinServer(phonenum, "");
									finish();
								} else {
									ToastUtil.showtoast(response.optString("msg"));
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (loadingDiaolog != null) {
								loadingDiaolog.dismiss();
							}
							// When the failure comes with no network, the network tip is shown
							// instead of the generic login failure.
							if (Network.netWorkState(RT.application) == ITypeDef.DM_NETWORK_TYPE_NONE) {
								ToastUtil.showtoast(RT.getString(R.string.net_error_tip));
							} else {
								DLOG.e(BaseActivity.TAG_LOG, "LOGIN ERROR = " + error.getMessage());
								ToastUtil.showtoast("登录失败~");
							}
						}
					});
			loginReq.setShouldCache(false);
			VolleyNativeHelper.getInstance().getRequestQueue().add(loginReq);
		}
	}

	/**
	 * 发送验证码
	 */
	public void getVotifyCode() {
		String phone = et_phonenum.getText().toString();
		ResultCode rc = UserManager.checkMobilePhoneNo(LoginMsgActivity.this, phone);
		if (rc.resultCode == ResultCode.CheckReg.PHONE_NULL || rc.resultCode == ResultCode.CheckReg.PHONENO_ERR) {
			et_phonenum.requestFocus();
			et_verify.setError(null);
			ToastUtil.showtoast(rc.resultMessage);
		} else {
			DLOG.e("LoginMsgActivity", "token empty = " + StringUtil.isEmpty(token));
			// The token is required because it is part of the captcha URL path.
			if (StringUtil.isEmpty(token)) {
				ToastUtil.showtoast("故障");
			} else {
				JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://api.example:8081/hjapi/user/captcha/" + phone + "/" + token,
						null, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response != null) {
									ToastUtil.showtoast(response.optString("msg"));
									// no code sent, or the activity already destroyed
									if (response.optInt("code") != 200 || timer == null)
										return;
									// Disabling the button blocks repeat taps and is also the flag
									// daemon checks before counting.
									btn_verify.setEnabled(false);
									task = new TimerTask() {
										@Override
										public void run() {
											// TimerTask runs on the Timer's own thread, so view
											// updates are posted to the UI thread.
											runOnUiThread(daemon);
										}
									};
									// A delay of 0 shows the first count immediately; after that
									// it ticks every 1000 ms.
									timer.schedule(task, 0, 1000);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastUtil.showtoast("验证码发送失败~~");
							}
						});
				jsonReq.setShouldCache(false);
				VolleyHelper.getInstance().getRequestQueue().add(jsonReq);
			}

		}

	}

	private Runnable daemon = new Runnable() {

		@Override
		public void run() {
			// Does nothing while the button is enabled, so stray ticks after a reset leave the
			// label alone.
			if (!btn_verify.isEnabled()) {
				if (mCount <= 0) {
					// stop the countdown and reset it for the next request
					if (task != null) {
						task.cancel();
						task = null;
					}
					mCount = time;
					btn_verify.setEnabled(true);
					btn_verify.setTextColor(0xFF3399FF);
					btn_verify.setText(RT.getString(R.string.get_verification_code));
				} else {
					btn_verify.setTextColor(0xFFCDCDCD);
					// The post-decrement shows the current value and then lowers it, so the label
					// reads 60 while mCount becomes 59.
					btn_verify.setText(RT.getString(R.string.get_verification_code).concat("(").concat(String.valueOf(mCount--)).concat(")"));
				}
			}
		}
	};

	/**
	 * 获取token
	 */
	public void getToken() {
		// On code 200 the "object" value becomes the token and the chain continues with
		// getVotifyCode; failures are handled by JsonArrayErrorListener alone.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/captchaToken/" + PhoneUtil.getOnlyCode(this), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							DLOG.e("FIND", "code = " + response.optInt("code"));
							if (response.optInt("code") == 200) {
								token = response.optString("object");
								getVotifyCode();
							} else {
								ToastUtil.showtoast(response.optString("msg"));
							}
						}
					}
				}, new JsonArrayErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
					}
				});
		jsonObjectRequest.setShouldCache(false);
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);

	}

	/**
	 * Shared between getProgressDialog and the EMClient callbacks, which dismiss it.
	 */
	LoadingDialog progressDialog;

	/**
	 * 登录环信服务器
	 */
	public void loginHuanxinServer(final String uname, final String upwd) {
		progressDialog = getProgressDialog();
		if (!progressDialog.isShowing())
			progressDialog.show();
		// The callbacks post their dialog work through runOnUiThread so the dialog is only touched
		// on the main thread.
		EMClient.getInstance().login(uname, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						try {
							// A failure while loading groups or conversations is printed and
							// ignored, and the dialog is still dismissed.
							EMClient.getInstance().groupManager().loadAllGroups();
							EMClient.getInstance().chatManager().loadAllConversations();
						} catch (Exception e) {
							e.printStackTrace();
						} 
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								// Error code 204 closes the dialog without a toast.
								if (code != 204)
									Toast.makeText(LoginMsgActivity.this, "出错了" + code + message, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
	}

	/**
	 * Creates the dialog lazily and resets its text on every call.
	 */
	public LoadingDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(LoginMsgActivity.this);
		}
		progressDialog.setContent("正在连接中，请稍后。。。");
		return progressDialog;
	}
}
