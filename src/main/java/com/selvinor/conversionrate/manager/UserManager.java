package com.selvinor.conversionrate.manager;

import android.content.Context;

import com.selvinor.conversionrate.bean.ResultCode;
import com.selvinor.conversionrate.bean.User;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the logged-in user, kept in preferences so the login survives a restart.
 */
public class UserManager {

    private static final String USER_KEY = "loginuser";

    private static UserManager instance;

    /** Never null: an empty User (id 0) while logged out. */
    public User loginUser = new User();

    private UserManager() {
        String saved = PreferenceHelper.ins().getStringShareData(USER_KEY, "");
        if (!StringUtil.isEmpty(saved)) {
            try {
                loginUser.fromJson(new JSONObject(saved));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized UserManager ins() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return loginUser.getId() != 0;
    }

    /**
     * The profile is complete once the fields of the complete-profile form are filled: company,
     * brands, city and a type of 1 (wholesale) or 2 (retail).
     */
    public boolean isCompleteInfo() {
        return !StringUtil.isEmpty(loginUser.getCompany())
                && !StringUtil.isEmpty(loginUser.getMajorBrand())
                && !StringUtil.isEmpty(loginUser.getCity())
                && (loginUser.getType() == 1 || loginUser.getType() == 2);
    }

    public void saveUserInfo() {
        PreferenceHelper.ins().storeShareStringData(USER_KEY, loginUser.toJson().toString());
        PreferenceHelper.ins().commit();
    }

    public void logout() {
        loginUser = new User();
        PreferenceHelper.ins().remove(USER_KEY);
        PreferenceHelper.ins().commit();
    }

    /**
     * Checks a mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static ResultCode checkMobilePhoneNo(Context context, String phone) {
        ResultCode rc = new ResultCode();
        if (StringUtil.isEmpty(phone)) {
            rc.resultCode = ResultCode.CheckReg.PHONE_NULL;
            rc.resultMessage = "手机号不能为空";
        } else if (!phone.matches("1[3-9]\\d{9}")) {
            rc.resultCode = ResultCode.CheckReg.PHONENO_ERR;
            rc.resultMessage = "手机号格式不正确";
        } else {
            rc.resultCode = ResultCode.CheckReg.CHECK_OK;
            rc.resultMessage = "";
        }
        return rc;
    }
}
