package com.selvinor.conversionrate.reciver;

import static com.selvinor.conversionrate.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {

    @Test
    public void bootFetchesTheListsAgain() throws Exception {
        settle();
        PreferenceHelper.ins().storeShareStringData("bannerlist", "");
        PreferenceHelper.ins().storeShareStringData("vrbrandlist", "");
        // The device delivers the boot broadcast to the receivers the manifest declares for it.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        for (ResolveInfo receiver : RT.application.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(RT.application, boot);
        }
        settle();
        assertTrue(PreferenceHelper.ins().getStringShareData("bannerlist", "").contains("banner-1.png"));
        assertEquals("[\"格力\",\"美的\",\"海尔\"]", PreferenceHelper.ins().getStringShareData("vrbrandlist", ""));
    }
}
