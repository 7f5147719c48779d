/*
 * Holds an account record like User but with an int id and without the status, freeGood and
 * quotationPhoto fields, converted to and from an org.json JSONObject under matching keys.
 * fromJson fills every field, toJson builds a fresh object from them, and the accessors handle
 * single fields in between.
 */
package com.selvinor.conversionrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	/**
	 * An int, so fromJson reads it with optInt: an id beyond int range in the JSON is narrowed
	 * rather than rejected, and a missing id gives 0.
	 */
	private int id;
	private String name;
	private int type;
	private String company;
	private String address;
	private String majorBrand;
	private String mobile;
	private String city;
	private int verify;
	private int del;
	private int createTime;
	private String ip;
	private String shopPhoto;
	private String licensePhoto;
	private String token;
	private String password;

	/**
	 * Overwrites all sixteen fields. Absent keys give 0 for numbers and an empty string for text,
	 * and no key causes an exception.
	 */
	public void fromJson(JSONObject jsonObject) {
		id = jsonObject.optInt("id");
		name = jsonObject.optString("name");
		type = jsonObject.optInt("type");
		company = jsonObject.optString("company");
		address = jsonObject.optString("address");
		majorBrand = jsonObject.optString("majorBrand");
		city = jsonObject.optString("city");
		mobile = jsonObject.optString("mobile");
		verify = jsonObject.optInt("verify");
		del = jsonObject.optInt("del");
		createTime = jsonObject.optInt("createTime");
		ip = jsonObject.optString("ip");
		shopPhoto = jsonObject.optString("shopPhoto");
		licensePhoto = jsonObject.optString("licensePhoto");
		token = jsonObject.optString("token");
		password = jsonObject.optString("password");
		
	}

	/**
	 * Writes the same sixteen keys fromJson reads, with token and password included as stored. A
	 * text field still null because nothing set it is dropped, since putting null removes the key.
	 * The catch only prints the stack trace, and the partly filled object is still returned.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
			json.put("type", type);
			json.put("company", company);
			json.put("address", address);
			json.put("majorBrand", majorBrand);
			json.put("city", city);
			json.put("mobile", mobile);
			json.put("verify", verify);
			json.put("del", del);
			json.put("createTime", createTime);
			json.put("ip", ip);
			json.put("shopPhoto", shopPhoto);
			json.put("licensePhoto", licensePhoto);
			json.put("token", token);
			json.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMajorBrand(String majorBrand) {
		this.majorBrand = majorBrand;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setVerify(int verify) {
		this.verify = verify;
	}
	public void setDel(int del) {
		this.del = del;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setShopPhoto(String shopPhoto) {
		this.shopPhoto = shopPhoto;
	}
	public void setLicensePhoto(String licensePhoto) {
		this.licensePhoto = licensePhoto;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress() {
		return address;
	}

	public String getMajorBrand() {
		return majorBrand;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCity() {
		return city;
	}

	public int getVerify() {
		return verify;
	}

	public int getDel() {
		return del;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getIp() {
		return ip;
	}

	public String getShopPhoto() {
		return shopPhoto;
	}

	public String getLicensePhoto() {
		return licensePhoto;
	}

	public String getToken() {
		return token;
	}

	public String getPassword() {
		return password;
	}
}
