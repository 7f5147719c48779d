/*
 * Holds one account record as mutable fields and copies it to and from an org.json JSONObject,
 * using the same key names in both directions. fromJson overwrites every field from the given
 * object, toJson builds a new object from the current fields, and the getters and setters read or
 * replace single fields between those calls. Nothing is validated, so whatever the JSON or a
 * setter supplies is stored as is.
 */
package com.selvinor.conversionrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	/**
	 * Starts at 0, so an instance never passed through fromJson or setId reports id 0.
	 */
	private long id = 0;
	private String name;
	private int type;
	private int freeGood;
	private String company;
	private String address;
	private String majorBrand;
	private String mobile;
	private String city;
	private int verify;
	private int status;
	private int del;
	private int createTime;
	private String ip;
	private String shopPhoto;
	private String licensePhoto;
	private String token;
	private String password;
	private String quotationPhoto;

	/**
	 * Every field is assigned, so values from an earlier call never survive. The opt readers do
	 * not throw: a missing key gives 0 for numeric fields and an empty string for text fields, and
	 * a numeric string such as "42" under "type" is parsed to 42. Numbers too large for an int are
	 * narrowed by the int readers, which matters for createTime.
	 */
	public void fromJson(JSONObject jsonObject) {
		id = jsonObject.optLong("id");
		name = jsonObject.optString("name");
		type = jsonObject.optInt("type");
		freeGood = jsonObject.optInt("freeGood");
		company = jsonObject.optString("company");
		address = jsonObject.optString("address");
		majorBrand = jsonObject.optString("majorBrand");
		city = jsonObject.optString("city");
		mobile = jsonObject.optString("mobile");
		verify = jsonObject.optInt("verify");
		status = jsonObject.optInt("status");
		del = jsonObject.optInt("del");
		createTime = jsonObject.optInt("createTime");
		ip = jsonObject.optString("ip");
		shopPhoto = jsonObject.optString("shopPhoto");
		licensePhoto = jsonObject.optString("licensePhoto");
		token = jsonObject.optString("token");
		password = jsonObject.optString("password");
		quotationPhoto = jsonObject.optString("quotationPhoto");
	}

	/**
	 * Builds a new object on each call, so edits to it never reach this instance. org.json's put
	 * removes the key when the value is null, so text fields that were never set are left out,
	 * while after fromJson they are empty strings and appear. Token and password are written
	 * exactly as stored. The catch only prints the trace, and the object is returned with the keys
	 * put so far.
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
			json.put("status", status);
			json.put("createTime", createTime);
			json.put("ip", ip);
			json.put("shopPhoto", shopPhoto);
			json.put("licensePhoto", licensePhoto);
			json.put("token", token);
			json.put("password", password);
			json.put("quotationPhoto", quotationPhoto);
			json.put("freeGood", freeGood);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setfreeGood(int freeGood){
		this.freeGood = freeGood;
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

	public long getId() {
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
	
	public int getStatus(){
		return status;
	}

	public int getFreeGood() {
		return freeGood;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
}
