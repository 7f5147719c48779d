/*
 * Stand-in for Hyphenate's (Easemob) chat client, a sign-in and chat service that is not rebuilt:
 * accounts are kept in memory for the life of the process. Creating an account that exists fails
 * with code 203 (the SDK's "user already exists"); login always succeeds and marks the user as
 * logged in.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    public static final int USER_ALREADY_EXIST = 203;

    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<String, String>();

    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "user already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callBack) {
        synchronized (this) {
            currentUser = username;
        }
        callBack.onSuccess();
    }

    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public GroupManager groupManager() {
        return new GroupManager();
    }

    public ChatManager chatManager() {
        return new ChatManager();
    }

    /** Groups: the stand-in keeps none. */
    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    /** Conversations: the stand-in keeps none. */
    public static class ChatManager {
        public void loadAllConversations() {
        }
    }
}
