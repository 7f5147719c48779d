/*
 * Covers the screens reached from the Me tab and from the home banner: the two follow lists,
 * feedback, about, and the campaign web page. fromMeTab builds a fresh MainActivity, switches to
 * the Me tab and returns the intent that an entry's click started, and each test passes that
 * intent to the screen it checks. A follow made on a quote screen is read back from both sides by
 * switching login between two accounts.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static com.selvinor.conversionrate.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabScreensTest {

    /**
     * A new MainActivity is built on each call, so the Me tab reflects the login state at that
     * moment. The returned intent is removed from the shadow's queue.
     */
    static Intent fromMeTab(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_me).performClick();
        settle();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static int rows(android.app.Activity activity, int list) {
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(list)).getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void followListsShowBothSidesOfAFollowOnce() throws Exception {
        Screens.loginBySms("13600136900");
        // Following quote 2 as this new user is what gives exactly one row in this user's follow
        // list below.
        PriceInfoActivity quote = PriceInfoActivityTest.open(2); // a quote of 北京美的空调批发
        quote.findViewById(R.id.btn_attention).performClick();
        settle();

        MeAttListActivity mine = Robolectric.buildActivity(MeAttListActivity.class,
                fromMeTab(R.id.tv_me_attention)).setup().get();
        settle();
        ListView list = (ListView) mine.findViewById(R.id.fragment_meattention_list_view);
        assertEquals(1, rows(mine, R.id.fragment_meattention_list_view));
        assertEquals("北京美的空调批发", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_company_name)).getText().toString());
        list.setSelection(list.getCount() - 2);
        settle();
        assertEquals(1, rows(mine, R.id.fragment_meattention_list_view)); // the whole list came at once
        // Tapping that row opens the followed quote by its id, 2, which is the quote followed
        // above.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(PriceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("id", 0));

        // For the other account the count is only bounded from below, and it must not grow when
        // the end of the list is reached.
        Screens.loginBySms("13700000002");
        AttMeListActivity followers = Robolectric.buildActivity(AttMeListActivity.class,
                fromMeTab(R.id.tv_attention_me)).setup().get();
        settle();
        ListView list2 = (ListView) followers.findViewById(R.id.fragment_attentionme_list_view);
        int count = rows(followers, R.id.fragment_attentionme_list_view);
        assertTrue(count >= 1);
        list2.setSelection(list2.getCount() - 2);
        settle();
        assertEquals(count, rows(followers, R.id.fragment_attentionme_list_view));
    }

    @Test
    public void feedbackIsRefusedEmptyThenSent() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                fromMeTab(R.id.tv_feedback)).setup().get();
        // Empty feedback is refused before any request, so the toast is read without settle().
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("反馈内容不能为空", toast());
        type(feedback, R.id.et_feedback, "希望增加更多品牌");
        feedback.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        // The server log must hold a line that starts with feedback and ends with the typed text,
        // so the text reaches the server unchanged.
        assertTrue(Screens.standInLog().stream()
                .anyMatch(l -> l.startsWith("feedback ") && l.endsWith(": 希望增加更多品牌")));
    }

    @Test
    public void aboutShowsTheVersionWithoutItsLastPart() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromMeTab(R.id.tv_about_us)).setup().get();
        assertEquals("V1.0", text(about, R.id.tv_version));
    }

    @Test
    public void campaignPageLoadsAndItsChatLinkNeedsLogin() throws Exception {
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) main.findViewById(R.id.gallery);
        // Clicking the banner at the gallery's own selected position opens HuodongActivity, whose
        // WebView must have loaded the campaign URL.
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        HuodongActivity page = Robolectric.buildActivity(HuodongActivity.class, next).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
        assertEquals("http://www.campaign.example/summer.html", shadowOf(web).getLastLoadedUrl());

        // shouldOverrideUrlLoading is called directly on the page's WebViewClient, as the WebView
        // would call it for a link tap. This link is answered by the login check instead of being
        // loaded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m/weituo");
        assertEquals("您还未登录，请先登录！", toast());
        assertEquals(LoginMsgActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Screens.loginBySms("13600136901");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m/weituo");
        assertEquals("com.selvinor.conversionrate.activity.chat.ChatLoginActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Opening the chat leaves the campaign page open.
        assertFalse(page.isFinishing());
    }
}
