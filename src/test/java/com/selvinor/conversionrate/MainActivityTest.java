package com.selvinor.conversionrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvinor.conversionrate.fragment.HomeFragment;
import com.selvinor.conversionrate.fragment.UserInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeThenMeShowsLoggedOutPanelThenHomeComesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.btn_tab_home).isSelected());
        assertFalse(activity.findViewById(R.id.btn_tab_me).isSelected());
        assertNotNull(activity.findViewById(R.id.gallery));
        assertTrue(activity.findViewById(R.id.iv_price).isShown());

        activity.findViewById(R.id.btn_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_tab_me).isSelected());
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(activity.findViewById(R.id.iv_price).isShown());

        activity.findViewById(R.id.btn_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        UserInfoFragment me = (UserInfoFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertFalse(home.isHidden());
        assertTrue(me.isHidden());
        assertTrue(activity.findViewById(R.id.iv_price).isShown());
        assertTrue(activity.findViewById(R.id.btn_tab_home).isSelected());
    }
}
