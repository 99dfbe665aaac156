/*
 * Robolectric tests of OPPOAd against the OPPO ad SDK classes on the test classpath. MobAdManager
 * serves no ad unless handAd was called first, and lastAd exposes the newest ad object so a test
 * can fire its listener by hand. Each test records the SplashCallBack and LocalRewardCallback
 * calls in events and checks the lines logged under the statistics tag. MobAdManager is a
 * singleton, so its appId, lastAd and unused handed ads carry across tests; a step that needs
 * lastAd to be null sets it itself.
 */
package com.ym.sdk.ymad.localad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.ymad.callback.LocalRewardCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OPPOAdTest {

    private final List<String> events = new ArrayList<>();
    /**
     * JUnit creates the test class anew for each test, so each test gets a new activity, OPPOAd
     * and events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final OPPOAd ad = new OPPOAd();

    private final SplashCallBack splashCallBack = new SplashCallBack() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdFailed() {
            events.add("failed");
        }
    };

    private final LocalRewardCallback rewardCallback = new LocalRewardCallback() {
        @Override
        public void rewardFailed() {
            events.add("rewardFailed");
        }

        @Override
        public void getReward() {
            events.add("reward");
        }

        @Override
        public void adStatistics(String type, String event, String posId, String value) {
            // Records statistics as "event posId value", e.g. "onload rv1 oppo_RewardVideo"; the
            // type argument is left out.
            events.add(event + " " + posId + " " + value);
        }
    };

    private static List<String> statistics() {
        return ShadowLog.getLogsForTag("statistics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void splashShowsAndReportsItsEvents() {
        ad.init(activity, "app-1");
        assertEquals("app-1", MobAdManager.getInstance().appId);
        // One handed ad: the SplashAd that showSplash creates takes it and reports a show; without
        // it the creation would fail with code 1003.
        MobAdManager.getInstance().handAd();
        ad.showSplash(activity, new FrameLayout(activity), splashCallBack, "sp1", "Game", "1.0");
        SplashAd splash = (SplashAd) MobAdManager.getInstance().lastAd;
        // A click is expected to log an onclick statistic but add no callback event, while
        // dismissal maps to close.
        splash.listener.onAdClick();
        splash.listener.onAdDismissed();
        assertEquals(List.of("show", "close"), events);
        assertEquals(List.of("statistics: CMY, onshow, sp1_splash, oppo_splash, null, null",
                "statistics: CMY, onclick, sp1_splash, oppo_splash, null, null",
                "statistics: CMY, closed, sp1_splash, oppo_splash, null, null"), statistics());
    }

    @Test
    public void landscapeTakesTheLandSplashAndTooFewValuesNothing() {
        // In landscape the landscape splash class is used; no ad was handed in, so it fails and
        // the callback gets failed.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ad.showSplash(activity, new FrameLayout(activity), splashCallBack, "sp2", "Game", "1.0");
        assertTrue(MobAdManager.getInstance().lastAd instanceof LandSplashAd);
        assertEquals(List.of("failed"), events);

        MobAdManager.getInstance().lastAd = null;
        // With one value fewer, no version, no ad is created at all and no further callback fires.
        ad.showSplash(activity, new FrameLayout(activity), splashCallBack, "sp3", "Game");
        assertEquals(null, MobAdManager.getInstance().lastAd);
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void rewardVideoPlaysWhenLoadedAndRewardsAWatchToTheEnd() {
        // The ad is handed in only after initRewardVideo. The expected events show load success
        // (onload), the show call (oncall) and play start (onshow), all after showRewardVideo.
        ad.initRewardVideo(activity, "rv1");
        MobAdManager.getInstance().handAd();
        ad.showRewardVideo(rewardCallback);
        RewardVideoAd video = (RewardVideoAd) MobAdManager.getInstance().lastAd;
        video.listener.onVideoPlayComplete();
        video.listener.onReward();
        // A close after play complete and onReward gives one reward event; 30 is the playing time
        // passed to the close.
        video.listener.onVideoPlayClose(30);
        assertEquals(List.of("onload rv1 oppo_RewardVideo", "oncall rv1 oppo_RewardVideo",
                "onshow rv1 oppo_RewardVideo", "reward"), events);
    }

    @Test
    public void earlyCloseFailedLoadAndPlayErrorFailTheReward() {
        ad.initRewardVideo(activity, "rv2");
        // Keeps the ad object created by init; the later steps fire its listener directly, even
        // after further shows.
        RewardVideoAd video = (RewardVideoAd) MobAdManager.getInstance().lastAd;
        MobAdManager.getInstance().handAd();
        ad.showRewardVideo(rewardCallback);
        events.clear();
        // Closing after 3 without a completed play fails the reward and logs closed.
        video.listener.onVideoPlayClose(3);
        assertEquals(List.of("rewardFailed", "closed rv2 oppo_RewardVideo"), events);

        events.clear();
        // No ad is handed in now, so the load fails with 1003; this is expected to fail the reward
        // and report an RR event with that code.
        ad.showRewardVideo(rewardCallback);
        assertEquals(List.of("rewardFailed", "RR rv2 1003"), events);

        events.clear();
        // A play error fails the reward and adds no statistics event.
        video.listener.onVideoPlayError("decoder");
        assertEquals(List.of("rewardFailed"), events);
    }
}
