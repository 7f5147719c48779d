/*
 * Checks SMS-code login through LoginMsgActivity, which is reached from the Me tab of
 * MainActivity. A code is requested, read back with Screens.smsCode and typed in. A successful
 * login must log the user in to UserManager and to the EMClient chat client, and must update the
 * MainActivity that is still open. A wrong code, empty fields or a malformed phone must leave the
 * user logged out. The last test drops the in-memory singletons with
 * TestConversionApplication.newProcess to show that the login comes back from storage.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.smsCode;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static com.selvinor.conversionrate.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.TestConversionApplication;
import com.selvinor.conversionrate.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginMsgActivityTest {

    @Test
    public void smsLoginFromMeTabSavesUserAndShowsName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_me).performClick();
        settle();
        // While logged out, tapping the user name on the Me tab is what opens LoginMsgActivity.
        main.findViewById(R.id.tv_username).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginMsgActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LoginMsgActivity> controller = Robolectric.buildActivity(LoginMsgActivity.class, next).setup();
        LoginMsgActivity login = controller.get();
        type(login, R.id.et_phonenum, "13800138000");
        login.findViewById(R.id.btn_verify).performClick();
        settle();
        assertEquals("验证码已发送", toast());
        // Once a code is sent, the button is disabled and its label shows a countdown, so a second
        // request cannot be made straight away.
        assertFalse(login.findViewById(R.id.btn_verify).isEnabled());
        assertTrue(text(login, R.id.btn_verify).startsWith("获取验证码("));

        type(login, R.id.et_verify, smsCode("13800138000"));
        login.findViewById(R.id.btn_login).performClick();
        settle();

        assertTrue(login.isFinishing());
        assertTrue(UserManager.ins().isLogin());
        // The chat client's current user must be the phone number used to log in.
        assertEquals("13800138000", EMClient.getInstance().getCurrentUser());
        // main was built before the login and is read again without being recreated, so the Me tab
        // must update its name and logout button when the login completes.
        assertEquals("13800138000", text(main, R.id.tv_username));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_logout).getVisibility());
        Screens.close(controller);
    }

    @Test
    public void wrongCodeShowsServerMessageAndStaysLoggedOut() throws Exception {
        ActivityController<LoginMsgActivity> controller = Robolectric.buildActivity(LoginMsgActivity.class).setup();
        LoginMsgActivity login = controller.get();
        type(login, R.id.et_phonenum, "13800138001");
        login.findViewById(R.id.btn_verify).performClick();
        settle();
        String code = smsCode("13800138001");
        // As in the register test, whichever of the two fixed codes differs from the real one is
        // typed.
        type(login, R.id.et_verify, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.ins().isLogin());
        // Asking for a new code and closing at once checks that an answer arriving after the
        // screen has closed does no harm.
        login.findViewById(R.id.btn_verify).performClick(); // a new code, and the screen is left before it comes
        Screens.close(controller);
        settle();
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeTheyAreSent() {
        LoginMsgActivity login = Robolectric.buildActivity(LoginMsgActivity.class).setup().get();
        // An empty phone is checked before an empty code. Both are refused without a request, so
        // no settle() is needed before reading the toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号不能为空", toast());
        type(login, R.id.et_phonenum, "13800138002");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码不能为空", toast());
        // The code button fetches the device's token first, then checks the phone.
        type(login, R.id.et_phonenum, "12345");
        login.findViewById(R.id.btn_verify).performClick();
        settle();
        assertEquals("手机号格式不正确", toast());
        // The button stays enabled after a malformed phone, so the countdown only starts once a
        // code has actually been sent.
        assertTrue(login.findViewById(R.id.btn_verify).isEnabled());
    }

    @Test
    public void loginIsKeptAtTheNextStart() throws Exception {
        Screens.loginBySms("13800138003");
        // Only the UserManager and PreferenceHelper instances are dropped, so the name shown on
        // the next start must come from what the login stored, not from memory.
        TestConversionApplication.newProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_me).performClick();
        settle();
        assertEquals("13800138003", text(main, R.id.tv_username));
    }
}
