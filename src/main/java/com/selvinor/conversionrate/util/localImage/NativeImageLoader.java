package com.selvinor.conversionrate.util.localImage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.selvinor.conversionrate.util.bitmap.BitmapDecoder;
import com.selvinor.conversionrate.util.bitmap.BitmapSize;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local pictures at about the size they are shown, off the main thread, with a memory
 * cache keyed by path.
 */
public class NativeImageLoader {

    private static NativeImageLoader instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LruCache<String, Bitmap> cache = newCache();

    private ExecutorService pool = Executors.newFixedThreadPool(2);

    public static synchronized NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    private static LruCache<String, Bitmap> newCache() {
        return new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Gives the cached picture at once, else null, and decodes it in the background; the callback
     * runs on the main thread with the picture, or null when it can't be decoded.
     */
    public Bitmap loadNativeImage(ImageView view, final String path, final int width, final int height,
                                  final NativeImageCallBack callBack) {
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            callBack.onImageLoader(bitmap, path);
            return bitmap;
        }
        final LruCache<String, Bitmap> target = cache;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                BitmapSize size = new BitmapSize();
                size.setWidth(width);
                size.setHeight(height);
                final Bitmap decoded = BitmapDecoder.decodeSampledBitmapFromFile(path, size, Bitmap.Config.RGB_565);
                if (decoded != null) {
                    target.put(path, decoded);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoader(decoded, path);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Drops the cache and the decodes still waiting.
     */
    public void release() {
        pool.shutdownNow();
        pool = Executors.newFixedThreadPool(2);
        cache.evictAll();
        cache = newCache();
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
