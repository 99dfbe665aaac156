package com.ym.crackgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {

    @Test
    public void launcherShowsNoticeThenOpensGame() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(YMSDK.mainappref.getPackageName());
        ResolveInfo info = YMSDK.mainappref.getPackageManager().queryIntentActivities(launch, 0).get(0);
        HealthActivity activity = (HealthActivity) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(HealthActivity.class), launch).setup().get();

        TextView soft = activity.findViewById(R.id.health_soft_tv);
        assertEquals("著作权人：示例软件有限公司", soft.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.soft_company_linearLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.soft_registration_number).getVisibility());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
