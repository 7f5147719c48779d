package com.selvinor.conversionrate.util;

import static com.selvinor.conversionrate.Screens.settle;
import static org.junit.Assert.assertEquals;

import com.selvinor.conversionrate.bean.UMConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PointUtilTest {

    @Test
    public void noPointIsPostedWhileLoggedOut() throws Exception {
        PointUtil.sendPoint(UMConstant.QuoteDetail, 4242);
        settle();
        assertEquals(0, pointLines("point 2 for 4242 "));
    }

    private static long pointLines(String prefix) throws Exception {
        return Files.readAllLines(Paths.get(System.getProperty("standin.log")), StandardCharsets.UTF_8).stream()
                .filter(l -> l.startsWith(prefix)).count();
    }
}
