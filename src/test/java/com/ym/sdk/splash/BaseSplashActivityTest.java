/*
 * Robolectric tests of the splash flow a game builds by subclassing BaseSplashActivity. GameSplash
 * records which hooks the flow calls. Each test starts it, clicks the privacy dialogs or answers
 * permission requests, then checks the recorded calls and the YMSDK log lines. The class keeps a
 * static mInit flag across starts, so the @Before reset through reflection stands for a fresh
 * process. @After puts back the YMSDK and Constants statics some tests replace.
 */
package com.ym.sdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.permission.PermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseSplashActivityTest {

    /** The game's part: records what the flow calls. */
    public static class GameSplash extends BaseSplashActivity {
        /**
         * Hook names in call order; the permission result hook appends its boolean, e.g. "result
         * false".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void showSplash() {
            calls.add("showSplash");
        }

        @Override
        public void requestPermissionBefore() {
            calls.add("before");
        }

        @Override
        public void requestPermissionAfter() {
            calls.add("after");
        }

        @Override
        public void requestPermissionResultCallback(boolean result) {
            calls.add("result " + result);
        }
    }

    private final Context app = YMSDK.mainappref;
    private final String variant = Constants.VARIANT_NAME;

    @Before
    public void firstProcessStart() throws Exception {
        // Sets the static mInit back to false before each test, as at a fresh process start; being
        // static it otherwise keeps its value between activities and tests.
        Field init = BaseSplashActivity.class.getDeclaredField("mInit");
        init.setAccessible(true);
        init.set(null, false);
    }

    @After
    public void restore() {
        // Tests overwrite these statics; restoring them gives later tests the real application
        // context, an empty ydk and the build's variant name.
        YMSDK.mainappref = app;
        YMSDK.ydk = "";
        Constants.VARIANT_NAME = variant;
    }

    private GameSplash start() {
        return Robolectric.buildActivity(GameSplash.class).setup().get();
    }

    private static void click(int button) {
        // Clicks only on the newest dialog, then idles the main looper so work the click posts has
        // run before the test checks anything.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static long logged(String text) {
        // Counts YMSDK log lines containing the text, so one report logged twice would count as 2.
        return ShadowLog.getLogsForTag("YMSDK").stream().filter(l -> l.msg.contains(text)).count();
    }

    /** What the device's platform defines. */
    private void dangerous(String... permissions) {
        // Registers each name with the shadow package manager as a dangerous permission, so it can
        // appear in a runtime permission request.
        for (String name : permissions) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
    }

    @Test
    public void agreeReportsFirstStartOnceThenLaterStartsGoStraightToSplash() throws Exception {
        GameSplash splash = start();
        // Only the before hook runs while the privacy dialog is open; agreeing then leads to
        // showSplash and logs PFSG once.
        assertEquals(List.of("before"), splash.calls);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("before", "showSplash"), splash.calls);
        assertEquals(1, logged("PFSG"));

        // A new process start after agreeing is expected to show no new dialog, so the latest
        // dialog stays the old one, and not to log PFSG again.
        firstProcessStart();
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        GameSplash later = start();
        assertEquals(List.of("before", "showSplash"), later.calls);
        assertEquals(shown, ShadowAlertDialog.getLatestDialog());
        assertEquals(1, logged("PFSG"));
    }

    @Test
    public void refusalAsksToConfirmAndCancelShowsPrivacyAgain() {
        GameSplash splash = start();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Refusing opens a confirm dialog, and its negative button brings back a new privacy
        // dialog. Refusing that one and confirming finishes the activity without showSplash.
        click(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("不同意隐私政策将无法进行游戏，是否确认?", shadowOf(confirm).getMessage().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNotSame(confirm, ShadowAlertDialog.getLatestDialog());
        assertNotSame(privacy, ShadowAlertDialog.getLatestDialog());
        click(DialogInterface.BUTTON_NEGATIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertFalse(splash.calls.contains("showSplash"));
    }

    @Test
    public void oppoPackageExitsOnSecondRefusal() {
        // On this package name the second refusal of the privacy dialog finishes the activity with
        // no confirm dialog. Two negative clicks leave it running; the third, on the new privacy
        // dialog, closes it.
        YMSDK.mainappref = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.youmeng.crackgame.nearme.gamecenter";
            }
        };
        GameSplash splash = start();
        click(DialogInterface.BUTTON_NEGATIVE);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(splash.isFinishing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void filteredVariantSkipsPrivacy() {
        // With this variant name the privacy dialog is skipped entirely: the splash shows at once
        // and PFSG is never logged.
        Constants.VARIANT_NAME = "ym_gp";
        GameSplash splash = start();
        assertEquals(List.of("before", "showSplash"), splash.calls);
        assertEquals(0, logged("PFSG"));
    }

    @Test
    public void firstPermissionRequestAsksThroughPermissionUtil() {
        // A ydk of "1" makes requestPermissions ask, whereas "", "404" and "103" skip the request
        // in a later test.
        YMSDK.ydk = "1";
        dangerous("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        GameSplash splash = start();
        splash.requestPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // Only the first permission is denied; the rest stay 0, which is PERMISSION_GRANTED. One
        // denial is enough for result false and one RequestPermissionsFail log.
        int[] grants = new int[request.requestedPermissions.length];
        grants[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("before", "after", "result false"), splash.calls);
        assertEquals(1, logged("RequestPermissionsFail"));

        // A second request after the failure is expected to call only the after hook, with no new
        // result.
        splash.requestPermissions();
        assertEquals(List.of("before", "after", "result false", "after"), splash.calls);
    }

    @Test
    public void ydkEmpty404And103SkipTheRequestAndLaterStartsAskNothing() {
        // Each pass starts a fresh activity, so the expected list holds only that start's hooks,
        // and no permission request is ever recorded.
        for (String ydk : new String[]{"", "404", "103"}) {
            YMSDK.ydk = ydk;
            GameSplash splash = start();
            splash.requestPermissions();
            assertEquals(List.of("before", "after"), splash.calls);
            assertEquals(null, shadowOf(splash).getLastRequestedPermission());
        }
    }

    @Test
    public void grantedOrNothingToAskGivesTrueAndOtherCodesStopAfterClearingTheFlag() {
        YMSDK.ydk = "1";
        GameSplash splash = start();
        // No dangerous permissions are registered here, so there is nothing to ask and the result
        // comes back true at once.
        splash.requestPermissions();
        assertEquals(List.of("before", "after", "result true"), splash.calls);

        GameSplash other = start();
        // An unexpected request code, 7 with no permissions, is expected to log
        // RequestPermissionsFail once and make the next requestPermissions call only the after
        // hook.
        other.requestPermissionResult(7, new String[0], 0);
        other.requestPermissions();
        assertEquals(List.of("before", "after"), other.calls);
        assertEquals(1, logged("RequestPermissionsFail"));
    }

    @Test
    public void failedRequestEntersSplashWithFalse() {
        YMSDK.ydk = "1";
        dangerous("android.permission.READ_PHONE_STATE");
        GameSplash splash = start();
        // Clears the start's hooks so the list below holds only what the failed request causes.
        splash.calls.clear();
        // A host activity that holds no fragments cannot ask.
        PermissionUtil.requestPermission(Robolectric.buildActivity(Activity.class).get(), 100, splash);
        // The failed request is expected to go straight to showSplash and then report false.
        assertEquals(List.of("showSplash", "result false"), splash.calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void relaunchOverATaskWithBdUnionClosesAtOnce() throws Exception {
        // Reaches the private plugins map to make bdunionsdk look present for this launch only;
        // the finally removes it even if setup throws, so other tests see the map unchanged.
        Field field = YMSDK.class.getDeclaredField("plugins");
        field.setAccessible(true);
        Map<String, List<Object>> plugins = (Map<String, List<Object>>) field.get(YMSDK.getInstance());
        plugins.put("bdunionsdk", new ArrayList<>());
        GameSplash splash;
        try {
            ActivityController<GameSplash> relaunch = Robolectric.buildActivity(GameSplash.class);
            // Not being the task root marks this start as a relaunch over an existing task; with
            // bdunionsdk present the activity is expected to finish before any hook runs.
            shadowOf(relaunch.get()).setIsTaskRoot(false);
            splash = relaunch.setup().get();
        } finally {
            plugins.remove("bdunionsdk");
        }
        assertTrue(splash.isFinishing());
        assertEquals(List.of(), splash.calls);
    }
}
