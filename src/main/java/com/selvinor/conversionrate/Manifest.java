/*
 * Exposes the app's MiPush receive permission name as a constant.
 */
package com.selvinor.conversionrate;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.selvinor.conversionrate.permission.MIPUSH_RECEIVE";
    }
}
