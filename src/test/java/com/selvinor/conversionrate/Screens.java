package com.selvinor.conversionrate;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinor.conversionrate.activity.LoginActivity;
import com.selvinor.conversionrate.activity.LoginMsgActivity;

import com.selvinor.conversionrate.runtime.RT;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests do as a user: wait for the stand-in's answers, read the screen, read the SMS.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Lets the network threads answer and the main looper run what they post (layout frames
     * included), for about 2 s of real and of the looper's time.
     */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown, once the main looper has run what is queued. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the stand-in has written to its log, a line each. */
    public static List<String> standInLog() throws Exception {
        return Files.readAllLines(Paths.get(System.getProperty("standin.log")), StandardCharsets.UTF_8);
    }

    /** The last code the stand-in "sent" to the phone, read from its log. */
    public static String smsCode(String phone) throws Exception {
        List<String> lines = standInLog();
        String prefix = "SMS to " + phone + ": code ";
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                return lines.get(i).substring(prefix.length());
            }
        }
        throw new AssertionError("no SMS to " + phone);
    }

    /** Logs in on the SMS login screen: asks for a code, reads it from the SMS, logs in. */
    public static LoginMsgActivity loginBySms(String phone) throws Exception {
        ActivityController<LoginMsgActivity> controller = Robolectric.buildActivity(LoginMsgActivity.class).setup();
        LoginMsgActivity login = controller.get();
        type(login, R.id.et_phonenum, phone);
        login.findViewById(R.id.btn_verify).performClick();
        settle();
        type(login, R.id.et_verify, smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        settle();
        close(controller);
        return login;
    }

    /** Logs in on the password login screen. */
    public static LoginActivity loginByPassword(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phonenum, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    /**
     * Takes the screen through to onDestroy, as the system does with a finished one, so that its
     * countdown timer stops instead of posting into later tests.
     */
    public static void close(ActivityController<?> controller) {
        controller.pause().stop().destroy();
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The device's media store: it lists the given pictures, newest first, and scans the files
     * that the camera intent names (the platform asks it to for apps of this target SDK).
     */
    public static void deviceMedia(final String... pictures) {
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (int i = 0; i < pictures.length; i++) {
                    cursor.addRow(new Object[]{pictures[i], 1700000000L - i});
                }
                return cursor;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RT.application, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    public static void writePicture(String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The camera the activity started takes a picture where it was asked to, and returns. */
    public static void camera(android.app.Activity activity) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("no camera started: " + camera.intent);
        }
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(output.getPath());
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
    }

    /** Runs the steps with the servers out of reach: the proxy is a closed local port. */
    public static void unreachable(Runnable steps) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The URL a Volley image view was asked to show. */
    public static String imageUrl(View view) throws Exception {
        java.lang.reflect.Field url = com.android.volley.toolbox.NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(view);
    }
}
