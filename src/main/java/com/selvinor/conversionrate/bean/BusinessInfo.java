/*
 * Holds one business-information post as public strings filled from JSON by fromJson.
 */
package com.selvinor.conversionrate.bean;

import org.json.JSONObject;

public class BusinessInfo {
	public String id;
	public String addtime ;
	public String wholesalersid ;
	public String title ;
	public String thecontent ;
	public String city ;
	public String brand ;
	public String type;
	public String isdel ;
	public String shangquan ;
	public String name ;
	public String company;
	
	/**
	 * Every field goes through optString, so missing keys become "" and numeric JSON values arrive
	 * as their text; for example, an id of 42 becomes "42".
	 */
	public void fromJson(JSONObject json) {
		id = json.optString("id");
		addtime = json.optString("addtime");
		wholesalersid = json.optString("wholesalersid");
		title = json.optString("title");
		thecontent =  json.optString("thecontent");
		city = json.optString("city");
		brand = json.optString("brand");
		type = json.optString("type");
		isdel =  json.optString("isdel");
		addtime = json.optString("addtime");
		shangquan = json.optString("shangquan");
		name =json.optString("name");
		company = json.optString("company");
	}

}
