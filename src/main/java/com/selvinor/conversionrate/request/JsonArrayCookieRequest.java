/*
 * The request's headers come only from the map set here, so it sends no extra headers until a
 * cookie is set.
 */
package com.selvinor.conversionrate.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * A GET for a JSON array that sends the saved session cookie.
 */
public class JsonArrayCookieRequest extends JsonArrayRequest {

	private final Map<String, String> headers = new HashMap<String, String>();

	public JsonArrayCookieRequest(String url, Listener<JSONArray> listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	public void setSendCookie(String cookie) {
		// Calling this again replaces the earlier cookie, since the map holds one value for each
		// header name.
		headers.put("Cookie", cookie);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}
}
