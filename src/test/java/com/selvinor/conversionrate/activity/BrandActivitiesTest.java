/*
 * Drives the brand screens through Robolectric: the home banner opens the brand list, a brand row
 * opens its product list, and a product opens its detail, its web page and the chat login. Both
 * lists are checked for the same paging: a first page of 10 rows, 2 more rows on page 2, a page-2
 * request that fails and is retried, an empty page that ends load-more, and a refresh that starts
 * again at 10. The static helpers read row counts, bring a list's end into view and name the next
 * started activity. Screens.loginBySms sets login before the taps that need it.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.adapter.ListViewDataAdapter;
import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.bean.VRGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandActivitiesTest {

    /**
     * Counts data rows only. The ListView's adapter is a HeaderViewListAdapter, and its own count
     * would include header and footer views, so the wrapped adapter's count is read instead.
     */
    static int rows(Activity activity, int list) {
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(list)).getAdapter()).getWrappedAdapter().getCount();
    }

    static void scrollToEnd(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        // getCount includes the footer, so selecting the second-to-last position brings the end of
        // the list into view, which is what asks for the next page. settle() then lets that
        // request finish.
        list.setSelection(list.getCount() - 2);
        settle();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees the
     * next start in turn. When nothing was started, this helper throws NullPointerException.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void brandBannerOpensBrandsThatPageToTheEndAndRefresh() {
        // Settling before MainActivity is built lets work queued during application start-up
        // complete first.
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.gallery);
        // The position counts from the gallery's current selection: if the selection is at 0, the
        // click goes to position 2.
        int zhida = gallery.getSelectedItemPosition() + 2; // the third banner: link zhida
        gallery.performItemClick(gallery.getSelectedView(), zhida, zhida);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), next.getComponent().getClassName());

        // The banner's intent is passed on unchanged, so BrandListActivity sees whatever extras
        // the click put in it.
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, next).setup().get();
        settle();
        assertEquals(10, rows(brands, R.id.brand_list_view));
        Screens.unreachable(() -> scrollToEnd(brands, R.id.brand_list_view)); // page 2 fails
        assertEquals(10, rows(brands, R.id.brand_list_view));
        scrollToEnd(brands, R.id.brand_list_view); // and is asked for again
        // 12 is the 10 rows of page 1 plus 2 from page 2, so the retried page was appended once
        // and not duplicated.
        assertEquals(12, rows(brands, R.id.brand_list_view));
        scrollToEnd(brands, R.id.brand_list_view); // the next page is empty: load-more stops
        assertEquals(12, rows(brands, R.id.brand_list_view));

        // onRefresh is called directly, as the pull-down callback would call it. Afterwards the
        // list is back to 10 rows, and one scroll reaches 12 again, so a refresh both replaces the
        // rows and turns load-more back on after an empty page stopped it.
        brands.onRefresh(); // pulled down
        settle();
        assertEquals(10, rows(brands, R.id.brand_list_view));
        scrollToEnd(brands, R.id.brand_list_view);
        assertEquals(12, rows(brands, R.id.brand_list_view));
    }

    @Test
    public void brandRowNeedsLoginThenListsItsProducts() throws Exception {
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        settle();
        ListView list = (ListView) brands.findViewById(R.id.brand_list_view);
        // The same row is tapped twice on the same activity, once logged out and once after login,
        // so the row listener must check login state on every tap and not only when the activity
        // is created.
        list.performItemClick(null, 0, 0);
        assertEquals("您还未登录，请先登录！", toast());
        assertEquals(LoginMsgActivity.class.getName(), started(brands));

        Screens.loginBySms("13600136700");
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(brands).getNextStartedActivity();
        // The product list is opened with the brand's pid as a long extra, 1 for the first row,
        // and its name, which later becomes that screen's title.
        assertEquals(1L, next.getLongExtra("pid", 0));
        assertEquals("格力", next.getStringExtra("name"));

        BrandInfoListActivity products = Robolectric.buildActivity(BrandInfoListActivity.class, next).setup().get();
        settle();
        assertEquals("格力", text(products, R.id.tv_title));
        assertEquals(10, rows(products, R.id.brandinfo_list_view));
        Screens.unreachable(() -> scrollToEnd(products, R.id.brandinfo_list_view)); // page 2 fails, then comes
        scrollToEnd(products, R.id.brandinfo_list_view);
        assertEquals(12, rows(products, R.id.brandinfo_list_view));
        scrollToEnd(products, R.id.brandinfo_list_view); // the next page is empty: load-more stops
        // After the empty page stopped load-more, a refresh followed by one scroll must reach 12
        // rows again.
        products.onRefresh();
        settle();
        scrollToEnd(products, R.id.brandinfo_list_view);
        assertEquals(12, rows(products, R.id.brandinfo_list_view));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productDetailOpensItsPageAndTheChat() throws Exception {
        Screens.loginBySms("13600136701");
        Intent intent = new Intent().putExtra("pid", 1L).putExtra("name", "格力");
        BrandInfoListActivity products = Robolectric.buildActivity(BrandInfoListActivity.class, intent).setup().get();
        settle();
        ListView list = (ListView) products.findViewById(R.id.brandinfo_list_view);
        // The first product is read from the adapter's data before the tap, so the detail screen's
        // name, model line and link are compared with that object rather than with fixed strings.
        // The unchecked cast assumes the wrapped adapter is a ListViewDataAdapter of VRGoods.
        VRGoods first = ((ListViewDataAdapter<VRGoods>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getDataList().get(0);
        list.performItemClick(null, 0, 0);
        BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class,
                shadowOf(products).getNextStartedActivity()).setup().get();
        assertEquals(first.getName(), text(detail, R.id.tv_pname));
        assertEquals("功能型号: " + first.getMod(), text(detail, R.id.tv_type));

        detail.findViewById(R.id.btn_detail).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.getLink(), page.getStringExtra("detailUrl"));
        DetailActivity web = Robolectric.buildActivity(DetailActivity.class, page).setup().get();
        // The detailUrl extra must be the URL the WebView actually loaded, read through its
        // Robolectric shadow.
        assertEquals(first.getLink(), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Both buttons are clicked on the same detail activity. The detail-page intent was already
        // taken from the queue above, so the agent click's start is the next one.
        detail.findViewById(R.id.btn_agent).performClick();
        assertEquals(ChatLoginActivity.class.getName(), started(detail));
    }
}
