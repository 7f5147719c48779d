/*
 * Checks under Robolectric that the main screen starts on the home tab, switches to the me tab and
 * back by hiding fragments rather than replacing them, and rebuilds after recreation. It also
 * checks that the home banner gallery shows what start-up fetched and starts nothing for a link it
 * doesn't know. Each step idles the main looper so posted transactions and clicks finish before
 * the asserts.
 */
package com.selvinor.conversionrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.widget.AdapterView;

import com.selvinor.conversionrate.bean.Banner;
import com.selvinor.conversionrate.fragment.HomeFragment;
import com.selvinor.conversionrate.fragment.UserInfoFragment;
import com.selvinor.conversionrate.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeThenMeShowsLoggedOutPanelThenHomeComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs what setup posted, such as fragment commits, before the tab state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.btn_tab_home).isSelected());
        assertFalse(activity.findViewById(R.id.btn_tab_me).isSelected());
        assertNotNull(activity.findViewById(R.id.gallery));
        // isShown needs the view and every ancestor visible, so this tells that the home fragment
        // is the one showing.
        assertTrue(activity.findViewById(R.id.iv_price).isShown());

        activity.findViewById(R.id.btn_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_tab_me).isSelected());
        // With no stored login, the me panel shows the logged-out name and hides the logout
        // button.
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(activity.findViewById(R.id.iv_price).isShown());

        activity.findViewById(R.id.btn_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are listed in the order added, home first and me second; both stay attached
        // and only me is hidden.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        UserInfoFragment me = (UserInfoFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertFalse(home.isHidden());
        assertTrue(me.isHidden());
        assertTrue(activity.findViewById(R.id.iv_price).isShown());
        assertTrue(activity.findViewById(R.id.btn_tab_home).isSelected());

        activity = controller.recreate().get(); // turned: the screen is made again from its saved state
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation only one fragment is listed, so me is not brought back alongside home.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.findViewById(R.id.iv_price).isShown());
    }

    @Test
    public void afterAStartTheHomeBannerShowsTheServersBanners() {
        // The application's start-up fetched the lists; the next Home screen reads them.
        Screens.settle();
        // The start-up fetch saved the menu and brand lists in preferences; these checks tell that
        // it finished before the screen is built.
        assertTrue(PreferenceHelper.ins().getStringShareData("menulist", "").contains("格力"));
        assertTrue(PreferenceHelper.ins().getStringShareData("BRANDLIST", "").contains("大金"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) activity.findViewById(R.id.gallery);
        // getItem at the selected position gives the banner on screen; the next position gives the
        // one after it.
        Banner shown = (Banner) gallery.getAdapter().getItem(gallery.getSelectedItemPosition());
        assertEquals("http://images.service.example/banner-1.png", shown.img);
        assertEquals("xianhuo", ((Banner) gallery.getAdapter().getItem(gallery.getSelectedItemPosition() + 1)).link);

        // Two past the selected banner, so the edit doesn't touch the two banners checked above.
        int third = gallery.getSelectedItemPosition() + 2;
        ((Banner) gallery.getAdapter().getItem(third)).link = "newscreen"; // a keyword this version lacks
        // Clicking a banner whose link matches no known screen must start no activity.
        gallery.performItemClick(gallery.getSelectedView(), third, third);
        // Null means no intent was started since the activity was built.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
