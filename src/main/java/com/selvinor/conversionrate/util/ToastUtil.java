/*
 * Shows a short toast using the application object held in RT, so callers do not need an Activity.
 */
package com.selvinor.conversionrate.util;

import android.widget.Toast;

import com.selvinor.conversionrate.runtime.RT;

public class ToastUtil {

    public static void showtoast(String toastcontent){
        Toast.makeText(RT.application, toastcontent, Toast.LENGTH_SHORT).show();
    }

    public static void showDebugtoast(String toastcontent) {
    }

}
