/*
 * Parses a single-entry JSON object, such as {"12":"Shoes"}, into key 12 and value "Shoes".
 */
package com.selvinor.conversionrate.bean;

import com.widgets.expandtab.KeyValueBean;

import java.util.Iterator;

import org.json.JSONObject;

public class Category extends KeyValueBean{
	public void fromJson(JSONObject json) {
		Iterator<String> keyIter = json.keys();
		while (keyIter.hasNext()) {
			String keytmp = keyIter.next();
			value = json.optString(keytmp);
			key = Long.parseLong(keytmp);
			// Returns after the first entry; an empty object leaves key and value unchanged.
			return;
		}
	}

}
