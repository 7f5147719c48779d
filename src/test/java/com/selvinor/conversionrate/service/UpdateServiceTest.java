package com.selvinor.conversionrate.service;

import static com.selvinor.conversionrate.Screens.settle;
import static com.selvinor.conversionrate.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.selvinor.conversionrate.MainActivity;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.TestConversionApplication;
import com.selvinor.conversionrate.bean.UpdateInfo;
import com.selvinor.conversionrate.runtime.RT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    static final String APK = "http://download.service.example/resources.ap_";

    /** Update info as UpdateInfo.saveUpdate keeps it, then the app started again. */
    static MainActivity startWithUpdate(String versionCode, String reqVersionCode, String url) {
        UpdateInfo.version = "1.1.0";
        UpdateInfo.version_code = versionCode;
        UpdateInfo.download_url = url;
        UpdateInfo.changelog = "<b>新功能</b>：报价筛选";
        UpdateInfo.force_update = false;
        UpdateInfo.forceVerionCode = reqVersionCode;
        UpdateInfo.forceVerion = "";
        UpdateInfo.saveUpdate();
        TestConversionApplication.newProcess();
        RT.ins().init();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent startedService() {
        return shadowOf(RT.application).getNextStartedService();
    }

    static CharSequence notificationText() {
        NotificationManager nm = (NotificationManager) RT.application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    static void runService(Intent intent) {
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsAndOpensTheInstaller() {
        MainActivity main = startWithUpdate("11", "", APK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新功能：报价筛选", ((TextView) dialog.findViewById(R.id.dialog_updatecontent)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_update).performClick();
        Intent start = startedService();
        assertEquals(APK, start.getStringExtra("updateurl"));
        assertEquals("1.1.0", start.getStringExtra("newversion"));

        // The device: the app is signed with a key, and the archive saved where the service
        // saves it is reported as this app's package signed with the same key.
        Signature key = new Signature(new byte[]{1, 2, 3, 4});
        shadowOf(RT.application.getPackageManager()).getInternalMutablePackageInfo(RT.application.getPackageName())
                .signatures = new Signature[]{key};
        File saved = new File(RT.defaultDownLoad, RT.application.getPackageName() + ".1.1.0.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = RT.application.getPackageName();
        archive.signatures = new Signature[]{key};
        shadowOf(RT.application.getPackageManager()).setPackageArchiveInfo(saved.getPath(), archive);

        runService(start);
        runService(start); // a second start while the first downloads
        assertEquals("正在下载...！", toast());
        settle();
        assertEquals("下载完成,点击安装。", notificationText().toString());
        Intent installer = shadowOf(RT.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(saved.getPath(), installer.getData().getPath());
        assertEquals(new File("target/resources.ap_").length(), saved.length());
    }

    @Test
    public void requiredVersionForcesTheUpdate() {
        startWithUpdate("11", "11", APK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_install).performClick();
        assertEquals(APK, startedService().getStringExtra("updateurl"));
    }

    @Test
    public void sameVersionShowsNoUpdate() {
        startWithUpdate("10", "", APK);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void brokenOrMissingDownloadFails() {
        Intent start = new Intent(RT.application, UpdateService.class)
                .putExtra("updateurl", "http://images.service.example/banner-1.png").putExtra("newversion", "1.1.0");
        runService(start); // an image, not an app package
        settle();
        assertEquals("下载包不完整，请重新下载...", toast());
        assertEquals("下载失败,可能是网络 不好。", notificationText().toString());

        ((NotificationManager) RT.application.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        runService(start.putExtra("updateurl", "http://download.service.example/missing.apk"));
        settle();
        assertEquals("下载失败,可能是网络 不好。", notificationText().toString());
        assertNull(shadowOf(RT.application).getNextStartedActivity());
    }
}
