/*
 * Checks that EncryptionUtils.encrypt changes both plain text and Chinese text with JSON, and that
 * decrypt gives the exact text back. It also checks that each script initialiser returns the
 * Script constant of the matching name.
 */
package com.xm.cmycontrol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionUtilsTest {

    @Test
    public void decryptGivesTheEncryptedTextBack() {
        for (String text : new String[]{"hello", "广告配置 {\"a\":1}"}) {
            String sealed = EncryptionUtils.encrypt(text);
            assertNotEquals(text, sealed);
            assertEquals(text, EncryptionUtils.decrypt(sealed));
        }
        assertEquals(Script.XM_SCRIPT_DECRYPT_CLOSE, EncryptionUtils.INSTANCE.initXMScript());
        assertEquals(Script.VIVO_SCRIPT_DECRYPT_TOP, EncryptionUtils.initViVoScriptCloseTop());
        assertEquals(Script.VIVO_SCRIPT_DECRYPT_BOTTOM, EncryptionUtils.initViVoScriptCloseBottom());
    }
}
