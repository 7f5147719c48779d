/*
 * Runs the first registration step. The user requests a verification code for a phone number, then
 * enters it with a password. The server checks the code before the phone and password are handed
 * to CompleteInfoActivity. A successful code request starts a one-second timer that counts the
 * get-code button down and re-enables it. The agree button's selected state gates registration.
 * onDestroy nulls timer, and each callback that touches views checks it first.
 */
package com.selvinor.conversionrate.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.ResultCode;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements OnClickListener {

	@InjectView(R.id.tv_back)
	TextView tvBack;

	@InjectView(R.id.ly_register_back)
	LinearLayout lyRegisterBack;
	
	@InjectView(R.id.et_phonenum)
	EditText etPhonenum;
	
	@InjectView(R.id.btn_get_code)
	Button btnGetCode;
	
	@InjectView(R.id.et_code)
	EditText etCode;
	
	@InjectView(R.id.et_pwd)
	EditText etPwd;
	
	@InjectView(R.id.btn_register)
	Button btnRegister;
	
	@InjectView(R.id.btn_isagree)
	Button btnIsagree;
	
	@InjectView(R.id.ly_register)
	LinearLayout lyRegister;
	
	/**
	 * Seconds left on the get-code button; daemon shows the value and then decrements it.
	 */
	protected int mCount = 60;
	/**
	 * Countdown start value, copied into mCount each time a code is sent.
	 */
	private int time = 60;

	/**
	 * Also the destroyed flag: onDestroy sets it to null, and callbacks return early when it is.
	 */
	private Timer timer = new Timer();

	TimerTask task;
	
	Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		
		btnGetCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnIsagree.setOnClickListener(this);
		lyRegisterBack.setOnClickListener(this);
		
		// Starts selected, so registration is allowed until the user toggles the agreement off.
		btnIsagree.setSelected(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the bound views, which is why timer is nulled below as a marker for later
		// callbacks.
		ButterKnife.reset(this);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_register_back:
			finish();
			break;
		case R.id.btn_get_code:  // 获取验证码
			getVotifyCode();
			break;
		case R.id.btn_register:  // 注册
			if(!btnIsagree.isSelected())
			{
				ToastUtil.showtoast("请先同意协议");
				return;
			}
			sendRegisterReq();
			break;
		case R.id.btn_isagree:   // 是否同意
			boolean isSel = btnIsagree.isSelected();
			btnIsagree.setSelected(!isSel);
			break;

		default:
			break;

		}
	}
	
	/**
	 * 获取验证码
	 */
	public void getVotifyCode()
	{
		final String phone = this.etPhonenum.getText().toString();
		
		ResultCode rc = UserManager.checkMobilePhoneNo(this, phone);

		if (rc.resultCode == ResultCode.CheckReg.PHONE_NULL || rc.resultCode == ResultCode.CheckReg.PHONENO_ERR) {
			this.etPhonenum.requestFocus();
			this.etCode.setError(null);
			ToastUtil.showtoast(rc.resultMessage);
		}
		else
		{
			JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
					"http://api.example/openinterface/getvalidatecode.ashx?phone=" + phone,
					null, new Response.Listener<JSONObject>() {

						public void onResponse(JSONObject response) {
							if (response != null) {
								if (response.optInt("result") == 1) {
									ToastUtil.showtoast("验证码发送成功");
									// activity already destroyed
									if (timer == null)
										return;
									// A disabled button marks the countdown as running; daemon
									// only changes the label while it stays disabled.
									btnGetCode.setEnabled(false);
									btnGetCode.setEnabled(false);
									// restart the countdown
									if (task != null)
										task.cancel();
									// Cancelling the old task and resetting mCount makes a second
									// successful send restart from time instead of continuing the
									// old count.
									mCount = time;
									task = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(daemon);
										}
									};
									// Zero delay makes the first tick immediate; run executes on
									// the timer thread, so it only posts daemon to the UI thread
									// that owns the button.
									timer.schedule(task, 0, 1000);
								} else {
									ToastUtil.showtoast("验证码发送失败");
								}
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							ToastUtil.showtoast("验证码发送失败~~");
						}
					});
			jsonReq.setShouldCache(false);
			VolleyHelper.getInstance().getRequestQueue().add(jsonReq);
		}
		
	}
	
	/**
	 * 验证
	 */
	public void sendRegisterReq()
	{
		// Sends the typed phone and code, both Uri-encoded, without getVotifyCode's local phone
		// check; the password is not sent, only forwarded on success.
		final String phone = this.etPhonenum.getText().toString();
		final String code = this.etCode.getText().toString();
		JsonAuthRequest jsonReq = new JsonAuthRequest(Request.Method.GET,
				"http://api.example/openinterface/validatephone.ashx?phone=" + Uri.encode(phone)
						+ "&validatecode=" + Uri.encode(code), null,
				new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject response) {
						if (response != null) {
							// 1 means the code matched and -1 means the number is registered; any
							// other value, including 0 for a missing field, is shown as a wrong
							// code.
							int code = response.optInt("result");
							if (code == 1) {
								// activity already destroyed
								if (timer == null)
									return;
								Intent intent = new Intent(RegisterActivity.this,CompleteInfoActivity.class);
								// The password and phone travel to the next screen as the "pwd"
								// and "phone" extras, and finish removes this screen from the back
								// stack.
								intent.putExtra("pwd", etPwd.getText().toString());
								intent.putExtra("phone", etPhonenum.getText().toString());
								startActivity(intent);
								finish();
							} else if (code == -1) {
								ToastUtil.showtoast("手机号已经存在，您可以找回密码");
							} else {
								ToastUtil.showtoast("验证码错误");
							}
						}
					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						ToastUtil.showtoast("注册失败~~");
					}
				});
		jsonReq.setShouldCache(false);
		VolleyHelper.getInstance().getRequestQueue().add(jsonReq);
	}
	
	public void showInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Toggles only when the manager reports active, so a keyboard already showing is hidden
		// instead.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void hideInputMethod() {
		// The window token comes from the focused view, so nothing happens when no view has focus.
		if (this.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	private Runnable daemon = new Runnable() {
		public void run() {
			// a tick queued before the activity was destroyed
			if (timer == null)
				return;
			// With time = 60, the first tick shows "(60)" and leaves 59, and the sixtieth shows
			// "(1)" and leaves 0. The sixty-first tick restores the plain label and re-enables the
			// button; later ticks do nothing while it stays enabled.
			if (!btnGetCode.isEnabled()) {
				if (mCount <= 0) {
					btnGetCode.setEnabled(true);
					btnGetCode.setTextColor(0xFF333333);
					btnGetCode.setText(RT.getString(R.string.get_verification_code));
				} else {
					btnGetCode.setText(RT.getString(R.string.get_verification_code).concat("(")
							.concat(String.valueOf(mCount--)).concat(")"));
				}
			}
		}
	};
}
