/*
 * Runs HealthActivity, the notice screen that opens UnityPlayerActivity after a delay. The company
 * and registration-number lines depend on YMSDK.ydk and the package name. Tapping age tips opens a
 * dialog that stops the timed jump until it is closed, and an ageTipsContent entry in YMSDK's
 * params replaces the dialog text. Tests that change YMSDK's static fields restore them in finally
 * blocks so later tests see the defaults.
 */
package com.ym.crackgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.youmeng.crackgame.R;
import com.ym.sdk.YMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {

    @Test
    public void launcherShowsNoticeThenOpensGame() throws Exception {
        // Resolves the app's launcher activity from the manifest and builds that class, which must
        // be HealthActivity or a subclass of it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(YMSDK.mainappref.getPackageName());
        ResolveInfo info = YMSDK.mainappref.getPackageManager().queryIntentActivities(launch, 0).get(0);
        HealthActivity activity = (HealthActivity) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(HealthActivity.class), launch).setup().get();

        TextView soft = activity.findViewById(R.id.health_soft_tv);
        assertEquals("著作权人：示例软件有限公司", soft.getText().toString());
        // With the default settings the company line is shown and the registration number stays
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.soft_company_linearLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.soft_registration_number).getVisibility());

        // Within four seconds of main-looper time, the activity has started the game and finished
        // itself.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ageTipsTapCancelsTheJumpAndItsCloseOpensTheGame() throws Exception {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // Tapping the age tips opens a dialog that shows the default age-tips string.
        activity.findViewById(R.id.age_tips).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_age_tips_content);
        assertEquals(activity.getString(R.string.age_tips_content), content.getText().toString());

        // Five seconds pass with no start, which shows the tap cancelled the timed jump; closing
        // the dialog then starts the game.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.close_age_tips).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // params is a private static Properties on YMSDK, so the test reaches it by reflection to
        // add a remote age-tips text.
        Field field = YMSDK.class.getDeclaredField("params");
        field.setAccessible(true);
        Properties params = (Properties) field.get(null);
        params.setProperty("ageTipsContent", "适龄提示：8岁以上");
        try {
            HealthActivity again = Robolectric.buildActivity(HealthActivity.class).setup().get();
            again.findViewById(R.id.age_tips).performClick();
            TextView remote = ShadowDialog.getLatestDialog().findViewById(R.id.tv_age_tips_content);
            assertEquals("适龄提示：8岁以上", remote.getText().toString());
        } finally {
            // The entry is removed in finally so it cannot leak into other tests that share the
            // static Properties.
            params.remove("ageTipsContent");
        }
    }

    @Test
    public void companyLinesFollowYdkAndTheRegistrationNumberTheOppoPackage() {
        Context app = YMSDK.mainappref;
        try {
            // A ydk of 7 hides the company lines.
            YMSDK.ydk = "7";
            HealthActivity other = Robolectric.buildActivity(HealthActivity.class).setup().get();
            assertEquals(View.GONE, other.findViewById(R.id.soft_company_linearLayout).getVisibility());

            YMSDK.ydk = "103";
            // A ydk of 103 together with a package name ending in nearme.gamecenter makes the
            // registration number visible with its text.
            YMSDK.mainappref = new ContextWrapper(app) {
                @Override
                public String getPackageName() {
                    return "com.youmeng.crackgame.nearme.gamecenter";
                }
            };
            HealthActivity oppo = Robolectric.buildActivity(HealthActivity.class).setup().get();
            TextView number = oppo.findViewById(R.id.soft_registration_number);
            assertEquals(View.VISIBLE, number.getVisibility());
            assertEquals("软著登记号：2026SR0000000", number.getText().toString());
        } finally {
            // These statics are restored because later tests expect an empty ydk and the real
            // application context.
            YMSDK.ydk = "";
            YMSDK.mainappref = app;
        }
    }
}
