package com.selvinor.conversionrate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.hyphenate.chat.EMClient;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.PreferenceHelper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * The application Robolectric runs in tests (it takes "Test" + the manifest's application class):
 * starts the stand-in server once per JVM and, as a new process would, drops the singletons the
 * previous test's application made, before the app's own start-up runs.
 */
public class TestConversionApplication extends ConversionApplication {

    @Override
    public void onCreate() {
        try {
            StandInServer.start(Integer.getInteger("http.proxyPort", StandInServer.DEFAULT_PORT));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        newProcess();
        EMClient.getInstance().logout(true);
        // The device: external storage mounted, a media store with no pictures yet.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        decodeOnMainThread();
        super.onCreate();
        Screens.deviceMedia();
    }

    /**
     * Where graphics are native, their JNI constants are looked up on first use; from a worker
     * thread (the app's picture loader, Volley's image decoding) that lookup aborts the JVM. A
     * first file decode here, on the main thread, makes it happen where it works.
     */
    private void decodeOnMainThread() {
        File file = new File(getCacheDir(), "first-decode.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        BitmapFactory.decodeFile(file.getPath());
    }

    /** Forgets what only lives in memory, as when the app's process is started again. */
    public static void newProcess() {
        try {
            for (Class<?> type : new Class<?>[]{UserManager.class, PreferenceHelper.class}) {
                Field f = type.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
