/*
 * Wraps a plain string as a key-value pair whose key is always 0.
 */
package com.selvinor.conversionrate.bean;

import com.widgets.expandtab.KeyValueBean;

public class SCondition extends KeyValueBean {
	public void fromString(String city) {
		key = 0L;
		value = city;
	}
}
