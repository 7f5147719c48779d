/*
 * Holds a named, coded area parsed from JSON, along with a list of AreaChildCity entries built
 * from its nested "area" array. Each fromJson call fills every field and replaces the list.
 */
package com.selvinor.conversionrate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaCity implements Serializable {
	private String name;
	
	private String code;
	
	private List area;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List getArea() {
		return area;
	}

	public void setArea(List area) {
		this.area = area;
	}
	

	/**
	 * Builds one AreaChildCity per array element, in array order, by passing each element to that
	 * object's own fromJson. Relies on the "area" array being present.
	 */
	public void fromJson(JSONObject jsonObject){
		name = jsonObject.optString("name");
		code = jsonObject.optString("code");
		JSONArray jsonArray= jsonObject.optJSONArray("area");
		int len = jsonArray.length();
		area = new ArrayList<AreaChildCity>();
		for (int i=0; i<len;i++) {
			AreaChildCity childCity = new AreaChildCity();
			childCity.fromJson(jsonArray.optJSONObject(i));
			area.add(childCity);
		}
	}

}
