package com.selvinor.conversionrate.activity.chat;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

/**
 * The customer-service chat screen, opened by ChatLoginActivity once the chat login succeeds.
 */
public class ChatActivity extends BaseChatActivity {
}
