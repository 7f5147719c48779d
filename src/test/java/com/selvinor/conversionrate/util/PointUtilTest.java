package com.selvinor.conversionrate.util;

import static com.selvinor.conversionrate.Screens.settle;
import static org.junit.Assert.assertTrue;

import com.selvinor.conversionrate.Screens;
import com.selvinor.conversionrate.bean.UMConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointUtilTest {

    @Test
    public void noPointIsPostedWhileLoggedOut() throws Exception {
        PointUtil.sendPoint(UMConstant.QuoteDetail, 4242);
        settle();
        assertTrue(Screens.standInLog().stream().noneMatch(l -> l.startsWith("point 2 for 4242 ")));
    }
}
