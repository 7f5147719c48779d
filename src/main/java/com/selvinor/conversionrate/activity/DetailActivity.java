/*
 * All setup happens in onCreate, and JavaScript is enabled before the page loads.
 */
package com.selvinor.conversionrate.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.selvinor.conversionrate.R;

/**
 * Shows a product's detail page (the "detailUrl" extra) in a WebView under the title bar.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		WebView webview = (WebView) findViewById(R.id.webview);
		ImageView iv_web_back = (ImageView) findViewById(R.id.iv_web_back);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("detailUrl"));
		iv_web_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back icon is the only view given this listener, so any click ends the screen.
		finish();
	}
}
