/*
 * Converts between a KeyValueBean and JSON of the form {"citycode": number, "city": text}. toJson
 * writes the same two names that fromJson reads, so the pair round-trips.
 */
package com.selvinor.conversionrate.bean;

import com.widgets.expandtab.KeyValueBean;

import org.json.JSONException;
import org.json.JSONObject;

public class City extends KeyValueBean {
	
	public void fromJson(JSONObject json) {
		key = json.optLong("citycode");
		value = json.optString("city");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("citycode", key);
			json.put("city", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
