/*
 * Callback that hands over a saved list of strings in one call.
 */
package com.selvinor.conversionrate.listener;

import java.util.List;

public interface OnPhoneSaveListener {

	void onSave(List<String> list);
}
