/*
 * Callback that hands over one saved string value.
 */
package com.selvinor.conversionrate.listener;

public interface OnSaveListener {

	void onSave(String value);
}
