package com.selvinor.conversionrate.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class PhoneUtil {

    private static final String DEVICE_KEY = "device_id";

    /**
     * A stable id for this device: the Android id, or a random id made once and kept in
     * preferences when there is none. Letters, digits and dashes only.
     */
    public static String getOnlyCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(id)) {
            id = PreferenceHelper.ins().getStringShareData(DEVICE_KEY, "");
            if (StringUtil.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceHelper.ins().storeShareStringData(DEVICE_KEY, id);
            }
        }
        return id;
    }

    public static int dipToPixel(int dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
