/*
 * One method receiving a position index together with a title string.
 */
package com.selvinor.conversionrate.callback;

public interface OnTitleBarCallBack {

	public void OnTitleBarChange(int position, String title);
}
