/*
 * Maps a brand JSON object with "id" and "name" onto the inherited key and value, and writes them
 * back under the same names, so toJson reverses fromJson.
 */
package com.selvinor.conversionrate.bean;

import com.android.volley.log.DLOG;
import com.widgets.expandtab.KeyValueBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand extends KeyValueBean{
	public int issel = 0;
	
	public void fromJson(JSONObject json) {
		key = json.optLong("id");
		value = json.optString("name");
		DLOG.e("BRAND", "" + key+" "+value);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", key);
			json.put("name", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
