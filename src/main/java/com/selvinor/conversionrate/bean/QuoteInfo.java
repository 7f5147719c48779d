/*
 * Holds the full detail of one quote, filled from a JSON object by fromJson and exposed through
 * getters and setters. Scalars come through org.json's opt methods, so absent keys give 0 or "".
 * The two string lists, majorBrand and url, are rebuilt on every parse, and after fromJson neither
 * list is null.
 */
package com.selvinor.conversionrate.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuoteInfo {
	private long uid;

	private int createTime;

	private String remark;

	private String address;

	private String name;

	private String company;

	private String background;

	private int pv;

	private String avatar;

	private String phones;

	private List<String> majorBrand;

	private List<String> url;
	
	private long qid;
	
	private int flowed;

	/**
	 * Each call overwrites every field, so a reused instance keeps nothing from an earlier parse.
	 */
	public void fromJson(JSONObject jsonObject) {
		uid = jsonObject.optLong("uid");
		qid = jsonObject.optLong("qid");
		createTime = jsonObject.optInt("createTime");
		pv = jsonObject.optInt("pv");
		flowed = jsonObject.optInt("flowed");
		remark = jsonObject.optString("remark");
		address = jsonObject.optString("address");
		name = jsonObject.optString("name");
		company = jsonObject.optString("company");
		background = jsonObject.optString("background");
		avatar = jsonObject.optString("avatar");
		phones = jsonObject.optString("phones");
		// A missing "majorBrand" array leaves majorBrand empty.
		JSONArray brands = jsonObject.optJSONArray("majorBrand");
		// With ["A","B"], len is 2 and both names are added in order; a missing or non-array value
		// gives 0, so the loop does not run.
		int len = brands == null ? 0 : brands.length();
		majorBrand = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			majorBrand.add(brands.optString(i));
		}
		JSONArray JA = jsonObject.optJSONArray("url");
		url = new ArrayList<String>();
		// A missing "url" key leaves url as an empty list rather than null, matching majorBrand.
		if (JA != null) {
			int lenurl = JA.length();
			for (int i = 0; i < lenurl; i++) {
				// Each element is read as text in array order, so url keeps the server's ordering.
				url.add(jsonObject.optJSONArray("url").optString(i));
			}
		}
		
	}

	/**
	 * Takes an int while uid is a long; values outside the int range can only come from fromJson.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * Same int-to-long widening as setUid.
	 */
	public void setQid(int qid) {
		this.qid = qid;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setPhones(String phones) {
		this.phones = phones;
	}

	public void setMajorBrand(List<String> majorBrand) {
		this.majorBrand = majorBrand;
	}

	public void setUrl(List<String> url) {
		this.url = url;
	}

	public long getUid() {
		return uid;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getBackground() {
		return background;
	}

	public long getQid() {
		return qid;
	}

	public int getPv() {
		return pv;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPhones() {
		return phones;
	}

	public List<String> getMajorBrand() {
		return majorBrand;
	}

	public List<String> getUrl() {
		return url;
	}

	public int getFlowed() {
		return flowed;
	}

	public void setFlowed(int flowed) {
		this.flowed = flowed;
	}
	
	
}
