/*
 * Holds a summary of one quote, filled from JSON by fromJson and read through getters. The date
 * string is kept apart from the parsed fields: it starts as "", is reset to "" by each fromJson
 * call, and is only set through setDate.
 */
package com.selvinor.conversionrate.bean;

import org.json.JSONObject;

public class Quote {
	private long qid;

	private long uid;

	private String company;

	private String majorBrand;

	private int createTime;

	private String city;

	private String business;

	private String avatar;

	public void setQid(long qid) {
		this.qid = qid;
	}

	private String date = "";

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Takes an int although uid is stored as a long, so ids beyond the int range can only arrive
	 * through fromJson.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setMajorBrand(String majorBrand) {
		this.majorBrand = majorBrand;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getQid() {
		return qid;
	}

	public long getUid() {
		return uid;
	}

	public String getCompany() {
		return company;
	}

	public String getMajorBrand() {
		return majorBrand;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getCity() {
		return city;
	}

	public String getBusiness() {
		return business;
	}

	public String getAvatar() {
		return avatar;
	}

	public void fromJson(JSONObject json) {
		qid = json.optLong("qid");
		uid = json.optLong("uid");
		createTime = json.optInt("createTime");
		company = json.optString("company");
		majorBrand = json.optString("majorBrand");
		city = json.optString("city");
		business = json.optString("business");
		avatar = json.optString("avatar");
		
		// Clears any date set earlier, so setDate must be called after fromJson for the date to
		// survive.
		date = "";
	}

}
