package com.selvinor.conversionrate.bean;

import com.selvinor.conversionrate.runtime.RT;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends a custom analytics event named after the constant.
 */
public class UMEvent {

	public static void event(UMConstant constant) {
		MobclickAgent.onEvent(RT.application, constant.name());
	}
}
