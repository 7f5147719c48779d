package com.selvinor.conversionrate.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvinor.conversionrate.TestConversionApplication;
import com.selvinor.conversionrate.bean.ResultCode;
import com.selvinor.conversionrate.runtime.RT;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void checkMobilePhoneNoGivesEmptyMalformedAndOk() {
        ResultCode empty = UserManager.checkMobilePhoneNo(RT.application, "");
        assertEquals(ResultCode.CheckReg.PHONE_NULL, empty.resultCode);
        assertEquals("手机号不能为空", empty.resultMessage);
        assertEquals(ResultCode.CheckReg.PHONENO_ERR, UserManager.checkMobilePhoneNo(RT.application, "12345678901").resultCode);
        assertEquals(ResultCode.CheckReg.PHONENO_ERR, UserManager.checkMobilePhoneNo(RT.application, "1381234567").resultCode);
        assertEquals(ResultCode.CheckReg.CHECK_OK, UserManager.checkMobilePhoneNo(RT.application, "13812345678").resultCode);
    }

    @Test
    public void savedUserComesBackAfterFreshLoadAndIsGoneAfterLogout() throws Exception {
        assertFalse(UserManager.ins().isLogin());
        UserManager.ins().loginUser.fromJson(new JSONObject("{\"id\":7,\"name\":\"张三\",\"mobile\":\"13812345678\"}"));
        UserManager.ins().saveUserInfo();

        TestConversionApplication.newProcess();
        assertTrue(UserManager.ins().isLogin());
        assertEquals("张三", UserManager.ins().loginUser.getName());

        UserManager.ins().logout();
        assertFalse(UserManager.ins().isLogin());
        TestConversionApplication.newProcess();
        assertFalse(UserManager.ins().isLogin());
        assertEquals(0, UserManager.ins().loginUser.getId());
    }

    @Test
    public void profileIsCompleteOnlyWithCompanyBrandsCityAndType() throws Exception {
        UserManager.ins().loginUser.fromJson(new JSONObject(
                "{\"id\":7,\"company\":\"甲公司\",\"majorBrand\":\"格力\",\"city\":\"上海\",\"type\":1}"));
        assertTrue(UserManager.ins().isCompleteInfo());
        UserManager.ins().loginUser.fromJson(new JSONObject(
                "{\"id\":7,\"company\":\"甲公司\",\"majorBrand\":\"格力\",\"city\":\"上海\",\"type\":0}"));
        assertFalse(UserManager.ins().isCompleteInfo());
        UserManager.ins().loginUser.fromJson(new JSONObject(
                "{\"id\":7,\"company\":\"\",\"majorBrand\":\"格力\",\"city\":\"上海\",\"type\":2}"));
        assertFalse(UserManager.ins().isCompleteInfo());
    }
}
