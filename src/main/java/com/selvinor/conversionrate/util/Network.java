/*
 * Maps the active connection to an ITypeDef code. A missing ConnectivityManager, no active
 * network, or a network that is not connected all count as none.
 */
package com.selvinor.conversionrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    /**
     * The current connection as one of the ITypeDef codes.
     */
    public static int netWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ITypeDef.DM_NETWORK_TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ITypeDef.DM_NETWORK_TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ITypeDef.DM_NETWORK_TYPE_WIRED;
            // Every mobile connection is reported as 3G, whatever its generation.
            case ConnectivityManager.TYPE_MOBILE:
                return ITypeDef.DM_NETWORK_TYPE_3G;
            // Any other connection type falls through to unknown.
            default:
                return ITypeDef.DM_NETWORK_TYPE_UNKNOWN;
        }
    }
}
