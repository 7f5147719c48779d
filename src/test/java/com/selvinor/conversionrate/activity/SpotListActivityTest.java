/*
 * Tests SpotListActivity, the spot-goods list. The home gallery's spot banner sends a logged-out
 * user to the login screen and a logged-in user to the list. The list pages in 50 rows, then 10
 * more and a closing "no more" row. Brand, category and sort tabs and the search box narrow or
 * reorder the rows, an empty result shows a view that opens chat, and each row's buttons dial the
 * seller or open chat. The helpers here are shared by the tests below.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.bean.SameGood;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpotListActivityTest {

    static List<SameGood> rows(SpotListActivity activity) {
        // The tests keep this list and read it again after later loads, relying on it being the
        // adapter's own list rather than a copy.
        return activity.mListViewAdapter.getDataList();
    }

    static SpotListActivity open() {
        settle();
        SpotListActivity activity = Robolectric.buildActivity(SpotListActivity.class).setup().get();
        settle();
        return activity;
    }

    static void search(SpotListActivity activity, String text) {
        EditText box = (EditText) activity.findViewById(R.id.et_serach);
        box.setText(text);
        // The search action is sent to the box as if the keyboard's search key was pressed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void spotBannerNeedsLoginThenGoodsPageToTheNoMoreRow() throws Exception {
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.gallery);
        // The spot banner is the gallery item right after the one currently selected.
        int xianhuo = gallery.getSelectedItemPosition() + 1;
        gallery.performItemClick(gallery.getSelectedView(), xianhuo, xianhuo);
        // Without a login the banner opens the SMS login screen instead of the list.
        assertEquals(LoginMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.loginBySms("13600136800");
        gallery.performItemClick(gallery.getSelectedView(), xianhuo, xianhuo);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpotListActivity.class.getName(), next.getComponent().getClassName());

        SpotListActivity spot = Robolectric.buildActivity(SpotListActivity.class, next).setup().get();
        settle();
        List<SameGood> rows = rows(spot);
        assertEquals(50, rows.size());
        ListView list = (ListView) spot.findViewById(R.id.spot_list_view);
        Screens.unreachable(() -> {
            list.setSelection(list.getCount() - 2); // page 2 fails, then comes
            settle();
        });
        // Scrolling near the end a second time asks for page 2 again, and this time it loads.
        list.setSelection(list.getCount() - 2);
        settle();
        assertEquals(61, rows.size()); // ten more and the "no more" row
        // The closing "no more" row is marked by the id -1.
        assertEquals(-1, rows.get(60).getId());
    }

    @Test
    public void tabsFilterAndSortAndTheSearchBoxSearches() {
        SpotListActivity spot = open();
        PriceListActivityTest.pick(spot, 0, "美的");
        List<SameGood> rows = rows(spot);
        assertEquals(21, rows.size()); // twenty and the "no more" row
        for (SameGood good : rows.subList(0, 20)) {
            assertEquals("北京美的空调批发", good.getCompany());
        }
        PriceListActivityTest.pick(spot, 1, "中央空调");
        // The category tab narrows the rows already filtered by brand.
        assertEquals(11, rows.size());
        PriceListActivityTest.pick(spot, 2, "价格由高到低");
        // Only the first ten rows are compared, each with the one before it.
        for (int i = 1; i < 10; i++) {
            assertTrue(rows.get(i - 1).getPrice() >= rows.get(i).getPrice());
        }
        // Both tabs are reset first, so the search alone decides the rows that follow.
        PriceListActivityTest.pick(spot, 0, "全部品牌");
        PriceListActivityTest.pick(spot, 1, "全部分类");
        search(spot, "风尊");
        assertEquals(11, rows.size());
        assertTrue(rows.get(0).getInfo().contains("风尊"));
    }

    @Test
    public void noMatchShowsTheEmptyViewThatOpensChat() {
        SpotListActivity spot = open();
        search(spot, "不存在的型号");
        assertTrue(rows(spot).isEmpty());
        assertTrue(spot.findViewById(R.id.tv_vary).isShown());
        ((android.view.View) spot.findViewById(R.id.tv_vary).getParent()).performClick();
        assertEquals(ChatLoginActivity.class.getName(), shadowOf(spot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneButtonDialsAndGoodsButtonOpensChat() {
        SpotListActivity spot = open();
        ListView list = (ListView) spot.findViewById(R.id.spot_list_view);
        list.getChildAt(0).findViewById(R.id.btn_phone).performClick();
        Intent dial = shadowOf(spot).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries "tel:" followed by that row's mobile number.
        assertEquals("tel:" + rows(spot).get(0).getMobile(), dial.getDataString());
        list.getChildAt(0).findViewById(R.id.btn_goods).performClick();
        assertEquals(ChatLoginActivity.class.getName(), shadowOf(spot).getNextStartedActivity().getComponent().getClassName());
    }
}
