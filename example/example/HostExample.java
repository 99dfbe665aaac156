/*
 * Drives the host-side code and each ad source class in one Robolectric test, printing every event
 * so the console reads as a trace. A splash activity subclass and one AdLifecycle print each hook
 * they receive. The test walks through the privacy dialog, a push registration, each ad source
 * through init, load and show, the local ad host's splash and reward flows, and a few library
 * classes. Before most loads it hands the ad manager an ad with handAd or handNativeAd, and it
 * fires SDK listeners directly where a served ad would.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.params.NativeAdData;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.nearx.cloudconfig.bean.ConfigTrace;
import com.heytap.nearx.cloudconfig.bean.QueryParams;
import com.heytap.nearx.cloudconfig.file.ConfigFileStore;
import com.selvatix.nativead.OppoNativeAd;
import com.xm.cmycontrol.CMYSDK;
import com.xm.cmycontrol.adsource.AbsMultiNativeItem;
import com.xm.cmycontrol.adsource.AdLifecycle;
import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.xm.cmycontrol.utils.EncryptionUtils;
import com.xm.newcmysdk.ad.oppo.OPPOBanner;
import com.xm.newcmysdk.ad.oppo.OPPOFullScreenVideo;
import com.xm.newcmysdk.ad.oppo.OPPONativeAd;
import com.xm.newcmysdk.ad.oppo.OPPONativeAdLarge;
import com.xm.newcmysdk.ad.oppo.OPPONativeAdMiddle;
import com.xm.newcmysdk.ad.oppo.OPPONativeAdSmall;
import com.xm.newcmysdk.ad.oppo.OPPORewardVideoAd;
import com.xm.newcmysdk.ad.oppo.OPPOSplashAd;
import com.xm.newcmysdk.bean.FusionData;
import com.ym.sdk.YMSDK;
import com.ym.sdk.oppo.FloatView;
import com.ym.sdk.splash.BaseSplashActivity;
import com.ym.sdk.ymad.callback.LocalRewardCallback;
import com.ym.sdk.ymad.localad.oppo.OPPOAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The hosts' part, under Robolectric: a game's splash activity, its message to the push plug-in,
 * the CMY host driving each ad source, the ymad host driving OPPOAd, and one caller of each library
 * part. The OPPO ad stand-in serves no ads; where an ad is handed to it first, that load succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The game's splash activity. */
    public static class GameSplash extends BaseSplashActivity {
        /**
         * Each hook only prints its name, so the console shows the order in which the splash base
         * class calls these four hooks.
         */
        @Override
        public void showSplash() {
            System.out.println("  game: showSplash");
        }

        @Override
        public void requestPermissionBefore() {
            System.out.println("  game: requestPermissionBefore");
        }

        @Override
        public void requestPermissionAfter() {
            System.out.println("  game: requestPermissionAfter");
        }

        @Override
        public void requestPermissionResultCallback(boolean result) {
            System.out.println("  game: permissions granted " + result);
        }
    }

    /** The CMY host's lifecycle: prints each event. */
    static final AdLifecycle LIFECYCLE = new AdLifecycle() {
        @Override
        public void onAdReady(IBaseAd ad, String msg) {
            print(ad, "ready");
        }

        @Override
        public void onAdShow(IBaseAd ad, String msg) {
            print(ad, "show");
        }

        @Override
        public void onAdClick(IBaseAd ad, String msg) {
            print(ad, "click");
        }

        @Override
        public void onAdClose(IBaseAd ad, String msg) {
            print(ad, "close");
        }

        @Override
        public void onAdFailed(IBaseAd ad, String code, String msg) {
            // Only the first line of msg is printed. split returns the whole text when there is no
            // line break, and a null msg would throw here.
            print(ad, "failed " + code + ": " + msg.split("\n")[0]);
        }

        @Override
        public void getReward(IBaseAd ad) {
            print(ad, "reward");
        }

        @Override
        public void rewardFailed(IBaseAd ad) {
            print(ad, "rewardFailed");
        }
    };

    static void print(IBaseAd ad, String event) {
        // Prints the class's simple name with the position id, so events from different source
        // classes sharing one lifecycle can be told apart.
        System.out.println("  " + ad.getClass().getSimpleName() + " " + ad.getPosId() + ": " + event);
    }

    static void logs(String tag) {
        // Prints only this tag's captured lines but clears the logs of every tag, so each call
        // shows just what was logged since the previous call.
        ShadowLog.getLogsForTag(tag).forEach(l -> System.out.println("  log " + tag + ": " + l.msg));
        ShadowLog.clear();
    }

    static MobAdManager ads() {
        return MobAdManager.getInstance();
    }

    static NativeAdData nativeAd(String title) {
        return new NativeAdData(title, "a short description", "Play", "http://localhost/cover.png", null, true);
    }

    @Test
    public void hosts() throws Exception {
        System.out.println("== The game: splash flow, first start");
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        // Assumes a dialog was shown during setup. If none was, getLatestDialog returns null and
        // the next line throws.
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("  dialog: " + shadowOf(privacy).getTitle());
        // Clicks the positive button, then idles the main looper so anything its listener posted
        // runs before the YMSDK logs are read.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        logs("YMSDK");

        System.out.println("== The game: sendAppMessage(\"OppoPush\", \"init\")");
        // sendAppMessage finds the router registered under this name and calls init with the top
        // activity on each of its IUser plugins that supports init. If no such router is loaded,
        // it only logs.
        YMSDK.getInstance().sendAppMessage("OppoPush", "init");
        // Calls the push manager's stored callback directly with code 0 and a fixed register id.
        // The push_oppo logs then show how the plug-in handled the registration.
        HeytapPushManager.callback.onRegister(0, "example-register-id");
        logs("push_oppo");

        System.out.println("== The CMY host: each ad source");
        FrameLayout container = new FrameLayout(splash);
        OPPOSplashAd cmySplash = new OPPOSplashAd();
        cmySplash.init(splash, LIFECYCLE, "splash-1");
        // The first showAd runs before any ad is handed to the manager, so the lifecycle output
        // shows that case; the second showAd follows handAd.
        cmySplash.showAd(splash, container);
        ads().handAd();
        cmySplash.showAd(splash, container);
        ((SplashAd) ads().lastAd).listener.onAdDismissed();
        cmySplash.destroy();

        OPPOBanner banner = new OPPOBanner();
        banner.init(splash, LIFECYCLE, "banner-1");
        ads().handAd();
        banner.showAd(container);
        // Compares by reference, so this prints true only if the container's first child is the
        // banner's own view object.
        System.out.println("  banner view in the container: " + (container.getChildAt(0) == banner.getAdView()));

        OPPOFullScreenVideo fullVideo = new OPPOFullScreenVideo();
        fullVideo.init(splash, LIFECYCLE, "full-1");
        ads().handAd();
        fullVideo.loadAd();
        fullVideo.showAd();

        OPPORewardVideoAd rewardVideo = new OPPORewardVideoAd();
        rewardVideo.init(splash, LIFECYCLE, "reward-1");
        ads().handAd();
        rewardVideo.loadAd();
        rewardVideo.showAd();
        // Calls the reward source's callbacks in the order of a full playback: complete, then
        // reward, then close with the value 30.
        rewardVideo.onVideoPlayComplete();
        rewardVideo.onReward();
        rewardVideo.onVideoPlayClose(30);

        // CMYSDK.clickValue is null until set. This sets the key NativeAD_S to the list "40",
        // "true" before the native ads are created.
        CMYSDK.INSTANCE.setClickValue(Map.of("NativeAD_S", List.of("40", "true")));
        for (com.xm.cmycontrol.adsource.INativeAd ad : List.of(new OPPONativeAd(), new OPPONativeAdSmall(),
                new OPPONativeAdMiddle(), new OPPONativeAdLarge())) {
            ad.init(splash, LIFECYCLE, ad.getClass().getSimpleName());
            ads().handNativeAd(List.of(nativeAd("A game")));
            ad.loadAd();
            FrameLayout box = new FrameLayout(splash);
            ad.showAd(box);
            AppStart.print(box, "    ");
            // findViewById returns null if showAd put no view with the id click_bn into the box,
            // and performClick would then throw a NullPointerException.
            box.findViewById(com.xm.oppoad.R.id.click_bn).performClick();
        }

        OppoNativeAd item = new OppoNativeAd(splash, "multi-1", container);
        item.setMAdCallback(new AbsMultiNativeItem.MultiNativeCallback() {
            @Override
            public void adReady(Object data) {
                System.out.println("  OppoNativeAd: adReady");
            }

            @Override
            public void adShow() {
                System.out.println("  OppoNativeAd: adShow");
            }

            @Override
            public void adClick() {
                System.out.println("  OppoNativeAd: adClick");
            }

            @Override
            public void adError(String code, String msg) {
                System.out.println("  OppoNativeAd: adError " + code + " " + msg);
            }
        });
        // The first loadAd runs with no native ad handed in, so any adError shows up there; the
        // second runs after handNativeAd.
        item.loadAd();
        ads().handNativeAd(List.of(nativeAd("Multi")));
        item.loadAd();
        // From Java, a Kotlin (ViewGroup) -> Unit is a Function1 whose lambda must return a value,
        // so it returns null where Kotlin expects Unit.
        item.showAd(group -> {
            System.out.println("  OppoNativeAd shown in its container: " + (group == container));
            return null;
        });

        System.out.println("== The ymad host: OPPOAd");
        OPPOAd localAd = new OPPOAd();
        localAd.init(splash, "example-app-id");
        ads().handAd();
        localAd.showSplash(splash, container, new SplashCallBack() {
            @Override
            public void onAdShow() {
                System.out.println("  splash: onAdShow");
            }

            @Override
            public void onAdClose() {
                System.out.println("  splash: onAdClose");
            }

            @Override
            public void onAdFailed() {
                System.out.println("  splash: onAdFailed");
            }
        }, "local-splash", "A game", "1.0.1");
        // Prints what was logged under the statistics tag, the tag that SmallProgramMain logs
        // with.
        logs("statistics");
        LocalRewardCallback reward = new LocalRewardCallback() {
            @Override
            public void rewardFailed() {
                System.out.println("  reward: rewardFailed");
            }

            @Override
            public void getReward() {
                System.out.println("  reward: getReward");
            }

            @Override
            public void adStatistics(String type, String event, String posId, String value) {
                System.out.println("  reward statistics: " + type + " " + event + " " + posId + " " + value);
            }
        };
        localAd.initRewardVideo(splash, "local-reward");
        ads().handAd();
        localAd.showRewardVideo(reward);
        // Takes the reward video created by showRewardVideo from lastAd and fires its listener's
        // complete and reward events directly. The second showRewardVideo then runs after those
        // events.
        RewardVideoAd video = (RewardVideoAd) ads().lastAd;
        video.listener.onVideoPlayComplete();
        video.listener.onReward();
        localAd.showRewardVideo(reward);

        System.out.println("== Library parts");
        FloatView floatView = new FloatView(splash);
        floatView.setOnClickListener(v -> System.out.println("  FloatView: tapped"));
        floatView.show();
        // The first down/up pair moves 5 by 2 pixels; the second drags to x = 5 before release.
        // Whether each pair counts as a tap or a drag depends on FloatView's own handling, and the
        // printed alpha shows its state after the drag.
        floatView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 300, 300, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 305, 302, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 300, 300, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 5, 300, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 300, 0));
        System.out.println("  FloatView released at the left edge: alpha " + floatView.getAlpha());
        floatView.hide();
        shadowOf(Looper.getMainLooper()).idle();

        FusionData fusion = new FusionData(List.of("o", "v"), List.of("b", "30", "45"));
        fusion.setProportionalModeParameters(List.of("1", "1", "2"));
        System.out.println("  FusionData: mode " + fusion.getAdvertisingModel() + ", time " + fusion.getTime()
                + ", click probability " + fusion.getClickProbability() + ", weights " + fusion.getProportionalModeParameters());

        // Prints the encrypted text next to the result of decrypting it, so any mismatch with the
        // input shows at once.
        String sealed = EncryptionUtils.encrypt("hello, config");
        System.out.println("  EncryptionUtils: " + sealed + " -> " + EncryptionUtils.decrypt(sealed));

        // The temp directory holds a TapManifest naming config ads at version 2 with one content,
        // banner, and a file banner_2. ConfigFileStore is built with the same id, path and
        // version, and queryConfigs with default params prints what it finds.
        File dir = Files.createTempDirectory("config").toFile();
        Files.writeString(new File(dir, "TapManifest").toPath(),
                "{\"configId\":\"ads\",\"version\":2,\"configContents\":[{\"configId\":\"banner\"}]}");
        Files.writeString(new File(dir, "banner_2").toPath(), "{}");
        System.out.println("  ConfigFileStore: " + new ConfigFileStore(new ConfigTrace("ads", dir.getPath(), 2, 0, 0))
                .queryConfigs(new QueryParams()));
    }
}
