/*
 * Callback for handling further text changes, through one no-argument method.
 */
package com.selvinor.conversionrate.widgets;

public interface TextWatcherCallBack {
	public void handleMoreTextChanged();
}
