/*
 * A Volley JSON-object request that sends one static header map with every request. It pulls
 * Set-Cookie values out of each response. The cookies found are joined into a single string, added
 * to the parsed JSON under the key Cookie, and saved in PreferenceHelper when not empty. setUkey
 * fills the shared header map that getHeaders returns.
 */
package com.selvinor.conversionrate.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvinor.conversionrate.util.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAuthRequest extends JsonObjectRequest {


	/**
	 * Starts empty and keeps growing with each parse on this instance. It stays empty when no
	 * Set-Cookie text matched.
	 */
	public String cookieFromResponse = "";
	public JsonAuthRequest(int method,String url, JSONObject jsonRequest,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method,url, jsonRequest, listener, errorListener);
	}



	private String mHeader;



	/**
	 * Static, so a ukey set through any instance goes out with every JsonAuthRequest.
	 * ConcurrentHashMap lets request threads read it while setUkey writes.
	 */
	private static Map<String, String> sendHeader = new ConcurrentHashMap<String, String>();
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return sendHeader;
	}
	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The regex below runs over the whole map's toString text, not over single header
			// values.
			mHeader = response.headers.toString();
			Log.w("LOG", "get headers in parseNetworkResponse");
			// Each match runs from Set-Cookie to the first semicolon in the header map's text
			// form; the 11 characters of "Set-Cookie=" and the semicolon are cut, and the rest is
			// appended with a new semicolon.
			Pattern pattern = Pattern.compile("Set-Cookie.*?;");
			Matcher m = pattern.matcher(mHeader);
			while (m.find()) {
				String temp = m.group();
				Log.w("LOG","cookie from server0");
				temp = temp.substring(11, temp.length()-1);
				// Example: a match "Set-Cookie=sid=abc;" adds "sid=abc;"; a second match
				// "Set-Cookie=lang=en;" makes the total "sid=abc;lang=en;".
				cookieFromResponse += temp + ";";
				Log.w("LOG","cookie from server1");

			}

			JSONObject jsonObject = new JSONObject(jsonString);
			// Listeners get the cookie string inside the response body itself, under the key
			// Cookie.
			jsonObject.put("Cookie",cookieFromResponse);
			// Stores only when a cookie was found, so a response without Set-Cookie keeps the
			// earlier stored value.
			if (!cookieFromResponse.equals("")){
				PreferenceHelper.ins().storeShareStringData("Cookie",cookieFromResponse);
				PreferenceHelper.ins().commit();
				Log.w("LOG","jsonObject stored");
			}
			return Response.success(jsonObject,
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			// A charset the platform can't decode, or a body that isn't a JSON object, becomes a
			// ParseError for the error listener.
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	/**
	 * Writes into the static map, so the value applies to this and every later request until
	 * replaced.
	 */
	public void setUkey(String ukey) {
		sendHeader.put("ukey", ukey);
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		super.deliverResponse(response);

	}
}
