package com.selvinor.conversionrate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinor.conversionrate.activity.LoginMsgActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.Robolectric;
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

    /** The last code the stand-in "sent" to the phone, read from its log. */
    public static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("standin.log")), StandardCharsets.UTF_8);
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
        LoginMsgActivity login = Robolectric.buildActivity(LoginMsgActivity.class).setup().get();
        type(login, R.id.et_phonenum, phone);
        login.findViewById(R.id.btn_verify).performClick();
        settle();
        type(login, R.id.et_verify, smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
