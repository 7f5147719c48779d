/*
 * Shows a full-screen, swipeable gallery of image paths passed in the intent as the "pathlist"
 * array, opening at the 1-based "position" extra. onCreate copies the paths and calls setData,
 * which installs a PhotoAdapter, moves the pager to position - 1 and sizes the SlidingIndicator. A
 * page listener keeps pic_index and the indicator in step afterwards. Tapping a picture closes the
 * viewer with a zoom transition, and saveBitmapFile writes a bitmap as a timestamped JPEG under
 * RT.defaultDownLoad.
 */
package com.selvinor.conversionrate.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.widgets.BBViewPager;
import com.selvinor.conversionrate.widgets.OriginalImageCell;
import com.selvinor.conversionrate.widgets.SlidingIndicator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageActivity extends Activity {

    private BBViewPager viewpager;
    private SlidingIndicator indicator;
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Zero-based index of the page shown, set by setData and by onPageSelected.
     */
    int pic_index = 0;

    /**
     * Binds the pager and indicator; must run after setContentView and before setData uses them.
     */
    public void autoLoad_activity_testimage() {
        viewpager = (BBViewPager) findViewById(R.id.viewpager);
        indicator = (SlidingIndicator) findViewById(R.id.pageindicator);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_testimage);
        autoLoad_activity_testimage();
        // The extra is 1-based; the default 1 opens the first image, and position 3 opens page
        // index 2.
        int position = getIntent().getIntExtra("position", 1);
        // With no array, paths stays empty and the adapter reports zero pages.
        String[] pathList = getIntent().getStringArrayExtra("pathlist");
        if (pathList != null) {
            for (int i = 0; i < pathList.length; i++) {
                paths.add(pathList[i]);
            }
        }
        setData(position);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                pic_index = i;
                indicator.onItemSelect(pic_index);
                refreshTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void refreshTitle() {

    }

    public void setData(Integer position) {
        if (position != null || paths.size() > 0) {
            PhotoAdapter adapter = new PhotoAdapter(paths);
            viewpager.setAdapter(adapter);
            // Converts the 1-based position to the pager's 0-based index, as is also done for the
            // indicator and pic_index.
            viewpager.setCurrentItem(position - 1);
            indicator.setCount(paths.size());
            indicator.onItemSelect(position - 1);
            // The indicator shows only for two or more images; INVISIBLE keeps its layout space.
            if (paths.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
            pic_index = position - 1;
            refreshTitle();
        }
    }

    public void saveBitmapFile(Bitmap bitmap) {
        // The millisecond timestamp gives each save a new file name.
        String path = RT.defaultDownLoad + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is JPEG's highest setting; on IOException only the stack trace is
            // printed and no toast appears.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            ToastUtil.showtoast("图片保存成功：" + path);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Inflates one OriginalImageCell per position, caches it in views until destroyItem releases
     * it, and returns the cell itself as the page key.
     */
    class PhotoAdapter extends PagerAdapter {

        public ArrayList<String> photos;
        /**
         * Cells keyed by page position, so a position instantiated again before being destroyed
         * reuses its cell.
         */
        private HashMap<Integer, OriginalImageCell> views;

        public PhotoAdapter(ArrayList<String> photos) {
            this.photos = photos;
            this.views = new HashMap<Integer, OriginalImageCell>();
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            OriginalImageCell iv;
            if (views.containsKey(position)) {
                iv = views.get(position);
            } else {
                // Inflated with the application context from RT.application and no parent; the
                // container adds it below.
                iv = (OriginalImageCell) LayoutInflater.from(RT.application).inflate(
                        R.layout.cell_original_image, null);
                views.put(position, iv);
            }
            // Rebinds the path and position on every instantiation, including for cached cells.
            iv.onGetData(photos.get(position), position, null);
            iv.getImageView().setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    finish();
                }
            });
            // Skips adding a cell already in the container, since addView throws for a view that
            // already has a parent.
            if (container.indexOfChild(iv) == -1)
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View)
                container.removeView((View) object);
            // Removing the cell from the cache and releasing it means a later instantiation
            // inflates a fresh cell.
            OriginalImageCell iv = views.remove(position);
            if (iv != null) {
                iv.release();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the cell views themselves, so identity comparison is enough.
            return view == object;
        }
    }
}
