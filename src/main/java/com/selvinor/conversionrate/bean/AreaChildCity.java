package com.selvinor.conversionrate.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A city of a province in the area picker: its name and 6-digit area code.
 */
public class AreaChildCity implements Serializable {
	private String name;
	private String code;

	public void fromJson(JSONObject jsonObject) {
		name = jsonObject.optString("name");
		code = jsonObject.optString("code");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}
}
