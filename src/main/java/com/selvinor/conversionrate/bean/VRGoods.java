/*
 * Carries one goods entry read from an org.json JSONObject, with a getter and setter for each
 * field except link. link has only a getter, so only fromJson sets it. Every field is a String or
 * a primitive, so Java serialization can write an instance whole.
 */
package com.selvinor.conversionrate.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class VRGoods implements Serializable {
	private long id;
	private String name;
	private String img;
	private String mod;
	private int ctime;
	private String link;
	private int pubTime;
	private String maidian;
	private String xuzhi;
	private int pid;

	/**
	 * Overwrites all ten fields. Missing keys yield 0 or an empty string instead of an exception,
	 * and int fields such as ctime narrow numbers beyond int range.
	 */
	public void fromJson(JSONObject jsonObject) {
		id = jsonObject.optLong("id");
		name = jsonObject.optString("name");
		img = jsonObject.optString("img");
		link = jsonObject.optString("link");
		mod = jsonObject.optString("mod");
		maidian = jsonObject.optString("maidian");
		xuzhi = jsonObject.optString("xuzhi");
		ctime = jsonObject.optInt("ctime");
		pubTime = jsonObject.optInt("pubTime");
		pid = jsonObject.optInt("pid");
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public int getCtime() {
		return ctime;
	}

	public void setCtime(int ctime) {
		this.ctime = ctime;
	}

	public int getPubTime() {
		return pubTime;
	}

	public void setPubTime(int pubTime) {
		this.pubTime = pubTime;
	}

	public String getMaidian() {
		return maidian;
	}

	public void setMaidian(String maidian) {
		this.maidian = maidian;
	}

	public String getXuzhi() {
		return xuzhi;
	}

	public void setXuzhi(String xuzhi) {
		this.xuzhi = xuzhi;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getLink() {
		return link;
	}

}
