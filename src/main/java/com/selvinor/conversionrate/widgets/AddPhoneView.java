/*
 * Compound view that inflates a layout holding one EditText for a phone number. It exposes that
 * field's text, focus and validation. The check itself is done by UserManager.checkMobilePhoneNo,
 * which returns a ResultCode.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.ResultCode;
import com.selvinor.conversionrate.manager.UserManager;

public class AddPhoneView extends LinearLayout {

	Context mContext;
	private EditText editText;

	public AddPhoneView(Context context) {
		super(context);
		initView(context);

	}

	public AddPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AddPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * All three constructors route here, so the child EditText exists however the view is created.
	 * findViewById only works after the inflate call has attached the layout to this view.
	 */
	private void initView(Context context) {
		this.mContext = context;
		View.inflate(context, R.layout.cell_add_phone, this);
		editText = (EditText) findViewById(R.id.et_add_phone);
	}

	public String getContent() {
		return editText.getText().toString();
	}

	public void setContent(String phone) {
		editText.setText(phone);
	}

	/**
	 * Validates the current text on each call rather than a cached value. The Context passed in is
	 * the one the view was built with.
	 */
	public ResultCode checkPhone() {
		return UserManager.checkMobilePhoneNo(mContext, editText.getText().toString());
	}

	public void requestFouce() {
		editText.requestFocus();
	}
}
