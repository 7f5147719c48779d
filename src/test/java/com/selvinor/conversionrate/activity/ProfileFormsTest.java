/*
 * Drives the company-profile forms through Robolectric, filling each row the way a user would. The
 * city comes from two chained list screens, phones from a dialog, brands from a grid dialog, and
 * photos from the picker plus the camera or a cancelled camera. One test loads a logged-in user's
 * saved profile, edits every row, saves, and checks that a second form shows the saved values.
 * Another completes the profile from the publish gate and checks that publishing opens afterwards.
 * The last shows that save names one missing field at a time, in a fixed order. Each test logs in
 * first and reads the result back through UserManager's logged-in user.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static com.selvinor.conversionrate.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.bean.AreaChildCity;
import com.selvinor.conversionrate.bean.AreaCity;
import com.selvinor.conversionrate.bean.Brand;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode gives real bitmaps and drawables, which photo() needs when it reads the
 * pixel size of the shot shown in a box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFormsTest {

    /** The city row: the province list, then its cities; a city tap closes both lists. */
    static void pickCity(Activity form, String province, String city) {
        form.findViewById(R.id.ry_cmp_chosecity).performClick();
        // Robolectric only records the started intent, so the test builds the province screen from
        // it and drives that screen itself.
        Intent next = shadowOf(form).getNextStartedActivity();
        AreaActivity provinces = Robolectric.buildActivity(AreaActivity.class, next).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.fragment_arealist_list_view);
        // The row is found by its name, not a fixed position, so the helper does not depend on the
        // order of the seeded areas; the clicked view may be null because only position and id are
        // passed on.
        list.performItemClick(null, indexOf(list, province), 0);
        // The city screen is built from the intent that the province tap started, the same way the
        // province screen was built from the form's intent.
        AreaChildActivity cities = Robolectric.buildActivity(AreaChildActivity.class,
                shadowOf(provinces).getNextStartedActivity()).setup().get();
        ListView children = (ListView) cities.findViewById(R.id.fragment_arealist_list_view);
        children.performItemClick(null, indexOf(children, city), 0);
        settle();
        // Both screens must be finishing, which shows that one city tap closes the city list and
        // the province list under it.
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    /**
     * Matches rows of either area type by name; an item of any other type gets a null name and
     * never matches.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemName = item instanceof AreaCity ? ((AreaCity) item).getName()
                    : item instanceof AreaChildCity ? ((AreaChildCity) item).getName() : null;
            // The wanted name is the receiver, so a null itemName simply fails to match.
            if (name.equals(itemName)) {
                return i;
            }
        }
        // A missing row fails the test here instead of returning -1, which would otherwise be
        // clicked as a bogus position.
        throw new AssertionError("no row " + name);
    }

    /** The phones row: the phone dialog, one more row with the number, 完成. */
    static void addPhone(Activity form, String phone) {
        form.findViewById(R.id.ry_cmp_chosephone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.ly_add_phone);
        // Only the last row of the phone dialog is filled, so numbers already listed stay as they
        // are.
        EditText last = (EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.et_add_phone);
        // When the last row already holds a number, as on the edit form where the user's own
        // number is loaded, the add button appends an empty row and the new last row is fetched
        // again. On a fresh form the single empty row is filled directly.
        if (last.getText().length() > 0) {
            dialog.findViewById(R.id.iv_add_phone).performClick();
            last = (EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.et_add_phone);
        }
        last.setText(phone);
        // Completing writes every row into the phones row joined by single spaces, so "A" plus "B"
        // shows as "A B", as the edit test expects.
        dialog.findViewById(R.id.tv_complete).performClick();
    }

    /** The brands row: the brand chooser from the preloaded list, one more brand, 完成. */
    static void addBrand(Activity form, String brand) {
        form.findViewById(R.id.ry_cmp_chosebrand).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gv_brand);
        // Every grid cell whose value equals the brand is tapped; if none matches, nothing is
        // tapped and 完成 is still pressed, so the missing brand only shows up in a later assertion.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (brand.equals(((Brand) grid.getAdapter().getItem(i)).getValue())) {
                // The position doubles as the id here.
                grid.performItemClick(null, i, i);
            }
        }
        dialog.findViewById(R.id.tv_complete).performClick();
    }

    /** A photo box: the picker's camera cell, then the camera; the box keeps the shot, scaled to 80dp wide. */
    static void photo(Activity form, int box) throws Exception {
        form.findViewById(box).performClick();
        settle();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // Cell 0 of the picker is the camera cell; Screens.camera then answers the camera request
        // that the tap started.
        Screens.camera(form);
        settle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(box)).getDrawable()).getBitmap();
        assertNotNull("the box lost the shot", shown);
        // The expected width is 80dp in pixels and the height is width*150/200, multiplied before
        // the integer division. At a density of 1 that is 80x60; at 1.5 it is 120x90.
        int width = PhoneUtil.dipToPixel(80, form);
        assertEquals(width + "x" + width * 150 / 200, shown.getWidth() + "x" + shown.getHeight());
    }

    /** A photo box: the picker's camera cell, then the camera is closed without a shot. */
    static void cancelledPhoto(Activity form, int box) {
        form.findViewById(box).performClick();
        settle();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // The camera request started by the picker gets RESULT_CANCELED with no data instead of a
        // picture, so the box should keep no shot and a later save sends nothing for it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void editLoadsTheProfileAndSavedChangesShowAgain() throws Exception {
        // This seeded account already has a company, city, phone, two brands, wholesale mode and a
        // license image on the server, and the assertions below expect those values.
        settle();
        Screens.loginBySms("13700000005");
        EditUserInfoActivity form = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        settle();
        assertEquals("北京海尔空调商行", ((EditText) form.findViewById(R.id.et_cmp_companyname)).getText().toString());
        assertEquals("北京 海淀区", text(form, R.id.tv_city_chose));
        assertEquals("13700000005", text(form, R.id.tv_phone_chose));
        assertEquals("美的 海尔", text(form, R.id.tv_brand_chose));
        assertTrue(form.findViewById(R.id.btn_wholesale).isSelected());
        assertEquals("http://images.service.example/license-5.png",
                Screens.imageUrl(form.findViewById(R.id.iv_business)));

        type(form, R.id.et_cmp_companyname, "北京海尔空调总汇");
        // Each row is changed in turn, and each change is checked at once on the form before the
        // save.
        pickCity(form, "上海", "徐汇区");
        assertEquals("上海 徐汇区", text(form, R.id.tv_city_chose));
        addPhone(form, "13911112222");
        assertEquals("13700000005 13911112222", text(form, R.id.tv_phone_chose));
        addBrand(form, "格力");
        assertEquals("美的 海尔 格力", text(form, R.id.tv_brand_chose));
        cancelledPhoto(form, R.id.iv_quotation);
        photo(form, R.id.iv_shop);
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        settle();
        assertEquals("上传成功", toast());
        // The logged-in user already holds the new city once the success toast shows, before the
        // confirm dialog is dismissed.
        assertEquals("上海 徐汇区", UserManager.ins().loginUser.getCity());
        // The OK button of the dialog shown after saving is what finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cmp_ok).performClick();
        assertTrue(form.isFinishing());

        // A new form instance reloads the profile, so these assertions show that the edits were
        // kept rather than left on the old form.
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        settle();
        assertEquals("北京海尔空调总汇", ((EditText) again.findViewById(R.id.et_cmp_companyname)).getText().toString());
        assertEquals("上海 徐汇区", text(again, R.id.tv_city_chose));
        assertEquals("13700000005 13911112222", text(again, R.id.tv_phone_chose));
        assertEquals("美的 海尔 格力", text(again, R.id.tv_brand_chose));
        // The uploaded shop image gets a per-user prefix followed by a generated part, so only the
        // prefix is compared.
        assertTrue(Screens.imageUrl(again.findViewById(R.id.iv_shop))
                .startsWith("http://images.service.example/shop-5-"));
        assertNull(Screens.imageUrl(again.findViewById(R.id.iv_quotation))); // the cancelled shot sent nothing
    }

    @Test
    public void completeProfileFromThePublishGateLetsTheUserPublish() throws Exception {
        settle();
        Screens.loginBySms("13600136600");
        PriceListActivity list = PriceListActivityTest.open();
        // For a user whose profile is incomplete, the publish button shows a dialog, and its OK
        // starts the profile form instead of publishing.
        list.findViewById(R.id.tv_pulish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cmp_ok).performClick();
        CompleteInfoActivity form = Robolectric.buildActivity(CompleteInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        type(form, R.id.et_cmp_companyname, "杭州新风空调");
        type(form, R.id.et_cmp_username, "周先生");
        type(form, R.id.et_cmp_adress, "杭州市西湖区文三路6号");
        addPhone(form, "13600136600");
        addBrand(form, "大金");
        pickCity(form, "北京", "海淀区");
        // Wholesale mode is chosen by tapping, matching the selected wholesale button that the
        // edit test reads.
        form.findViewById(R.id.btn_wholesale).performClick();
        photo(form, R.id.iv_business);
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        settle();
        assertEquals("上传成功", toast());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cmp_ok).performClick();
        assertTrue(form.isFinishing());

        assertEquals("周先生", UserManager.ins().loginUser.getName());
        assertEquals("杭州新风空调", UserManager.ins().loginUser.getCompany());
        // The stored license photo is a generated name, so only its prefix is checked.
        assertTrue(UserManager.ins().loginUser.getLicensePhoto().startsWith("lic-"));
        assertTrue(UserManager.ins().isCompleteInfo());
        // With the profile now complete, the same publish button starts PublishActivity directly.
        list.findViewById(R.id.tv_pulish).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveRefusesEachMissingFieldInOrder() throws Exception {
        settle();
        Screens.loginBySms("13600136601");
        CompleteInfoActivity form = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        assertEquals("公司名称不能为空", toast());
        type(form, R.id.et_cmp_companyname, "甲公司");
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        assertEquals("联系人姓名不能为空", toast());
        type(form, R.id.et_cmp_username, "甲");
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        assertEquals("联系电话不能为空", toast());
        addPhone(form, "13600136601");
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        assertEquals("主营品牌不能为空", toast());
        addBrand(form, "格力");
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        assertEquals("所在城市不能为空", toast());
        pickCity(form, "广东省", "深圳市");
        // The cancelled camera leaves the required business photo empty, so the last refusal is
        // the one about the picture.
        cancelledPhoto(form, R.id.iv_business);
        form.findViewById(R.id.btn_cmp_saveinfo).performClick();
        assertEquals("图片必须上传", toast());
    }
}
