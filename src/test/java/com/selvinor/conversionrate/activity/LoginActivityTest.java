/*
 * Exercises LoginActivity and RegisterActivity through Robolectric: password login, a refused
 * password, password recovery by SMS, and registration with an SMS code. Results are read from the
 * last toast, from whether the activity is finishing, from UserManager and PreferenceHelper, and
 * from the server log returned by Screens.standInLog. RegisterActivity is built through an
 * ActivityController so the test can end it with Screens.close.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.smsCode;
import static com.selvinor.conversionrate.Screens.toast;
import static com.selvinor.conversionrate.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginKeepsTheSessionCookieAndLogsIn() {
        // Success is checked three ways: the toast, the login screen finishing, and the user kept
        // in UserManager with id 1 and its company.
        LoginActivity login = Screens.loginByPassword("13700000001", "gree2024");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals(1, UserManager.ins().loginUser.getId());
        assertEquals("上海格力批发部", UserManager.ins().loginUser.getCompany());
        // The session cookie is stored under the key Cookie. The empty default makes the
        // startsWith check fail, rather than throw, when nothing was saved.
        assertTrue(PreferenceHelper.ins().getStringShareData("Cookie", "").startsWith("sid="));
    }

    @Test
    public void wrongPasswordFails() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phonenum, "13700000001");
        type(login, R.id.et_pwd, "nope");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("登录失败", toast());
        // isLogin stays false, so a refused answer must not put a user into UserManager.
        assertFalse(UserManager.ins().isLogin());
    }

    @Test
    public void forgottenPasswordIsSentToAKnownPhoneOnly() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Recovery is asked twice on the same screen. First comes a phone the server knows, whose
        // password the server log shows as sent by SMS. Then comes an unknown phone, which must
        // get the not-found toast instead.
        type(login, R.id.et_phonenum, "13700000003");
        login.findViewById(R.id.btn_forget_pwd).performClick();
        settle();
        assertEquals("密码已发送到你手机~", toast());
        assertTrue(Screens.standInLog()
                .contains("SMS to 13700000003: password 123456"));

        type(login, R.id.et_phonenum, "13512345678");
        login.findViewById(R.id.btn_forget_pwd).performClick();
        settle();
        assertEquals("手机号不存在", toast());
    }

    @Test
    public void registerWithTheSmsCodeOpensCompleteInfo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_goregister).performClick();
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.et_phonenum, "13512340000");
        register.findViewById(R.id.btn_get_code).performClick();
        settle();
        assertEquals("验证码发送成功", toast());
        type(register, R.id.et_code, smsCode("13512340000"));
        type(register, R.id.et_pwd, "secret1");
        register.findViewById(R.id.btn_isagree).performClick(); // the agreement starts ticked
        register.findViewById(R.id.btn_register).performClick();
        // The unticked agreement stops registration before any request is made, which is why the
        // toast is read here without settle().
        assertEquals("请先同意协议", toast());
        register.findViewById(R.id.btn_isagree).performClick();
        // With the agreement ticked again, the request goes out. After settle the screen has
        // started CompleteInfoActivity and is finishing.
        register.findViewById(R.id.btn_register).performClick();
        settle();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
        Screens.close(controller);
    }

    @Test
    public void registerRefusesAnExistingPhoneAndAWrongCode() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        // A phone that already exists is refused even though no code was requested for it and an
        // arbitrary code is typed.
        type(register, R.id.et_phonenum, "13700000002");
        type(register, R.id.et_code, "123456");
        register.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("手机号已经存在，您可以找回密码", toast());

        type(register, R.id.et_phonenum, "13512340001");
        register.findViewById(R.id.btn_get_code).performClick();
        settle();
        String code = smsCode("13512340001");
        // Of two fixed codes, the one that differs from the real code is typed, so the wrong code
        // can never match by chance. A real code of 000000 gives 000001, and any other real code
        // gives 000000.
        type(register, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        register.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(register.isFinishing());
        // The right code is then sent, but its answer is not awaited, so this also checks that the
        // screen can be closed while its request is still running.
        type(register, R.id.et_code, code);
        register.findViewById(R.id.btn_register).performClick();
        Thread.sleep(1100); // a countdown tick waits on the main thread
        Screens.close(controller); // left before the answer comes
        settle();
    }
}
