/*
 * Stand-in for the client of Hyphenate's customer-service (helpdesk) SDK: it shares the accounts
 * of the EMClient stand-in and answers on a worker thread, as the SDK does.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient instance = new ChatClient();

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean isLoggedInBefore() {
        return EMClient.getInstance().getCurrentUser() != null;
    }

    public void createAccount(final String username, final String password, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(username, password);
                    callback.onSuccess();
                } catch (HyphenateException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        }).start();
    }

    public void login(final String username, final String password, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().login(username, password, new com.hyphenate.EMCallBack() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String error) {
                        callback.onError(code, error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        }).start();
    }
}
