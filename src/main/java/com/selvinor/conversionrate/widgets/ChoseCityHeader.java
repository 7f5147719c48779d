/*
 * Header with six city buttons and a label for the current city. Each button click reports one
 * fixed city string to the OnSaveListener set through setListener. Views are bound and click
 * handlers registered in onFinishInflate, so the header must be inflated from a layout that
 * contains every one of those ids.
 */
package com.selvinor.conversionrate.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.listener.OnSaveListener;

@SuppressLint("NewApi")
public class ChoseCityHeader extends LinearLayout implements android.view.View.OnClickListener{
	private final String TAG="ChoseCityHeader";
	private Button btnSh;
	private Button btnSjz;
	private Button btnSz;
	private Button btnBj;
	private Button btnZz;
	private Button btnqg;
    private TextView tv_current_city;
	
	private OnSaveListener saveListener;

	public ChoseCityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChoseCityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChoseCityHeader(Context context) {
		super(context);
	}

	/**
	 * Each lookup must find its id, or the setOnClickListener calls in onFinishInflate throw
	 * NullPointerException.
	 */
	public void autoLoad_header_chosecity() {
		btnSh = (Button) findViewById(R.id.btn_sh);
		btnSjz = (Button) findViewById(R.id.btn_sjz);
		btnSz = (Button) findViewById(R.id.btn_sz);
		btnBj = (Button) findViewById(R.id.btn_bj);
		btnZz = (Button) findViewById(R.id.btn_zz);
		btnqg = (Button) findViewById(R.id.btn_qg);
        tv_current_city = (TextView)findViewById(R.id.tv_current_city);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		autoLoad_header_chosecity();
		btnSh.setOnClickListener(this);
		btnSjz.setOnClickListener(this);
		btnSz.setOnClickListener(this);
		btnBj.setOnClickListener(this);
		btnZz.setOnClickListener(this);
		btnqg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until a listener is set, and setListener(null) turns reporting off
		// again.
		if (saveListener != null) {
			// Each button id maps to exactly one fixed string. btn_qg is the last case, so it
			// needs no break.
			switch (v.getId()) {
			case R.id.btn_sh:
				saveListener.onSave("上海");
				break;
			case R.id.btn_bj:
				saveListener.onSave("北京");
				break;
			case R.id.btn_zz:
				saveListener.onSave("郑州");
				break;
			case R.id.btn_sjz:
				saveListener.onSave("石家庄");
				break;
			case R.id.btn_sz:
				saveListener.onSave("深圳");
				break;
			case R.id.btn_qg:
				saveListener.onSave("全国");
			}
		}
	}

	public void setListener(OnSaveListener listener) {
		this.saveListener = listener;
	}
    /**
     * tv_current_city is bound only in onFinishInflate, so this must not be called before
     * inflation completes.
     */
    public void setCurrentCity(String city){
        tv_current_city.setText(city);
    }
}
