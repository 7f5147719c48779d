/*
 * Collects free-text feedback and posts it as JSON to the feedback endpoint. Tapping the commit
 * view reads the text box and, if it is not empty, calls commit. commit shows a loading dialog,
 * sends the request, and closes the screen when the reply has code 200.
 */
package com.selvinor.conversionrate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	EditText etFeedback;
	TextView tvCommit;
	/**
	 * Created on the first submit and reused after that, so repeated commits share one dialog.
	 */
	private LoadingDialog loadingDiaolog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		iv_back = (ImageView) findViewById(R.id.iv_feed_back);
		etFeedback = (EditText) findViewById(R.id.et_feedback);
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		iv_back.setOnClickListener(this);
		tvCommit.setOnClickListener(this);
	}

	private final String TAG = "FeedBackActivity";

	@Override
	protected View getLoadingTargetView() {
		// Returns null, so this screen gives the base class no view for loading or error states.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_feed_back:
			finish();
			break;
		case R.id.tv_commit:
			String content = etFeedback.getText().toString();
			// Empty input is rejected with a toast, and nothing is sent.
			if (StringUtil.isEmpty(content)) {
				ToastUtil.showtoast("反馈内容不能为空");
			} else {
				commit(content);
			}
			break;
		default:
			break;
		}
	}

	public void commit(String content) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The request body is a single-field object of the form {"content": text}.
			jsonObject.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (loadingDiaolog == null) {
			loadingDiaolog = new LoadingDialog(this);
		}
		loadingDiaolog.setContent("提交中");
		loadingDiaolog.show();
		String url = "http://api.brandapp.example:8081/hjapi/my/feedback";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The dialog is dismissed before the result is checked, whatever the outcome.
				if (loadingDiaolog != null) {
					loadingDiaolog.dismiss();
				}
				if (response != null) {
					// Only code 200 counts as success and closes the activity. Any other code, or
					// a null body, leaves the text in place so the user can submit again.
					if (response.optInt("code") == 200) {
						ToastUtil.showtoast("提交成功");
						finish();
					} else {
						ToastUtil.showtoast("提交失败");
					}
				} else {
					ToastUtil.showtoast("提交失败");
				}
			}
		}, new JsonArrayErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				if (loadingDiaolog != null) {
					loadingDiaolog.dismiss();
				}
				// A network error shows a generic failure toast after the base listener has run.
				ToastUtil.showtoast("网络故障");
			}

		});
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(TAG_LOG);
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
}
