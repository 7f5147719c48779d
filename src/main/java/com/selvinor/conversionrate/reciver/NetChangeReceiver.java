/*
 * A broadcast receiver that acts only on the boot-completed broadcast, by calling RT.ins().init().
 * A connectivity broadcast or any other action leaves it with nothing to do, and a null intent
 * returns at once.
 */
package com.selvinor.conversionrate.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.runtime.RT;

public class NetChangeReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null)
		{
			return;
		}
		// The connectivity check comes first, so only actions other than connectivity reach the
		// boot comparison.
		if (!(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)))
		{
			if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
			{
				// 开机自启动
				DLOG.d("boot", "boot receiver");
				RT.ins().init();
			}
		}
	}
}
