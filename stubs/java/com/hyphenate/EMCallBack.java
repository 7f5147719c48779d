/*
 * Stand-in for Hyphenate's (Easemob) chat SDK callback.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
