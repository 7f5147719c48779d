/*
 * Runs the main activity under Robolectric with native graphics on a 360x640 dp xhdpi screen. It
 * lists the visible texts and renders the window to a PNG, once on the start tab and once after
 * the me tab is clicked. settle runs between steps so that posted work and background answers land
 * before the screen is read.
 */
package com.selvinor.conversionrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would: launches the launcher activity, lets it settle, prints the
 * texts on screen and writes target/start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The app has been started before: its first start-up fetched the lists it shows.
        settle();
        // setup drives create, start and resume, so the window has views to read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        show(controller.get(), "target/start.png");
        // The click goes through the view, so the tab switch runs as it does for a user.
        controller.get().findViewById(R.id.btn_tab_me).performClick();
        settle();
        show(controller.get(), "target/start-me.png");
    }

    static void settle() throws InterruptedException {
        // Twenty rounds of idling the main looper and sleeping 100 ms give other threads about 2 s
        // to post results, which the next idle then runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + texts);
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible prunes its whole subtree, so texts of hidden screens are left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their labels and contents are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
