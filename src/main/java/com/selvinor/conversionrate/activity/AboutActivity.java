/*
 * Shows the app version on a static about screen, with its last dot-separated part dropped and "V"
 * in front, and closes when the back image is tapped.
 */
package com.selvinor.conversionrate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.util.PackageUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	ImageView iv_about_back;
	TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_quote);
		iv_about_back = (ImageView) findViewById(R.id.iv_about_back);
		tv_version = (TextView) findViewById(R.id.tv_version);
		iv_about_back.setOnClickListener(this);
		String v = PackageUtil.getVersionName(this);
		// Drops the last segment, so "1.2.3" shows as "V1.2"; a name with no dot, or with its only
		// dot at index 0, is shown whole.
		int dotIndex = v.lastIndexOf(".");
		if (dotIndex > 0) {
			v = v.substring(0, dotIndex);
		}
		tv_version.setText("V"+v);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_about_back:
			finish();
			break;
		}
	}
}
