/*
 * Stand-in for the callback of Hyphenate's customer-service (helpdesk) SDK.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
