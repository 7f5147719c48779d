/*
 * Stand-in for the chat screen of Hyphenate's customer-service UI kit: a plain screen that shows
 * whom the user talks to (the service number) and, when asked, as whom (the logged-in chat user).
 * No messages are sent: the chat service is not rebuilt.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class BaseChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        String text = "客服 " + getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        if (getIntent().getBooleanExtra(IntentBuilder.EXTRA_SHOW_NICK, false)) {
            text += "\n我: " + EMClient.getInstance().getCurrentUser();
        }
        title.setText(text);
        setContentView(title);
    }
}
