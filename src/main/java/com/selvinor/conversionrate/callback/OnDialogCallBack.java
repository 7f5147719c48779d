/*
 * One no-argument method an implementer provides to be notified.
 */
package com.selvinor.conversionrate.callback;

public interface OnDialogCallBack {

	public void onCall();
}
