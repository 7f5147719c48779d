/*
 * Keeps a static list of city-change listeners and passes a changed AreaChildCity to each of them.
 * Listeners must be added on the main thread. onCityChange wraps each listener call in its own
 * runnable and hands it to ConversionApplication.runOnUiThread.
 */
package com.selvinor.conversionrate.observer;

import android.os.Looper;

import com.selvinor.conversionrate.ConversionApplication;
import com.selvinor.conversionrate.bean.AreaChildCity;
import com.selvinor.conversionrate.runtime.RT;

import java.util.ArrayList;

/**
 * 监测城市的变动
 */
public class CityObservers
{

	/**
	 * logcat输出打印信息的tag
	 */
	private static final String TAG = "onMessageChanged";

	private static final ArrayList<CityChangedListener> observers = new ArrayList<CityChangedListener>();

	public static void onCityChange(final AreaChildCity area)
	{
		for (final CityChangedListener listener : observers)
		{
			ConversionApplication.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onChange(area);
				}
			});
		}
	}

	public static void removeObserver(CityChangedListener observer)
	{
		observers.remove(observer);
	}

	public static void addOberver(CityChangedListener observer)
	{
		// Compares the calling thread's Looper with the application's main Looper; adding from any
		// other thread throws a RuntimeException.
		if (Looper.myLooper() != RT.application.getMainLooper())
		{
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

	/**
	 * Subclasses override onChange; the default body does nothing, so a listener can ignore the
	 * event.
	 */
	public static abstract class CityChangedListener
	{
		/**
		 * 城市的变动
		 */
		public void onChange(final AreaChildCity area)
		{
		}
	}
}
