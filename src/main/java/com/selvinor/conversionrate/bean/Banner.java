/*
 * Reads one banner's id, type, link and image from JSON in its constructor; a null object leaves
 * id and type at 0 and both strings null.
 */
package com.selvinor.conversionrate.bean;

import org.json.JSONObject;

public class Banner {
	
	public long id;
	
	public int type;
	
	public String link; 
	
	public String img;

	public Banner(JSONObject json){
		if (json != null) {
			this.id = json.optLong("id");
			this.type = json.optInt("type");
			this.link = json.optString("link");
			this.img =json.optString("img");
		}
	}
}
