package com.selvinor.conversionrate.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.ITypeDef;
import com.selvinor.conversionrate.util.Network;
import com.selvinor.conversionrate.util.ToastUtil;

/**
 * Default failure toast: the no-network tip when there is no connection, else a network fault.
 */
public class JsonArrayErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		if (Network.netWorkState(RT.application) == ITypeDef.DM_NETWORK_TYPE_NONE) {
			ToastUtil.showtoast(RT.getString(R.string.net_error_tip));
		} else {
			ToastUtil.showtoast("网络故障~");
		}
	}
}
