/*
 * Checks that getChannel gives the name "oppo" for true and the ad mode "2" for false, and checks
 * the VARIANT string.
 */
package com.ym.crackgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void channelIsTheNameOrTheAdMode() {
        assertEquals("oppo", Constants.getChannel(true));
        assertEquals("2", Constants.getChannel(false));
        assertEquals("ym_oppo", Constants.VARIANT);
    }
}
