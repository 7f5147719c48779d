/*
 * Tests the quote detail screen, PriceInfoActivity, which open() builds from a quote id extra and
 * settles. The tests check the fields shown for a quote; following and unfollowing, with the
 * button label checked on fresh instances; the dial link in the phone text and the point it
 * reports to the server; and the error overlay shown when the server cannot be reached.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceInfoActivityTest {

    /**
     * MeTabScreensTest also uses this helper to follow a quote. qid is put in as the long extra
     * id.
     */
    static PriceInfoActivity open(long qid) {
        Intent intent = new Intent().putExtra("id", qid);
        PriceInfoActivity activity = Robolectric.buildActivity(PriceInfoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void detailShowsTheQuoteAndFollowTurnsTheButton() throws Exception {
        Screens.loginBySms("13600136100");
        PriceInfoActivity activity = open(3);
        assertEquals("深圳海尔专营", text(activity, R.id.tv_name));
        assertEquals("主营品牌:  海尔", text(activity, R.id.tv_brand));
        assertEquals("联系人: 陈经理", text(activity, R.id.tv_contact));
        assertTrue(text(activity, R.id.tv_remark).contains("海尔中央空调"));
        // The price grid's adapter holds one entry for this quote.
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_pricedetail)).getAdapter().getCount());
        assertEquals("关注", text(activity, R.id.btn_attention));

        activity.findViewById(R.id.btn_attention).performClick();
        settle();
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(activity, R.id.btn_attention));
        // A second, freshly built instance for the same quote shows the new label, so the follow
        // state is loaded again and not only kept in the first activity.
        assertEquals("已关注", text(open(3), R.id.btn_attention));

        activity.findViewById(R.id.btn_attention).performClick();
        settle();
        assertEquals("取消关注成功", toast());
        assertEquals("关注", text(open(3), R.id.btn_attention));
    }

    @Test
    public void phoneLinkDialsAndSendsThePhonePoint() throws Exception {
        Screens.loginBySms("13600136101");
        PriceInfoActivity activity = open(1);
        Spanned phones = (Spanned) ((TextView) activity.findViewById(R.id.tv_phone)).getText();
        ClickableSpan[] links = phones.getSpans(0, phones.length(), ClickableSpan.class);
        // The phone text carries two clickable spans, and only the first one, which dials, is
        // tapped here.
        assertEquals(2, links.length);
        links[0].onClick(activity.findViewById(R.id.tv_phone));
        settle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
        // The expected point line uses the logged-in user's id from UserManager, so it matches
        // whichever account loginBySms set up.
        assertTrue(Screens.standInLog().stream()
                .anyMatch(l -> l.startsWith("point 4 for -1 (ukey " + com.selvinor.conversionrate.manager.UserManager.ins().loginUser.getId() + ")")));
    }

    @Test
    public void unreachableServerReplacesTheLoadingOverlayWithTheNetworkError() {
        Screens.unreachable(() -> {
            PriceInfoActivity activity = open(3);
            // A null from findViewById means the content layout was removed from the view tree,
            // not just hidden.
            assertNull(activity.findViewById(R.id.ly_content));
            assertEquals("网络异常，点击重试", text(activity, R.id.tv_vary));
            assertTrue(activity.findViewById(R.id.tv_vary).isShown());
            assertEquals(android.view.View.GONE, activity.findViewById(R.id.pb_vary).getVisibility());
        });
    }
}
