/*
 * Reads and writes the same {"citycode", "city"} JSON shape as City, so toJson output can be fed
 * back to fromJson unchanged.
 */
package com.selvinor.conversionrate.bean;

import com.widgets.expandtab.KeyValueBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Stime extends KeyValueBean{
	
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
