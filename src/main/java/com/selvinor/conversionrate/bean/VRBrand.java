package com.selvinor.conversionrate.bean;

import org.json.JSONObject;

/**
 * A brand of the brand list: id, name and logo URL.
 */
public class VRBrand {
	private long id;
	private String name;
	private String img;

	public void fromJson(JSONObject jsonObject) {
		id = jsonObject.optLong("id");
		name = jsonObject.optString("name");
		img = jsonObject.optString("img");
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}
}
