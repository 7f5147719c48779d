package com.selvinor.conversionrate.fragment;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.manager.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    @Test
    public void logoutClearsUserAndEndsTheServerSession() throws Exception {
        Screens.loginBySms("13900139000");
        long id = UserManager.ins().loginUser.getId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_me).performClick();
        settle();

        main.findViewById(R.id.btn_logout).performClick();
        settle();

        assertEquals("已退出登录", toast());
        assertEquals("未登录", text(main, R.id.tv_username));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(UserManager.ins().isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(401, logout(id).getInt("code"));
    }

    /** The same logout again, as the stand-in sees it. */
    private static JSONObject logout(long id) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example:8081/hjapi/user/logout").openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("ukey", String.valueOf(id));
        try (InputStream in = conn.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
