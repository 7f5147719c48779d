/*
 * Shows up to three chosen image paths in a grid, followed by an add tile while fewer than three
 * are chosen. The outer `paths` list is shared with the inner `PictureAdapter`, which reads it
 * directly. Code that changes `paths` (`addImage`, the gallery listener, the remove listener) then
 * sets `hasAdd` by whether three are reached, while `clear` always restores it, and each refreshes
 * the adapter. Tapping the add tile opens a `PickImageDialog`, whose `OnGalleryListener` appends
 * the picked paths. Views and the adapter are created in `onFinishInflate`, so methods that touch
 * `gv_imgs` or `tv_count` need the layout to be inflated first.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.callback.OnDialogCallBack;
import com.selvinor.conversionrate.runtime.RT;

import java.util.ArrayList;
import java.util.HashMap;

public class ChosePicLayout extends LinearLayout implements AdapterView.OnItemClickListener {

    private GridView gv_imgs;
    private TextView tv_count;
    /**
     * Chosen paths in pick order; the adapter reads this list directly, so a grid position equals
     * an index here for every tile except the trailing add tile.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private PictureAdapter mAdapter;
    /**
     * Handed to the pick dialog only when it is opened from the add tile; set through
     * `setOnCameraCallBack`.
     */
    OnDialogCallBack callBack;

    public ChosePicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor preview skips the view lookups and the broadcast, which need real
        // resources and a device.
        if (!isInEditMode()) {
            gv_imgs = (GridView) findViewById(R.id.gv_imgs);
            tv_count = (TextView) findViewById(R.id.tv_count);
            tv_count.setVisibility(View.GONE);
            // Replaces any list made at construction; the adapter created next reads this field,
            // not a copy.
            paths = new ArrayList<String>();

            mAdapter = new PictureAdapter();
            // With no paths the count is 1, so the grid starts with only the add tile.
            mAdapter.setHasAdd(true);
            gv_imgs.setAdapter(mAdapter);
            gv_imgs.setOnItemClickListener(this);

            // Asks the media scanner to scan the external storage root; any exception is swallowed
            // so inflation still completes.
            try {
                getContext().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://"
                                        + Environment
                                        .getExternalStorageDirectory())));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empties the paths and the adapter's bitmap cache, then brings the add tile back; before
     * inflation `mAdapter` is null and only `paths` is emptied.
     */
    public void clear() {
        if (this.paths == null) {
            paths = new ArrayList<String>();
        }
        this.paths.clear();
        if (this.mAdapter != null) {
            mAdapter.maps.clear();
            this.mAdapter.setHasAdd(true);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            getContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://"
                                    + Environment
                                    .getExternalStorageDirectory())));
        } catch (Exception e) {
        }
        // While `hasAdd` is set, the add tile is always the last position: with two paths the
        // count is 3 and position 2 opens the dialog. Taps on picture tiles do nothing here.
        if (position == mAdapter.getCount() - 1 && mAdapter.hasAdd
                && RT.isMount()) {// 点击的是添加按钮，弹出选图对话框
            // Passes null as the current selection, unlike `getPhotoFromAlbum`.
            PickImageDialog pd = new PickImageDialog(getContext(), null);
            if (this.callBack != null) {
                pd.setDialogCallBack(callBack);
            }
            pd.setMulitable(true);
            // Only the free slots may be picked: with one path chosen, the max is 3 - 1 = 2.
            pd.setMax(3-this.paths.size());
            pd.setOnGalleryListener(mGalleryListener);
            pd.show();
        }
    }

    /**
     * 获取选择的照片列表
     *
     */
    public ArrayList<String> getChosePic() {
        // Returns a new list holding the same strings, so callers changing it do not change the
        // grid.
        if (this.paths == null) {
            paths = new ArrayList<String>();
        }
        ArrayList<String> chosePics = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            chosePics.add(paths.get(i));
        }
        return chosePics;
    }

    /**
     * 从相册中获取图片
     */
    public void getPhotoFromAlbum() {
        // Passes the current `paths` to the dialog and allows up to three picks.
        PickImageDialog pd = new PickImageDialog(getContext(), paths);
        pd.setMulitable(true);
        pd.setMax(3);
        pd.setOnGalleryListener(mGalleryListener);
        pd.show();
    }

    /**
     * Appends without a size check; at three or more paths the add tile is removed, so three paths
     * give a count of 3 instead of 4.
     */
    public void addImage(String Path) {
        paths.add(Path);

        if (mAdapter != null) {
            if (paths.size() >= 3) {
                mAdapter.setHasAdd(false);
            } else {
                mAdapter.setHasAdd(true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the outer `paths`; `maps` is a path-keyed bitmap store that `FeedChosePicCell`
     * reads and writes through this adapter.
     */
    public class PictureAdapter extends BaseAdapter {

        public HashMap<String, Bitmap> maps = new HashMap<String, Bitmap>();
        private boolean hasAdd = true;

        public void setHasAdd(boolean hasAdd) {
            this.hasAdd = hasAdd;
        }

        @Override
        public int getCount() {
            if (paths == null) {
                paths = new ArrayList<String>();
            }
            int size = paths.size();
            // Example: two paths with `hasAdd` set give 3 tiles, the last being the add tile.
            return hasAdd ? size + 1 : size;
        }

        @Override
        public Object getItem(int position) {
            // The add tile position yields null, which `FeedChosePicCell` draws as the add icon.
            return hasAdd ? position == getCount() - 1 ? null : paths
                    .get(position) : paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent; only views that turn out to be `FeedChosePicCell` are
                // bound.
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_feed_pic, null);
            }

            if (convertView instanceof FeedChosePicCell) {
                FeedChosePicCell cell = (FeedChosePicCell) convertView;
                // Each bind sets the layout's remove listener and passes this adapter so the cell
                // can reach `maps`.
                cell.setOnRemovePicListener(listener);
                cell.onGetData(getItem(position), position, this);
            }
            return convertView;
        }
    }

    public boolean isHavePic() {
        return paths != null && paths.size() > 0;
    }

    /**
     * Shows the grid only when at least one path is chosen; calling it before inflation fails on a
     * null grid.
     */
    public void setGvIsVisiable() {
        gv_imgs.setVisibility(isHavePic() ? View.VISIBLE : View.GONE);
    }

    /**
     * 相册选图监听
     */
    PickImageDialog.OnGalleryListener mGalleryListener = new PickImageDialog.OnGalleryListener() {
        @Override
        public void onChoose(ArrayList<String> ps) {

            // Example: one existing path plus two picked gives 3, so the add tile is dropped and
            // the text reads "3/3".
            paths.addAll(ps);

            if (mAdapter != null) {
                if (paths.size() >= 3) {
                    mAdapter.setHasAdd(false);
                } else {
                    mAdapter.setHasAdd(true);
                }
                mAdapter.notifyDataSetChanged();
                // `tv_count` was made GONE in `onFinishInflate`; only its text changes here.
                tv_count.setText(paths.size() + "/" + "3");
            }

            // An empty result list hides the grid.
            if (paths == null || paths.size() == 0) {
                gv_imgs.setVisibility(View.GONE);
            } else {
                gv_imgs.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 删除监听
     */
    FeedChosePicCell.OnRemovePicListener listener = new FeedChosePicCell.OnRemovePicListener() {
        @Override
        public void onRemove(int position) {
            // The position comes from the cell's bind; because the add tile is always last, it is
            // also the index into `paths`.
            paths.remove(position);

            if (mAdapter != null) {
                if (paths.size() >= 3) {
                    mAdapter.setHasAdd(false);
                } else {
                    mAdapter.setHasAdd(true);
                }
                mAdapter.notifyDataSetChanged();
                tv_count.setText(paths.size() + "/" + "3");
            }

            if (paths == null || paths.size() == 0) {
                DLOG.e("PUBLISH", "REMOVE 0");
                gv_imgs.setVisibility(View.VISIBLE);
            } else {
                DLOG.e("PUBLISH", "REMOVE >0");
                gv_imgs.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Stored for the next time the add tile opens the dialog; dialogs already shown keep their old
     * callback.
     */
    public void setOnCameraCallBack(OnDialogCallBack call) {
        this.callBack = call;
    }

}
