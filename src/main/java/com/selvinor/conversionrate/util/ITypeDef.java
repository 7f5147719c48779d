/*
 * Integer codes for network kinds, numbered 0 to 7 in this order: UNKNOWN, NONE, CMWAP, CTWAP, 2G,
 * 3G, WIFI and WIRED. They are declared as constants on an interface.
 */
package com.selvinor.conversionrate.util;

public interface ITypeDef {

    public static final int DM_NETWORK_TYPE_UNKNOWN = 0x00;
    public static final int DM_NETWORK_TYPE_NONE = 0x01;
    public static final int DM_NETWORK_TYPE_CMWAP = 0x02;
    public static final int DM_NETWORK_TYPE_CTWAP = 0x03;
    public static final int DM_NETWORK_TYPE_2G = 0x04;
    public static final int DM_NETWORK_TYPE_3G = 0x05;
    public static final int DM_NETWORK_TYPE_WIFI = 0x06;
    public static final int DM_NETWORK_TYPE_WIRED = 0x07;

}
