package com.selvinor.conversionrate.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the screens that host fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected abstract View getLoadingTargetView();
}
