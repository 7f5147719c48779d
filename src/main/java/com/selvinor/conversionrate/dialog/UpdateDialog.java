/*
 * Offers an optional update: HTML notes with cancel and update buttons, in a dialog that neither
 * the back key nor an outside touch can close. Update starts UpdateService with the URL and
 * version set beforehand, then closes; cancel only closes. setUpdateUrl and setVerionCode must be
 * called before the tap for their values to be sent.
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

public class UpdateDialog extends Dialog implements View.OnClickListener {

	private Button btn_update;
	private Button btn_cancle;

	private TextView tv_desc;

	private Context mContext;

	private String updateUrl;

	/**
	 * Sent as the new version when setVerionCode is never called.
	 */
	private String updateVersion="1.0.0";

	public UpdateDialog(Context context) {
		super(context,R.style.CommonDialog);
		this.mContext = context;
		this.setCanceledOnTouchOutside(false);
		// Only the two buttons close this dialog.
		this.setCancelable(false);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height =LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_update);
		btn_cancle = (Button) findViewById(R.id.dialog_btn_cancale);
		btn_update = (Button) findViewById(R.id.dialog_btn_update);
		tv_desc=(TextView)findViewById(R.id.dialog_updatecontent);
		btn_cancle.setOnClickListener(this);
		btn_update.setOnClickListener(this);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_cancale:
			dismiss();
			break;
		case R.id.dialog_btn_update:
			Intent updateIntent = new Intent(mContext, UpdateService.class);
			updateIntent.putExtra("titleId", R.string.app_name);
			updateIntent.putExtra("updateurl", updateUrl);
			updateIntent.putExtra("newversion", updateVersion);
			// The service is started from the context kept by the constructor, then the dialog
			// closes, so the download carries on without it.
			mContext.startService(updateIntent);
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setUpdateContent(String content) {
		tv_desc.setText(Html.fromHtml(content));
	}

	public void setUpdateUrl(String url) {
		this.updateUrl = url;
	}

	/**
	 * The value is sent as the newversion extra of the update intent.
	 */
	public void setVerionCode(String version){
		this.updateVersion=version;
	}
}
