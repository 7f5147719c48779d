/*
 * Tests publishing a quote from PublishActivity. One test logs in, writes a remark, takes a camera
 * photo through the picker and publishes; the new quote then heads the price list, and its detail
 * shows the remark and an uploaded photo URL. Another test shows the refusals in order: empty
 * remark, then no photo, then no login. The third seeds two local pictures as device media, picks
 * both in the picker, and removes one through the delete button on the grid.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.text;
import static com.selvinor.conversionrate.Screens.toast;
import static com.selvinor.conversionrate.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.widgets.ChosePicLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishActivityTest {

    /** The add cell opens the picker; its camera cell starts the camera, which takes a picture. */
    static void takePhoto(PublishActivity activity) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.gv_imgs);
        // The add cell is the last cell of the grid, after any chosen pictures, so its position is
        // count - 1.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView cells = (GridView) picker.findViewById(R.id.grid);
        // Cell 0 of the picker is the camera cell; Screens.camera then supplies the picture for
        // that request.
        cells.performItemClick(null, 0, 0);
        Screens.camera(activity);
    }

    @Test
    public void publishUploadsPhotoAndTheQuoteTopsTheList() throws Exception {
        Screens.loginBySms("13700000001");
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        type(activity, R.id.et_pub_info, "格力新品到货，欢迎来电");
        takePhoto(activity);
        activity.findViewById(R.id.btn_publish).performClick();
        settle();
        assertEquals("发布成功", toast());
        assertTrue(activity.isFinishing());

        PriceListActivity list = PriceListActivityTest.open();
        // The newest quote is row 0 of the reloaded list, and its qid opens the matching detail
        // screen.
        long qid = PriceListActivityTest.rows(list).get(0).getQid();
        PriceInfoActivity detail = PriceInfoActivityTest.open(qid);
        assertEquals("备注信息: 格力新品到货，欢迎来电", text(detail, R.id.tv_remark));
        GridView photos = (GridView) detail.findViewById(R.id.gv_pricedetail);
        String url = (String) photos.getAdapter().getItem(0);
        // The uploaded photo name starts with a prefix that includes the user's id, followed by a
        // generated part, so only that start is compared.
        assertTrue(url.startsWith("http://images.service.example/qu-" + UserManager.ins().loginUser.getId() + "-"));
    }

    @Test
    public void publishRefusesEmptyRemarkNoPhotoAndNoLogin() throws Exception {
        // No one is logged in here, so the login refusal can only show once the remark and photo
        // checks have passed.
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("备注内容不能为空", toast());
        type(activity, R.id.et_pub_info, "报价");
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("必须上传图片", toast());
        takePhoto(activity);
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("未登录", toast());
    }

    @Test
    public void pickerListsLocalPicturesAndTheGridRemovesThem() throws Exception {
        final String one = RT.defaultImage + "one.jpg";
        final String two = RT.defaultImage + "two.jpg";
        Screens.writePicture(one);
        Screens.writePicture(two);
        // The device media lists two before one, so picker cells 1 and 2 hold two and one, and the
        // chosen list keeps that order.
        Screens.deviceMedia(two, one);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_imgs);
        // With nothing chosen yet, the add cell is the only cell, at position 0.
        grid.performItemClick(null, 0, 0);
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView cells = (GridView) picker.findViewById(R.id.grid);
        assertEquals(3, cells.getAdapter().getCount()); // the camera cell and the two pictures
        cells.performItemClick(null, 1, 1);
        cells.performItemClick(null, 2, 2);
        // The submit label changes once both pictures are tapped.
        assertEquals("完成2/3", ((android.widget.TextView) picker.findViewById(R.id.submit)).getText().toString());
        picker.findViewById(R.id.submit).performClick();
        settle();

        ChosePicLayout chosen = (ChosePicLayout) activity.findViewById(R.id.ll_chose_pic);
        assertEquals(2, chosen.getChosePic().size());
        assertEquals(two, chosen.getChosePic().get(0));
        // Deleting the first grid cell removes two, which leaves one at index 0.
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        settle();
        assertEquals(1, chosen.getChosePic().size());
        assertEquals(one, chosen.getChosePic().get(0));
    }
}
