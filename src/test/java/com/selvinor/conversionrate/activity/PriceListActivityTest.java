/*
 * Tests the quote list, PriceListActivity: its first page grouped by day, the filter tabs, paging,
 * and the login and profile checks on row taps and on publishing. pick() drives the expand-tab
 * widget by position: child 0 of expandtab_view is the tab row, and child 1 + tab is that tab's
 * panel. The first test takes the list from rows() once and reads its size again after each filter
 * and page load, so it depends on that same List object being updated.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.ListViewDataAdapter;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.bean.Quote;
import com.widgets.PLALoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriceListActivityTest {

    static PriceListActivity open() {
        settle(); // the start-up preload of the filter menus
        PriceListActivity activity = Robolectric.buildActivity(PriceListActivity.class).setup().get();
        settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static List<Quote> rows(Activity activity) {
        PLALoadMoreListView list = (PLALoadMoreListView) activity.findViewById(R.id.fragment_pricelist_list_view);
        // Returns the wrapped adapter's data list, skipping the header and footer views that
        // HeaderViewListAdapter adds.
        return ((ListViewDataAdapter<Quote>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getDataList();
    }

    /** Opens a filter tab and picks the entry shown with the given text. */
    static void pick(Activity activity, int tab, String text) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.expandtab_view);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        // Each tab's panel follows the tab row among expandtab_view's children, so tab 0 is child
        // 1 and tab 2 is child 3.
        ListView panel = (ListView) tabs.getChildAt(1 + tab);
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            // Entries are compared with equals against the adapter's items, so the items must be
            // the display strings themselves. The first match is clicked and the search stops.
            if (text.equals(panel.getAdapter().getItem(i))) {
                panel.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // A missing entry fails the test at once instead of leaving the filter unchanged.
        throw new AssertionError("no entry " + text);
    }

    static void scrollToEnd(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.fragment_pricelist_list_view);
        // getCount includes the footer, so the second-to-last position brings the end into view
        // and asks for the next page.
        list.setSelection(list.getCount() - 2);
        settle();
    }

    @Test
    public void listShowsQuotesByDayAndFiltersPagesAndRefreshes() {
        PriceListActivity activity = open();
        List<Quote> rows = rows(activity);
        // The first page has 20 rows. Only the first row of a day carries the date, and the next
        // row of that day has an empty one.
        assertEquals(20, rows.size());
        assertFalse(rows.get(0).getDate().isEmpty());
        assertEquals("", rows.get(1).getDate());

        ViewGroup tabRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.expandtab_view)).getChildAt(0);
        assertEquals("地区", ((TextView) tabRow.getChildAt(0)).getText().toString());
        pick(activity, 0, "北京");
        assertEquals("北京", ((TextView) tabRow.getChildAt(0)).getText().toString());
        int beijing = rows.size();
        // The city filter must give a page shorter than 20 rows but not an empty one, and every
        // city must start with the picked name followed by a space.
        assertTrue(beijing > 0 && beijing < 20);
        for (Quote quote : rows) {
            assertTrue(quote.getCity().startsWith("北京 "));
        }
        scrollToEnd(activity); // one short page: the next one is empty and load-more stops
        assertEquals(beijing, rows.size());

        pick(activity, 0, "全部");
        assertEquals(20, rows.size());
        Screens.unreachable(() -> scrollToEnd(activity)); // page 2 fails, then comes
        scrollToEnd(activity); // load-more is on again after the new filter
        int all = rows.size();
        // More than 20 rows means page 2 was added after its failed try. The two scrolls that
        // follow leave the count unchanged, so the end has been reached.
        assertTrue(all > 20);
        scrollToEnd(activity);
        scrollToEnd(activity);
        assertEquals(all, rows.size());

        pick(activity, 0, "深圳");
        // A city on tab 0 and a brand on tab 2 are applied together, so the list can come back
        // empty.
        pick(activity, 2, "格力"); // no quote matches both
        assertTrue(rows.isEmpty());
    }

    @Test
    public void rowTapNeedsLoginThenOpensThatQuote() throws Exception {
        PriceListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.fragment_pricelist_list_view);
        // The row is opened by position. Position 1 is later checked against the qid of data row
        // 1, so positions and data indexes must line up.
        list.performItemClick(null, 0, 0);
        assertEquals("您还未登录，请先登录！", toast());
        assertEquals(LoginMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Screens.loginBySms("13600136000");
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows(activity).get(1).getQid(), detail.getLongExtra("id", -1));
    }

    @Test
    public void publishIsGatedByLoginProfileAndType() throws Exception {
        PriceListActivity activity = open();
        activity.findViewById(R.id.tv_pulish).performClick();
        assertEquals("您还未登录，请先登录！", toast());
        assertEquals(LoginMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Screens.loginBySms("13600136001"); // a new user: no profile yet
        activity.findViewById(R.id.tv_pulish).performClick();
        // The dialog for an incomplete profile is the latest one shown, and its OK button leads to
        // CompleteInfoActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cmp_ok).performClick();
        assertEquals(CompleteInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Screens.loginBySms("13700000009"); // a retailer
        activity.findViewById(R.id.tv_pulish).performClick();
        assertEquals("您是零售商，不能发布报价",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cmp_content)).getText().toString());
        // The CompleteInfoActivity intent was already taken from the queue above, so null here
        // means the retailer's tap started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        Screens.loginBySms("13700000001"); // a wholesaler with a complete profile
        activity.findViewById(R.id.tv_pulish).performClick();
        // The same activity is reused across all four logins, so the publish check must read the
        // current user on every tap.
        assertEquals(PublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
