/*
 * Keeps one static list of listeners for login and logout and sends both events through it. Each
 * event is handled the same way: for every registered listener, one runnable calling the matching
 * method goes to ConversionApplication.runOnUiThread. Listeners must be added on the main thread
 * and removed by identity.
 */
package com.selvinor.conversionrate.observer;

import android.os.Looper;

import com.selvinor.conversionrate.ConversionApplication;
import com.selvinor.conversionrate.runtime.RT;

import java.util.ArrayList;

/**
 * 监测用户登录，退出
 */
public class UserObservers
{

	/**
	 * logcat输出打印信息的tag
	 */
	private static final String TAG = "onMessageChanged";

	private static final ArrayList<UserChangedListener> observers = new ArrayList<UserChangedListener>();

	/**
	 * Logout and login walk the same list, so a listener gets both events and overrides only the
	 * one it needs.
	 */
	public static void onUserLogout()
	{
		for (final UserChangedListener listener : observers)
		{
			ConversionApplication.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onLogout();
				}
			});
		}
	}

	public static void onUserLogin()
	{
		for (final UserChangedListener listener : observers)
		{
			ConversionApplication.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onLogin();
				}
			});
		}
	}

	public static void removeObserver(UserChangedListener observer)
	{
		observers.remove(observer);
	}

	public static void addOberver(UserChangedListener observer)
	{
		// Adding from a thread whose Looper is not the application's main Looper throws a
		// RuntimeException.
		if (Looper.myLooper() != RT.application.getMainLooper())
		{
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

	/**
	 * Both callbacks are empty by default, so a subclass may override either one alone.
	 */
	public static abstract class UserChangedListener
	{
		/**
		 * 登录后
		 */
		public  void onLogin(){};
		/**
		 * 退出登录
		 */
		public  void onLogout(){};
	}
}
