/*
 * Robolectric tests for the OPPO push plugin, driven through the YMSDK singleton. They read the
 * messages logged under a tag to check router loading order and callback output. They send "init"
 * and "login" app messages by plugin name, then read HeytapPushManager's static fields to see
 * which credentials were registered. One test edits the package's application meta-data in place
 * through the shadow package manager, so the register call must read it again.
 */
package com.ym.sdk.oppopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.heytap.msp.push.HeytapPushManager;
import com.ym.sdk.YMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OppoPushSdkTest {

    /**
     * Keeps only the message texts, in logged order, so tests can compare whole lists or use
     * indexOf to check order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void routersLoadByLevelAndSkipTheClassesThisBuildLacks() {
        List<String> logs = logs("YMSDK");
        // The level-1 OppoPush router is expected to load before Allot, whose level is
        // Integer.MAX_VALUE (2147483647).
        assertTrue(logs.indexOf("load router OppoPush, level 1") < logs.indexOf("load router Allot, level 2147483647"));
        // A router class absent from this classpath is logged and skipped rather than failing the
        // load, yet Allot still counts as a present pay plugin below.
        assertTrue(logs.contains("skip com.ym.sdk.allot.AllotUser: java.lang.ClassNotFoundException: com.ym.sdk.allot.AllotUser"));
        assertTrue(YMSDK.getInstance().isExistPayPlugin("Allot"));
        assertTrue(YMSDK.getSdkObject("OppoPushSdk") instanceof OppoPushSdk);
    }

    @Test
    public void initMessageRegistersWithTheManifestCredentials() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YMSDK.getInstance().sendAppMessage("OppoPush", "init");
        assertEquals("oppo_push_app_key", HeytapPushManager.appKey);
        assertEquals("oppo_push_app_secret", HeytapPushManager.appSecret);
        assertTrue(HeytapPushManager.notificationPermissionRequested);

        // Changing the app_key meta-data after the first init shows the key is read again on each
        // "init" message: "login" leaves the old key in place, and the next "init" picks up
        // second_key.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("app_key", "second_key");
        YMSDK.getInstance().sendAppMessage("OppoPush", "login");
        assertEquals("oppo_push_app_key", HeytapPushManager.appKey);
        YMSDK.getInstance().sendAppMessage("OppoPush", "init");
        assertEquals("second_key", HeytapPushManager.appKey);
    }

    @Test
    public void pushCallbacksLogSuccessAndFailure() {
        Robolectric.buildActivity(Activity.class).setup();
        YMSDK.getInstance().sendAppMessage("OppoPush", "init");
        // Fires the callbacks by hand through the callback the manager kept at init; the expected
        // list keeps call order and starts with the init line that names the appKey used.
        HeytapPushManager.callback.onRegister(0, "reg-1");
        HeytapPushManager.callback.onRegister(-2, "busy");
        HeytapPushManager.callback.onGetPushStatus(0, 1);
        HeytapPushManager.callback.onGetNotificationStatus(0, 0);
        assertEquals(List.of("init oppo push, appKey = oppo_push_app_key", "注册成功 registerId:reg-1",
                "注册失败 code=-2,msg=busy", "Push状态错误 code=0,status=1", "通知状态正常 code=0,status=0"),
                logs(Constants.TAG));
    }
}
