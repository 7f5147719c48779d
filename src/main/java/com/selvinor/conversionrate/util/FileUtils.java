package com.selvinor.conversionrate.util;

import android.graphics.Bitmap;

import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.bitmap.BitmapDecoder;
import com.selvinor.conversionrate.util.bitmap.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * A copy of the picture scaled to about 1280 pixels on its longer side and saved as JPEG in
     * the cache folder, for upload. When the picture can't be decoded the original file is given
     * back (callers check that it exists).
     */
    public static File scal(String path) {
        BitmapSize size = new BitmapSize();
        size.setWidth(MAX_SIDE);
        size.setHeight(MAX_SIDE);
        Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(path, size, Bitmap.Config.RGB_565);
        if (bitmap == null) {
            return new File(path);
        }
        File out = new File(RT.application.getCacheDir(), "scal_" + new File(path).getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            return new File(path);
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getsuffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
