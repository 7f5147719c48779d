/*
 * Tests ChatLoginActivity, which signs the app user in to the chat service and then opens
 * ChatActivity. chatFromHome starts it from home's 找货 button, and chat() runs it, checks that it
 * finishes and opened exactly one chat screen, and returns that screen. A password login makes the
 * chat login create the account and log in; after a logout, creating the account again is refused
 * and the login still follows. An SMS login already signs in to chat, so the chat opens even while
 * the client is locked, and with no app login the screen shows a toast and closes.
 */
package com.selvinor.conversionrate.activity.chat;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatLoginActivityTest {

    /** Home's 找货 button, for a logged-in user, starts the chat login. */
    static Intent chatFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_get).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatLoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the chat login and returns the chat screen it opened. */
    static ChatActivity chat(Intent start) {
        ChatLoginActivity chatLogin = Robolectric.buildActivity(ChatLoginActivity.class, start).setup().get();
        settle();
        assertTrue(chatLogin.isFinishing());
        Intent next = shadowOf(chatLogin).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // A second started activity would mean the chat screen was opened twice, for example once
        // after account creation and once after login.
        assertNull("the chat opened twice", shadowOf(chatLogin).getNextStartedActivity());
        return Robolectric.buildActivity(ChatActivity.class, next).setup().get();
    }

    @Test
    public void chatCreatesTheAccountLogsInAndLaterAnExistingAccountLogsInToo() {
        Screens.loginByPassword("13700000003", "123456"); // a password login does not sign in to the chat
        ChatActivity chat = chat(chatFromHome());
        // The chat screen's first content child is a single text view that shows the service user
        // and the user's own name.
        TextView shown = (TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("客服 test1\n我: 13700000003", shown.getText().toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_me).performClick();
        settle();
        main.findViewById(R.id.btn_logout).performClick(); // ends the chat session too
        settle();
        // After logout the chat client has no current user, so the next chat() must log in again.
        assertNull(EMClient.getInstance().getCurrentUser());
        Screens.loginByPassword("13700000003", "123456");
        chat(chatFromHome()); // creating the account again answers 203, and the login follows
        assertEquals("13700000003", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void chatLoggedInBeforeOpensAtOnce() throws Exception {
        Screens.loginBySms("13600137000"); // the SMS login signs in to the chat as well
        Intent start = chatFromHome();
        Intent next = null;
        synchronized (EMClient.getInstance()) { // meanwhile no chat account can be created or logged in
            ChatLoginActivity chatLogin = Robolectric.buildActivity(ChatLoginActivity.class, start).setup().get();
            // Polls up to 100 times, 20 ms apart (about two seconds), running the main looper each
            // time, and stops at the first started activity.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(chatLogin).getNextStartedActivity();
            }
        }
        assertNotNull(next);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void chatNeedsALogin() {
        ChatLoginActivity chatLogin = Robolectric.buildActivity(ChatLoginActivity.class).setup().get();
        // The check runs during setup: without an app login, the toast shows and the screen
        // finishes before anything else.
        assertEquals("请先登录", toast());
        assertTrue(chatLogin.isFinishing());
    }
}
