package com.selvinor.conversionrate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.selvinor.conversionrate.R;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	private TextView tv_content;

	public LoadingDialog(Context context) {
		super(context, R.style.CommonDialog);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		tv_content = (TextView) findViewById(R.id.tv_loading_content);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}
}
