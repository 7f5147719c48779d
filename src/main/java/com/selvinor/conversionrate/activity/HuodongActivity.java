/*
 * Shows the web page named by the activityUrl extra in a WebView with JavaScript enabled. Every
 * link the page follows passes through the WebViewClient. Ordinary URLs load in the same WebView,
 * while links containing the in-app marker open native screens instead.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.ToastUtil;

public class HuodongActivity extends BaseActivity implements View.OnClickListener {
	String url = "";
	private WebView webview;
	ImageView iv_web_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		webview = (WebView) findViewById(R.id.webview);
		iv_web_back = (ImageView) findViewById(R.id.iv_web_back);

		url = getIntent().getStringExtra("activityUrl");
		DLOG.e("EDIT", "url = " + url);

		WebSettings wSet = webview.getSettings();
		wSet.setDefaultTextEncodingName("utf-8");
		// 设置WebView支持js
		wSet.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DLOG.e("EDIT", "url = =" + url);
				// Links containing "http://m/" name an in-app module instead of a web page
				if (url.contains("http://m/")) {
					String model = url.substring(9);
					DLOG.e("EDIT", "url = =" + model);
					// Only the weituo module is handled: it opens ChatLoginActivity for logged-in
					// users and the login screen for everyone else. Any other module name does
					// nothing.
					if (model.equals("weituo")) {
						if (!UserManager.ins().isLogin()) {
							Intent intent2 = new Intent(HuodongActivity.this, LoginMsgActivity.class);
							startActivity(intent2);
							ToastUtil.showtoast("您还未登录，请先登录！");
						} else {
							Intent intent = new Intent(HuodongActivity.this, ChatLoginActivity.class);
							startActivity(intent);
						}
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView that the app has handled every link itself,
				// which is why plain URLs are loaded explicitly in the else branch.
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				DLOG.d("EDIT", "newProgress = " + newProgress);
				super.onProgressChanged(view, newProgress);

			}
		});

		// 把上面设置好的URL传给这个WebView
		webview.loadUrl(url);

		iv_web_back.setOnClickListener(this);
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_web_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void showNetError() {
		toggleNetworkError(true, null);
	}
}
