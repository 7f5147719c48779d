/*
 * Models one entry in a follow list, filled from a JSON object by fromJson and read back through
 * getters. Setters let callers build or change an entry without JSON. Ids are read as longs, the
 * follow flag as an int, and majorBrand as a list of strings.
 */
package com.selvinor.conversionrate.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attention {
	private long uid;

	private long fid;

	private String company;

	private String name;

	private long qid;

	private int flowed;

	private String avatar;

	private String business;

	private String city;

	private List<String> majorBrand;

	/**
	 * Missing scalar keys fall back to org.json defaults: 0 for the numeric fields and "" for the
	 * text fields.
	 */
	public void fromJson(JSONObject jsonObject) {
		uid = jsonObject.optLong("uid");
		fid = jsonObject.optLong("fid");
		company = jsonObject.optString("company");
		name = jsonObject.optString("name");
		avatar = jsonObject.optString("avatar");
		business = jsonObject.optString("business");
		city = jsonObject.optString("city");
		qid = jsonObject.optLong("qid");
		flowed = jsonObject.optInt("flowed");
		// Expects a "majorBrand" array; each element is copied as text in order, so ["A","B"]
		// yields a two-item list.
		JSONArray jsonArray = jsonObject.optJSONArray("majorBrand");
		int len = jsonArray.length();
		// A new list is made on every call, so brands from an earlier parse never carry over.
		majorBrand = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			majorBrand.add(jsonArray.optString(i));
		}
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQid(long qid) {
		this.qid = qid;
	}

	public void setFlowed(int flowed) {
		this.flowed = flowed;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setMajorBrand(List<String> majorBrand) {
		this.majorBrand = majorBrand;
	}

	public long getUid() {
		return uid;
	}

	public long getFid() {
		return fid;
	}

	public String getCompany() {
		return company;
	}

	public String getName() {
		return name;
	}

	public long getQid() {
		return qid;
	}

	public int getFlowed() {
		return flowed;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBusiness() {
		return business;
	}

	public String getCity() {
		return city;
	}

	public List<String> getMajorBrand() {
		return majorBrand;
	}
}
