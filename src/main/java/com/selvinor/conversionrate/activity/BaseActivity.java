/*
 * Every overlay helper forwards to mVaryViewHelperController, which this base never creates, so a
 * subclass must set it. Hiding any overlay is the same restore call, which puts the target back
 * whatever state is showing.
 */
package com.selvinor.conversionrate.activity;

import android.app.Activity;
import android.view.View;

import com.loading.VaryViewHelperController;

/**
 * Base of the app's screens: the loading, empty and network-error overlays on the view that
 * getLoadingTargetView gives. They do nothing while no controller is set.
 */
public class BaseActivity extends Activity {

	public static String TAG_LOG = "BaseActivity";

	protected VaryViewHelperController mVaryViewHelperController;

	protected View getLoadingTargetView() {
		return null;
	}

	protected void showLoading(String msg) {
		if (mVaryViewHelperController != null) {
			mVaryViewHelperController.showLoading(msg);
		}
	}

	protected void hideLoading() {
		if (mVaryViewHelperController != null) {
			mVaryViewHelperController.restore();
		}
	}

	/**
	 * Passing show as false restores the target even when the loading or error view, not the empty
	 * view, is the one showing.
	 */
	protected void toggleShowEmpty(boolean show, String msg, View.OnClickListener onClickListener) {
		if (mVaryViewHelperController != null) {
			if (show) {
				mVaryViewHelperController.showEmpty(msg, onClickListener);
			} else {
				mVaryViewHelperController.restore();
			}
		}
	}

	protected void toggleNetworkError(boolean show, View.OnClickListener onClickListener) {
		if (mVaryViewHelperController != null) {
			if (show) {
				mVaryViewHelperController.showNetworkError(onClickListener);
			} else {
				mVaryViewHelperController.restore();
			}
		}
	}

	public void showNetError() {
		// With no retry listener, the error view shown here does not react to taps.
		toggleNetworkError(true, null);
	}
}
