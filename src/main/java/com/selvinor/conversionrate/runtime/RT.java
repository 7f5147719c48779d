package com.selvinor.conversionrate.runtime;

import android.app.Application;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvinor.conversionrate.bean.Const;
import com.selvinor.conversionrate.bean.UpdateInfo;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.VolleyHelper;

import org.json.JSONObject;

import java.io.File;

/**
 * Runtime state shared by the whole app: the application context and the folders it writes to.
 */
public class RT {

    public static Application application;

    /** Folder for downloaded files (pictures, update packages), ending in "/". */
    public static String defaultDownLoad;

    /** Folder for camera shots, ending in "/". */
    public static String defaultImage;

    private static RT instance;

    public static synchronized RT ins() {
        if (instance == null) {
            instance = new RT();
        }
        return instance;
    }

    /**
     * Sets up the folders, loads the saved update info and refreshes the lists that the screens
     * read from preferences (banners, quote menu, goods categories and brands, profile brands).
     */
    public void init() {
        File root = application.getExternalFilesDir(null);
        if (root == null) {
            root = application.getFilesDir();
        }
        defaultDownLoad = folder(root, "download");
        defaultImage = folder(root, "image");
        UpdateInfo.loadUpdate();
        preload(Const.GetBannersUrl, Const.ShareBannerKey);
        preload(Const.GetMenuListUrl, Const.ShareMenuListKey);
        preload(Const.catoryUrl, Const.ShareVRCatoryListKey);
        preload(Const.brandUrl, Const.ShareVRBrandListKey);
        preload(Const.GetBrandListUrl, "BRANDLIST");
    }

    /**
     * Stores the reply's "object" as JSON text under the key; a failed request keeps what was
     * stored before.
     */
    private static void preload(String url, final String key) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200 && response.has("object")) {
                            PreferenceHelper.ins().storeShareStringData(key, response.opt("object").toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DLOG.e("RT", "preload of " + key + " failed: " + error);
                    }
                });
        request.setShouldCache(false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    private static String folder(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    public static boolean isMount() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
