package com.selvinor.conversionrate.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.loading.VaryViewHelperController;

/**
 * Base of the tab fragments: lazyLoad runs once, the first time the fragment is resumed, and
 * the loading overlay goes on the view that getLoadingTargetView gives.
 */
public abstract class BaseLazyFragment extends Fragment {

	protected String TAG_LOG = getClass().getSimpleName();

	protected VaryViewHelperController mVaryViewHelperController;

	private boolean mLoaded;

	protected abstract View getLoadingTargetView();

	protected abstract void lazyLoad();

	@Override
	public void onResume() {
		super.onResume();
		if (!mLoaded) {
			mLoaded = true;
			lazyLoad();
		}
	}

	protected void toggleShowLoading(boolean show, String msg) {
		if (mVaryViewHelperController != null) {
			if (show) {
				mVaryViewHelperController.showLoading(msg);
			} else {
				mVaryViewHelperController.restore();
			}
		}
	}

	protected void readyGo(Class<?> clazz) {
		startActivity(new Intent(getActivity(), clazz));
	}
}
