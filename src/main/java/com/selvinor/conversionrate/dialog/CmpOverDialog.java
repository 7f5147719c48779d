package com.selvinor.conversionrate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.callback.OnDialogCallBack;

/**
 * A notice with one OK button; by default it says the profile is complete. OK runs the callback,
 * if one is set, and closes the dialog.
 */
public class CmpOverDialog extends Dialog implements View.OnClickListener {

	private TextView tv_title;

	private TextView tv_content;

	private OnDialogCallBack callBack;

	public CmpOverDialog(Context context) {
		super(context, R.style.CommonDialog);
		setContentView(R.layout.dialog_cmp_over);
		tv_title = (TextView) findViewById(R.id.tv_cmp_title);
		tv_content = (TextView) findViewById(R.id.tv_cmp_content);
		Button btn_ok = (Button) findViewById(R.id.btn_cmp_ok);
		btn_ok.setOnClickListener(this);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}

	public void setCallBack(OnDialogCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		if (callBack != null) {
			callBack.onCall();
		}
		dismiss();
	}
}
