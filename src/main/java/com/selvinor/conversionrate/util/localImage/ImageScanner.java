package com.selvinor.conversionrate.util.localImage;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Finds the pictures on the device through MediaStore, newest first.
 */
public class ImageScanner {

    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};

    private final Context mContext;

    public ImageScanner(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Queries on a worker thread and hands the cursor to the callback on the main thread; an
     * empty cursor when nothing is found.
     */
    public void scanImages(final ScanCompleteCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            COLUMNS, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final Cursor result = cursor != null ? cursor : new MatrixCursor(COLUMNS);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.scanComplete(result);
                    }
                });
            }
        }).start();
    }

    public interface ScanCompleteCallBack {
        void scanComplete(Cursor cursor);
    }
}
