/*
 * Shows update notes as HTML in a dialog that neither the back key nor an outside touch can close,
 * with a single install button that starts UpdateService. The button passes the app name resource,
 * the URL set by setUpdateUrl and a fixed version string, and leaves the dialog open. setUpdateUrl
 * must be called before the tap, or the URL extra is null.
 */
package com.selvinor.conversionrate.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.service.UpdateService;

public class ForceUpdateDialog extends Dialog implements View.OnClickListener {

	private Button btn_update;
	private Button btn_install;

	private TextView tv_desc;

	private Context mContext;

	private String updateUrl;

	public ForceUpdateDialog(Context context) {
		super(context,R.style.CommonDialog);
		this.mContext = context;
		// Together with setCancelable(false), the dialog can only be closed by code, and this
		// class never calls dismiss.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height =LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_force_update);
		// Only the install button is looked up and wired; tv_desc is found here so
		// setUpdateContent works once the constructor has run.
		btn_install = (Button) findViewById(R.id.dialog_btn_install);
		tv_desc=(TextView)findViewById(R.id.dialog_updatecontent);
		btn_install.setOnClickListener(this);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_install:
			Intent updateIntent = new Intent(mContext, UpdateService.class);
			updateIntent.putExtra("titleId", R.string.app_name);
			updateIntent.putExtra("updateurl", updateUrl);
			updateIntent.putExtra("newversion", "aaaaaa");
			// The dialog stays up after the tap, so each further tap sends UpdateService another
			// start intent.
			mContext.startService(updateIntent);
			break;
		default:
			break;
		}
	}

	public void setUpdateContent(String content) {
		// The content is parsed as HTML, so its tags are rendered as formatting, not shown as
		// text.
		tv_desc.setText(Html.fromHtml(content));
	}

	public void setUpdateUrl(String url) {
		this.updateUrl = url;
	}
}
