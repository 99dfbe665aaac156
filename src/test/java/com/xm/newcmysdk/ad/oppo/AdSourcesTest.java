/*
 * Exercises the OPPO ad sources (splash, banner, full-screen video, reward video and three native
 * layouts) through their init, load and show calls. Each test takes the SDK ad object MobAdManager
 * last created and fires its listener by hand. Every AdLifecycle callback is recorded with its
 * position id, so the tests assert exact event order. handAd or handNativeAd arms one successful
 * load, and without it the load fails with code 1003. ConstantsKt fills an empty failure message
 * with the hint for its code.
 */
package com.xm.newcmysdk.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdData;
import com.xm.cmycontrol.CMYSDK;
import com.xm.cmycontrol.adsource.AdLifecycle;
import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.oppoad.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdSourcesTest {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    /** The CMY host's part: records each event with the ad's position id. */
    private final AdLifecycle lifecycle = new AdLifecycle() {
        @Override
        public void onAdReady(IBaseAd ad, String msg) {
            events.add("ready " + ad.getPosId());
        }

        @Override
        public void onAdShow(IBaseAd ad, String msg) {
            events.add("show " + ad.getPosId());
        }

        @Override
        public void onAdClick(IBaseAd ad, String msg) {
            events.add("click " + ad.getPosId());
        }

        @Override
        public void onAdClose(IBaseAd ad, String msg) {
            events.add("close " + ad.getPosId());
        }

        @Override
        public void onAdFailed(IBaseAd ad, String code, String msg) {
            events.add("failed " + ad.getPosId() + " " + code + " " + msg);
        }

        @Override
        public void getReward(IBaseAd ad) {
            events.add("reward " + ad.getPosId());
        }

        @Override
        public void rewardFailed(IBaseAd ad) {
            events.add("rewardFailed " + ad.getPosId());
        }
    };

    /**
     * clickArea stores its map on CMYSDK.INSTANCE; clearing it after each test keeps one test's
     * click config out of the next.
     */
    @After
    public void noClickConfig() {
        CMYSDK.INSTANCE.setClickValue(null);
    }

    /**
     * This is the SDK ad object the source created most recently, so a test can read its params
     * and call its listener directly.
     */
    private static Object lastAd() {
        return MobAdManager.getInstance().lastAd;
    }

    @Test
    public void splashShowsClicksClosesAndIsDestroyed() {
        OPPOSplashAd splash = new OPPOSplashAd();
        splash.init(activity, lifecycle, "s1");
        MobAdManager.getInstance().handAd();
        splash.showAd(activity, container);
        SplashAd sdkAd = (SplashAd) lastAd();
        // The splash request carries "crackgame" as title and "1.0.1" as description, joined here
        // with one space.
        assertEquals("crackgame 1.0.1", sdkAd.params.title + " " + sdkAd.params.desc);
        // The show event is not fired by hand, so the source reports it itself during showAd.
        // onAdDismissed then maps to close, and the splash reports no ready event.
        sdkAd.listener.onAdClick();
        sdkAd.listener.onAdDismissed();
        // destroy must reach the SDK ad, which the test sees as its destroyed flag.
        splash.destroy();
        assertTrue(sdkAd.destroyed);
        assertEquals(List.of("show s1", "click s1", "close s1"), events);
    }

    @Test
    public void landscapeSplashFailureCarriesTheCodesHint() {
        // Landscape orientation makes the source create a LandSplashAd instead of a SplashAd. With
        // no handAd, the load fails with 1003 and that code's hint.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        OPPOSplashAd splash = new OPPOSplashAd();
        splash.init(activity, lifecycle, "s2");
        splash.showAd(activity, container);
        assertTrue(lastAd() instanceof LandSplashAd);
        assertEquals(List.of("failed s2 1003 " + ConstantsKt.codeToMsg(1003)), events);
    }

    @Test
    public void errorHintsFillOnlyAnEmptyMessage() {
        OPPOBanner banner = new OPPOBanner();
        // The banner is never initialised, so its position id is empty, which gives the double
        // space in the expected text. An empty message is replaced by codeToMsg's hint, a single
        // space is kept as it is, and a null lifecycle adds no event.
        ConstantsKt.onAdFail(lifecycle, banner, 10003, "");
        ConstantsKt.onAdFail(lifecycle, banner, 10003, " ");
        ConstantsKt.onAdFail(null, banner, 1, "");
        assertEquals(List.of("failed  10003 " + ConstantsKt.codeToMsg(10003), "failed  10003  "), events);
        // 10003 maps to its own hint, beginning with the ad-expired text, while a code that is not
        // listed, such as 77, gets the generic undocumented-code text.
        assertTrue(ConstantsKt.codeToMsg(10003).startsWith("广告过期"));
        assertTrue(ConstantsKt.codeToMsg(77).startsWith("此错误码未在文档中有标记"));
    }

    @Test
    public void bannerReadyMovesItsViewIntoTheContainer() {
        OPPOBanner banner = new OPPOBanner();
        banner.init(activity, lifecycle, "b1");
        // The ad view starts inside another parent, so showAd must detach it first; Android throws
        // when a view that already has a parent is added elsewhere.
        FrameLayout old = new FrameLayout(activity);
        old.addView(banner.getAdView());
        MobAdManager.getInstance().handAd();
        banner.showAd(container);
        assertSame(banner.getAdView(), container.getChildAt(0));
        assertEquals(0, old.getChildCount());
        BannerAd sdkAd = (BannerAd) lastAd();
        sdkAd.listener.onAdShow();
        sdkAd.listener.onAdClick();
        sdkAd.listener.onAdClose();
        // A second showAd with nothing armed reports failure 1003 rather than showing the first ad
        // again.
        banner.showAd(container);
        assertEquals(List.of("ready b1", "show b1", "click b1", "close b1",
                "failed b1 1003 " + ConstantsKt.codeToMsg(1003)), events);
    }

    @Test
    public void fullScreenVideoLoadsShowsAndReportsItsEvents() {
        OPPOFullScreenVideo video = new OPPOFullScreenVideo();
        video.init(activity, lifecycle, "f1");
        MobAdManager.getInstance().handAd();
        // loadAd reports ready and showAd reports show; only click and close are fired by hand.
        video.loadAd();
        video.showAd();
        InterstitialVideoAd sdkAd = (InterstitialVideoAd) lastAd();
        sdkAd.listener.onAdClick();
        sdkAd.listener.onAdClose();
        assertEquals(List.of("ready f1", "show f1", "click f1", "close f1"), events);
    }

    @Test
    public void rewardVideoRewardsAndFailsAnEarlyCloseOrAPlayError() {
        OPPORewardVideoAd video = new OPPORewardVideoAd();
        video.init(activity, lifecycle, "r1");
        MobAdManager.getInstance().handAd();
        video.loadAd();
        video.showAd();
        RewardVideoAd sdkAd = (RewardVideoAd) lastAd();
        // A landing-page close and play-complete add no event; onReward gives reward, and
        // onVideoPlayClose(30) then gives close.
        sdkAd.listener.onLandingPageClose();
        sdkAd.listener.onVideoPlayComplete();
        sdkAd.listener.onReward();
        sdkAd.listener.onVideoPlayClose(30);
        assertEquals(List.of("ready r1", "show r1", "reward r1", "close r1"), events);

        events.clear();
        // This second show reuses the loaded ad, so unlike the banner it adds no 1003 failure.
        // onVideoPlayClose(2) with no reward before it reports failure 10006, rewardFailed and
        // close. A play error reports failure with a null code and its text, followed by
        // rewardFailed.
        video.showAd();
        sdkAd.listener.onVideoPlayClose(2);
        sdkAd.listener.onVideoPlayError("decoder");
        assertEquals(List.of("failed r1 10006 " + ConstantsKt.codeToMsg(10006), "rewardFailed r1", "close r1",
                "failed r1 null decoder", "rewardFailed r1"), events);
    }

    /**
     * The texts are fixed; valid decides whether the source renders the ad, while ready is
     * reported either way.
     */
    private static NativeAdData nativeData(boolean valid) {
        return new NativeAdData("Title", "Desc", "Play", "http://localhost/img.png", "http://localhost/logo.png", valid);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeAdRendersIntoTheContainerAndReportsClicks() {
        OPPONativeAd ad = new OPPONativeAd();
        ad.init(activity, lifecycle, "n1");
        MobAdManager.getInstance().handNativeAd(List.of(nativeData(true)));
        ad.loadAd();
        ad.showAd(container);
        // The native source adds one root view with title, description and button texts filled in,
        // and tapping the image reports a click.
        View root = container.getChildAt(0);
        assertEquals("Title", text(root, R.id.title_tv));
        assertEquals("Desc", text(root, R.id.desc_tv));
        assertEquals("Play", text(root, R.id.click_bn));
        root.findViewById(R.id.img_iv).performClick();
        assertEquals(List.of("ready n1", "show n1", "click n1"), events);
    }

    @Test
    public void nativeLayoutsRenderTheirTextsAndAnEmptyListOrInvalidAdFails() {
        OPPONativeAdLarge large = new OPPONativeAdLarge();
        large.init(activity, lifecycle, "L");
        MobAdManager.getInstance().handNativeAd(List.of(nativeData(true)));
        large.loadAd();
        large.showAd(container);
        // The large layout joins title and description with two spaces into desc_tv, and its
        // top_rl area reports a click.
        assertEquals("Title  Desc", text(container.getChildAt(0), R.id.desc_tv));
        container.getChildAt(0).findViewById(R.id.top_rl).performClick();

        OPPONativeAdSmall small = new OPPONativeAdSmall();
        small.init(activity, lifecycle, "S");
        // An empty list and a null list both fail the load with a null code and the empty-data
        // text.
        MobAdManager.getInstance().handNativeAd(Collections.<INativeAdvanceData>emptyList());
        small.loadAd();
        MobAdManager.getInstance().handNativeAd(null);
        small.loadAd();

        OPPONativeAdMiddle middle = new OPPONativeAdMiddle();
        middle.init(activity, lifecycle, "M");
        MobAdManager.getInstance().handNativeAd(List.of(nativeData(false)));
        middle.loadAd();
        FrameLayout other = new FrameLayout(activity);
        // The invalid ad still reported ready, but showAd renders nothing into the container.
        middle.showAd(other);
        assertEquals(0, other.getChildCount());
        assertEquals(List.of("ready L", "show L", "click L", "failed S null 广告数据为空！",
                "failed S null 广告数据为空！", "ready M"), events);
    }

    /**
     * Loads and shows a small (position S) or middle (position M) native ad under the given click
     * config, and returns that ad's click_area view.
     */
    private ViewGroup clickArea(Map<String, List<String>> clickValue, boolean small) {
        CMYSDK.INSTANCE.setClickValue(clickValue);
        FrameLayout box = new FrameLayout(activity);
        MobAdManager.getInstance().handNativeAd(List.of(nativeData(true)));
        if (small) {
            OPPONativeAdSmall ad = new OPPONativeAdSmall();
            ad.init(activity, lifecycle, "S");
            ad.loadAd();
            ad.showAd(box);
        } else {
            OPPONativeAdMiddle ad = new OPPONativeAdMiddle();
            ad.init(activity, lifecycle, "M");
            ad.loadAd();
            ad.showAd(box);
        }
        return box.getChildAt(0).findViewById(R.id.click_area);
    }

    @Test
    public void clickAreaTakesItsHeightFromTheConfig() {
        float density = activity.getResources().getDisplayMetrics().density;
        // Key NativeAD_S matches the small layout. The first value is a height in dp, scaled by
        // display density and truncated, so 30 at density 1.5 gives 45 px. The second value
        // switches the area on.
        ViewGroup area = clickArea(Map.of("NativeAD_S", List.of("30", "true")), true);
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals((int) (30 * density), area.getLayoutParams().height);
        area.performClick();
        assertEquals("click S", events.get(events.size() - 1));

        // "TRUE" also switches the area on, so the flag is compared without regard to case.
        ViewGroup middle = clickArea(Map.of("NativeAD_M", List.of("45", "TRUE")), false);
        assertEquals(View.VISIBLE, middle.getVisibility());
        assertEquals((int) (45 * density), middle.getLayoutParams().height);

        // The area stays hidden for a height of 0, a false flag, a key for the other layout, or no
        // config at all.
        assertEquals(View.GONE, clickArea(Map.of("NativeAD_S", List.of("0", "true")), true).getVisibility());
        assertEquals(View.GONE, clickArea(Map.of("NativeAD_M", List.of("45", "false")), false).getVisibility());
        assertEquals(View.GONE, clickArea(Map.of("NativeAD_M", List.of("45", "true")), true).getVisibility());
        assertEquals(View.GONE, clickArea(null, false).getVisibility());
    }
}
