package com.selvinor.conversionrate.runtime;

import android.app.Application;
import android.os.Environment;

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

    public void init() {
        File root = application.getExternalFilesDir(null);
        if (root == null) {
            root = application.getFilesDir();
        }
        defaultDownLoad = folder(root, "download");
        defaultImage = folder(root, "image");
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
