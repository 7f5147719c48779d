/*
 * A Volley JSON-array request whose parsing is left to JsonArrayRequest. Its two constructors
 * differ only in error handling. One takes the caller's error listener. The other supplies a
 * listener that shows a toast, choosing the text from Network.netWorkState.
 */
package com.selvinor.conversionrate.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.ITypeDef;
import com.selvinor.conversionrate.util.Network;
import com.selvinor.conversionrate.util.ToastUtil;

import org.json.JSONArray;

/**
 * 数组类型结果的请求
 *
 */
public class JsonArrayCjRequest extends JsonArrayRequest
{

	private Response.ErrorListener errorListener;

	/**
	 * With this constructor, failures go only to the caller's errorListener and no toast is shown.
	 */
	public JsonArrayCjRequest(String url, Listener<JSONArray> listener, ErrorListener errorListener)
	{
		super(url, listener, errorListener);
	}

	/**
	 * Without an error listener, failures show a toast: the net_error_tip string when
	 * Network.netWorkState says there is no network, and a fixed message for any other state.
	 */
	public JsonArrayCjRequest(String url, Listener<JSONArray> listener)
	{
		super(url, listener, new ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// ITypeDef.DM_NETWORK_TYPE_NONE selects the net_error_tip resource string. Every
				// other network state, such as Wi-Fi or mobile, falls to the fixed text below.
				if (Network.netWorkState(RT.application) == ITypeDef.DM_NETWORK_TYPE_NONE)
				{
					ToastUtil.showtoast(RT.getString(R.string.net_error_tip));
				}
				else
				{
					ToastUtil.showtoast("网络故障~");
				}
			}

		});
	}

	/**
	 * Passes the response to JsonArrayRequest unchanged, so the result is the same JSONArray the
	 * parent would produce.
	 */
	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response)
	{
		return super.parseNetworkResponse(response);

	}

}
