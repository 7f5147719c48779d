/*
 * A plain value object filled from a server JSON object by fromJson. Missing keys leave 0 or an
 * empty string, because the opt getters fall back to those defaults.
 */
package com.selvinor.conversionrate.bean;

import org.json.JSONObject;

/**
 * A spot-goods offer. An id of -1 marks the "no more" row at the end of the list.
 */
public class SameGood {
	private long id;
	private String company;
	private String city;
	private String info;
	private String mobile;
	private int price;
	private int createtime;

	public void fromJson(JSONObject jsonObject) {
		id = jsonObject.optLong("id");
		company = jsonObject.optString("company");
		city = jsonObject.optString("city");
		info = jsonObject.optString("info");
		mobile = jsonObject.optString("mobile");
		price = jsonObject.optInt("price");
		createtime = jsonObject.optInt("createtime");
	}

	public long getId() {
		return id;
	}

	/**
	 * The only setter, so setting the id to -1 is how an offer becomes the end-of-list marker.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getCompany() {
		return company;
	}

	public String getCity() {
		return city;
	}

	public String getInfo() {
		return info;
	}

	public String getMobile() {
		return mobile;
	}

	public int getPrice() {
		return price;
	}

	public int getCreatetime() {
		return createtime;
	}
}
