/*
 * Shows a full-screen dialog where the user edits up to three phone entries, each an AddPhoneView
 * row inside the ly_add_phone container. The array constructor builds and fills rows for existing
 * numbers, and the add button appends empty rows. The complete button gathers the non-empty rows
 * into phoneList, passes it to the listener and dismisses. The add button checks only the
 * container's row count, so rows built by a constructor count toward the limit of three.
 */
package com.selvinor.conversionrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.listener.OnPhoneSaveListener;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.widgets.AddPhoneView;

import java.util.ArrayList;
import java.util.List;

public class AddPhoneDialog extends Dialog implements android.view.View.OnClickListener {

	ImageView iv_back, iv_add_phone;
	TextView tv_complete;
	private LinearLayout ly_add_phone;
	private String[] phones;
	List<AddPhoneView> addPhoneList = new ArrayList<AddPhoneView>();
	/**
	 * One list instance is reused: each completion clears and refills it, and the same object goes
	 * to the listener, so a listener that keeps it sees it change on a later completion.
	 */
	List<String> phoneList = new ArrayList<String>();
	private OnPhoneSaveListener saveListener;

	Context mContext;

	public AddPhoneDialog(Context context) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(false);

		// Changing the attributes object alone does not update the window; the setAttributes call
		// below applies full width, full height and a 0,0 offset.
		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().x = 0;
		getWindow().getAttributes().y = 0;
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_add_phone);
		initViews();

		mContext = context;
	}

	/**
	 * Row 0 is filled without being added here, so this relies on the layout already holding one
	 * row in the container. A null array leaves only that starting row.
	 */
	public AddPhoneDialog(Context context, String[] phones) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(false);

		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().x = 0;
		getWindow().getAttributes().y = 0;
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_add_phone);
		initViews();

		mContext = context;

		this.phones = phones;
		if (phones != null) {
			// More than two numbers: two rows join the starting one and the first three numbers
			// fill them. A four-element array shows elements 0 to 2 and drops the last, and the
			// add button is hidden because the limit is reached.
			if (phones.length > 2) {
				iv_add_phone.setVisibility(View.GONE);
				for (int i = 0; i < 2; i++) {
					AddPhoneView addPhoneView = new AddPhoneView(mContext);
					ly_add_phone.addView(addPhoneView);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPhoneView.getLayoutParams();
					// Set after addView so the row has params from the container; the 30-pixel top
					// margin separates it from the row above.
					params.setMargins(0, 30, 0, 0);
					addPhoneView.setLayoutParams(params);
				}

				for (int i = 0; i < 3; i++) {
					AddPhoneView addPhoneView = (AddPhoneView) ly_add_phone.getChildAt(i);
					addPhoneView.setContent(phones[i]);
				}
			} else {
				iv_add_phone.setVisibility(View.VISIBLE);
				int len = phones.length;
				for (int i = 0; i < len - 1; i++) {
					AddPhoneView addPhoneView = new AddPhoneView(mContext);
					ly_add_phone.addView(addPhoneView);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPhoneView.getLayoutParams();
					params.setMargins(0, 30, 0, 0);
					addPhoneView.setLayoutParams(params);
				}

				for (int i = 0; i < len; i++) {
					AddPhoneView addPhoneView = (AddPhoneView) ly_add_phone.getChildAt(i);
					addPhoneView.setContent(phones[i]);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		ly_add_phone = (LinearLayout) findViewById(R.id.ly_add_phone);
		iv_add_phone = (ImageView) findViewById(R.id.iv_add_phone);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		iv_add_phone.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	public void setOnSaveListener(OnPhoneSaveListener listener) {
		this.saveListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				dismiss();
				break;
			case R.id.tv_complete:
				phoneList.clear();
				// Blank rows are skipped through StringUtil.isEmpty, so three rows with one filled
				// produce a one-element list.
				for (int i = 0; i < ly_add_phone.getChildCount(); i++) {
					AddPhoneView addPhoneView = (AddPhoneView) ly_add_phone.getChildAt(i);
					if (!StringUtil.isEmpty(addPhoneView.getContent())) {
						phoneList.add(addPhoneView.getContent());
					}
				}

				if (phoneList.size() < 1) {
					ToastUtil.showtoast("内容不能为空");
				} else {
					if (saveListener != null) {
						saveListener.onSave(phoneList);
					}
					dismiss();
					DLOG.e("haha", StringUtil.listToString(phoneList, ','));
					DLOG.e("haha", StringUtil.listToString(phoneList, ' '));
				}
				break;
			case R.id.iv_add_phone:
				// Three or more rows only show a toast and hide the button. With exactly two rows,
				// the third is added and the button hidden at once. With fewer, a row is added and
				// the button stays.
				if (ly_add_phone.getChildCount() > 2) {
					ToastUtil.showtoast("最多添加三个电话");
					iv_add_phone.setVisibility(View.GONE);
				} else if (ly_add_phone.getChildCount() == 2) {
					iv_add_phone.setVisibility(View.GONE);

					AddPhoneView addPhoneView = new AddPhoneView(mContext);
					ly_add_phone.addView(addPhoneView);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPhoneView.getLayoutParams();
					params.setMargins(0, 30, 0, 0);
					addPhoneView.setLayoutParams(params);
				} else {
					AddPhoneView addPhoneView = new AddPhoneView(mContext);
					ly_add_phone.addView(addPhoneView);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPhoneView.getLayoutParams();
					params.setMargins(0, 30, 0, 0);
					addPhoneView.setLayoutParams(params);
				}
				break;
			default:
				break;
		}
	}


}
