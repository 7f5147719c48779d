/*
 * Stand-in for the intent builder of Hyphenate's customer-service UI kit: an Intent for the chat
 * screen class with the service number and the nick setting as extras.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    public static final String EXTRA_SERVICE_IM_NUMBER = "im_service_number";

    public static final String EXTRA_SHOW_NICK = "show_user_nick";

    private final Context context;

    private Class<?> targetClass;

    private String serviceIMNumber;

    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_SHOW_NICK, showUserNick);
        return intent;
    }
}
