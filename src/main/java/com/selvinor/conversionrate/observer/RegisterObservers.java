/*
 * Keeps a static list of registration listeners and tells each of them that a registration
 * succeeded. Adding must happen on the main thread. Each onRegiste call goes through
 * ConversionApplication.runOnUiThread as its own runnable.
 */
package com.selvinor.conversionrate.observer;

import android.os.Looper;

import com.selvinor.conversionrate.ConversionApplication;
import com.selvinor.conversionrate.runtime.RT;

import java.util.ArrayList;

/**
 * 监测用户注册成功
 */
public class RegisterObservers
{

	/**
	 * logcat输出打印信息的tag
	 */
	private static final String TAG = "RegisterObservers";

	private static final ArrayList<RegisteSucListener> observers = new ArrayList<RegisteSucListener>();

	public static void onRegister()
	{
		// Only listeners in the list at the time of this loop get a queued call.
		for (final RegisteSucListener listener : observers)
		{
			ConversionApplication.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onRegiste();
				}
			});
		}
	}

	public static void removeObserver(RegisteSucListener observer)
	{
		observers.remove(observer);
	}

	public static void addOberver(RegisteSucListener observer)
	{
		// Any thread other than the application's main looper thread gets a RuntimeException
		// instead of being added.
		if (Looper.myLooper() != RT.application.getMainLooper())
		{
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

	public static abstract class RegisteSucListener
	{
		/**
		 * 注册成功
		 */
		public  void onRegiste(){};
	}
}
