/*
 * Keeps the latest update details in static fields shared across the app. Server JSON enters
 * through parseUpdateJsonobj, which copies it into the fields and persists it through
 * PreferenceHelper; loadUpdate restores the fields from preferences on a later run.
 * checkVersionCode and checkIsForce compare the stored codes with the installed version code, so
 * one of the first two methods must run first; otherwise the empty defaults make both checks
 * return false.
 */
package com.selvinor.conversionrate.bean;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.PackageUtil;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.StringUtil;

import org.json.JSONObject;

/**
 * UpdateInfo.java 
 * 版本信息
 * 
 */
public class UpdateInfo {
	public static boolean HasShowUpgrade = false;// 标示当前如果显示升级 设置为true
	public static String version = "";
	public static String version_code = "";
	public static String download_url = "";
	public static boolean force_update = false;
	public static String changelog = "";  
	public static String forceVerionCode = "";
	public static String forceVerion = "";

	/**
	 * 解析更新的数据
	 * @param updateObj  JSONObject
	 */
	public static void parseUpdateJsonobj(JSONObject updateObj) {
		// A null object leaves every field unchanged and stores nothing.
		if (updateObj != null) {
			try {
				DLOG.d("UPDATE", "--==-=-=-");
				// JSON keys differ from field names; for example, "describe" fills changelog and
				// "reqVersionCode" fills forceVerionCode. The preference keys reuse the JSON
				// names.
				UpdateInfo.version = updateObj.optString("version");
				UpdateInfo.version_code = updateObj.optString("versionCode");
				UpdateInfo.download_url = updateObj.optString("url");
				UpdateInfo.changelog = updateObj.optString("describe");
				UpdateInfo.forceVerionCode = updateObj.optString("reqVersionCode");
				UpdateInfo.forceVerion = updateObj.optString("reqVersion");
				UpdateInfo.force_update = updateObj.optBoolean("force");

				// Runs inside the try, so a failure while storing is also caught and printed
				// rather than thrown.
				UpdateInfo.saveUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 存储更新数据
	 */
	public static void saveUpdate() {
		PreferenceHelper.ins().storeShareStringData("version", UpdateInfo.version);
		PreferenceHelper.ins().storeShareStringData("versionCode", UpdateInfo.version_code);
		PreferenceHelper.ins().storeShareStringData("url", UpdateInfo.download_url);
		PreferenceHelper.ins().storeBooleanShareData("force", UpdateInfo.force_update);
		PreferenceHelper.ins().storeShareStringData("describe", UpdateInfo.changelog);
		PreferenceHelper.ins().storeShareStringData("reqVersionCode", UpdateInfo.forceVerionCode);
		PreferenceHelper.ins().storeShareStringData("reqVersion", UpdateInfo.forceVerion);
		
		PreferenceHelper.ins().commit();
	}

	/**
	 * 从本地加载保存的版本更新数据
	 */
	public static void loadUpdate() {
		UpdateInfo.version = PreferenceHelper.ins().getStringShareData("version", "");
		UpdateInfo.version_code = PreferenceHelper.ins().getStringShareData("versionCode", "");
		UpdateInfo.download_url = PreferenceHelper.ins().getStringShareData("url", "");
		UpdateInfo.force_update = PreferenceHelper.ins().getBooleanShareData("force", false);
		UpdateInfo.changelog = PreferenceHelper.ins().getStringShareData("describe", "");
		UpdateInfo.forceVerionCode = PreferenceHelper.ins().getStringShareData("reqVersionCode", "");
		UpdateInfo.forceVerion = PreferenceHelper.ins().getStringShareData("reqVersion", "");
	}

	/**
	 * 检测版本更新
	 * @return true 需要更新，false 不需要更新
	 */
	public static boolean checkVersionCode() {
		long current_version = PackageUtil.getVersionCode(RT.application);
		DLOG.d("update", " current_version = " + current_version + "version_code = "+UpdateInfo.version_code);

		// Both guards must pass: an empty code or a non-positive installed code skips the
		// comparison and returns false.
		if (!StringUtil.isEmpty(UpdateInfo.version_code) && current_version > 0) {
			try {
				// A non-numeric code such as "1.2" throws NumberFormatException here, which is
				// caught and gives false. With installed code 12, "15" gives true and "12" gives
				// false.
				long server_version = Long.parseLong(UpdateInfo.version_code);
				
				DLOG.d("update", "server_version = " + server_version
						+ " current_version = " + current_version);

				if (server_version > current_version) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static boolean checkIsForce(){
		long current_version = PackageUtil.getVersionCode(RT.application);
		// The server's force flag wins outright; only when it is false is reqVersionCode compared.
		// For example, with installed code 10, "11" gives true and "10" gives false.
		if( !UpdateInfo.force_update){
			if (!StringUtil.isEmpty(UpdateInfo.forceVerionCode) && current_version > 0) {
				try {
					long server_version = Long.parseLong(UpdateInfo.forceVerionCode);
					
					if (server_version > current_version) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return false;
		}
		return true;
	}
}
