/*
 * Opens the second photo of a seeded three-photo quote from its detail grid and checks the photo
 * viewer. The viewer must start on page 1, and its index and indicator must point at the same
 * page. The test then finds the page shown on screen and sends a single tap to its image,
 * expecting the viewer to close.
 */
package com.selvinor.conversionrate.activity;

import static com.selvinor.conversionrate.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.widgets.OriginalImageCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageActivityTest {

    @Test
    public void tappedPhotoOfAQuoteOpensAtItsPageWithItsDotAndATapCloses() throws Exception {
        PriceInfoActivity quote = PriceInfoActivityTest.open(25); // the seeded quote with three photos
        GridView photos = (GridView) quote.findViewById(R.id.gv_pricedetail);
        assertEquals(3, photos.getAdapter().getCount());
        photos.getChildAt(1).findViewById(R.id.iv_net_priceinfo).performClick();
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class,
                shadowOf(quote).getNextStartedActivity()).setup().get();
        settle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, activity.pic_index);
        // The indicator's selected position is read through reflection from its private "selected"
        // field, since the test has no other access to it.
        Field selected = com.selvinor.conversionrate.widgets.SlidingIndicator.class.getDeclaredField("selected");
        selected.setAccessible(true);
        assertEquals(1, selected.get(activity.findViewById(R.id.pageindicator)));

        OriginalImageCell cell = null;
        // The page on screen is the pager child whose left edge equals the pager's scroll offset;
        // the pager can also hold neighbouring pages off screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                cell = (OriginalImageCell) child;
            }
        }
        assertNotNull(cell);
        View photo = cell.getImageView();
        assertNotNull(((android.widget.ImageView) photo).getDrawable());
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the image centre 50 ms apart form a single tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper by 500 ms lets a tap callback posted with a delay run before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }
}
