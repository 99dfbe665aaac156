/*
 * Drives OppoNativeAd, a native ad item that loads through MobAdManager and renders into the
 * container given at construction. Each MultiNativeCallback call is recorded as a string, so tests
 * assert the exact order. handNativeAd supplies the ads that one load receives, and a load with
 * nothing handed fails with code 1003 and an empty message.
 */
package com.selvatix.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdData;
import com.xm.cmycontrol.adsource.AbsMultiNativeItem;
import com.xm.oppoad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OppoNativeAdTest {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * Every item shares the test's activity and container, so checks on the container read what
     * showAd rendered.
     */
    private OppoNativeAd item(String posId) {
        OppoNativeAd ad = new OppoNativeAd(activity, posId, container);
        ad.setMAdCallback(new AbsMultiNativeItem.MultiNativeCallback() {
            @Override
            public void adReady(Object data) {
                // adReady receives the SDK's INativeAdvanceData, so its title shows which ad was
                // loaded.
                events.add("ready " + ((INativeAdvanceData) data).getTitle());
            }

            @Override
            public void adShow() {
                events.add("show");
            }

            @Override
            public void adClick() {
                events.add("click");
            }

            @Override
            public void adError(String code, String msg) {
                events.add("error " + code + " " + msg);
            }
        });
        return ad;
    }

    @Test
    public void readyAdRendersIntoItsContainerAndReportsShowAndClick() {
        OppoNativeAd ad = item("m1");
        MobAdManager.getInstance().handNativeAd(List.of(
                new NativeAdData("Title", "Desc", "Go", "http://localhost/a.png", "http://localhost/logo.png", true)));
        ad.loadAd();
        List<ViewGroup> shownIn = new ArrayList<>();
        // The container arrives through this callback, and assertSame below proves it is the
        // constructor's container; the lambda returns null because it must return a value.
        ad.showAd(group -> {
            shownIn.add(group);
            return null;
        });
        assertSame(container, shownIn.get(0));
        // The ad's call-to-action text lands on the click_bn button, and tapping that button
        // reports a click after the show.
        TextView button = container.findViewById(R.id.click_bn);
        assertEquals("Go", button.getText().toString());
        button.performClick();
        assertEquals(List.of("ready Title", "show", "click"), events);
    }

    @Test
    public void emptyListFailedLoadAndInvalidAdGiveErrorsAndNoShow() {
        OppoNativeAd ad = item("m2");
        // The first load gets an empty list and reports error null with the empty-data text. The
        // second has nothing handed and reports 1003 with an empty message. The third gets an ad
        // marked invalid and still reports ready.
        MobAdManager.getInstance().handNativeAd(Collections.<INativeAdvanceData>emptyList());
        ad.loadAd();
        ad.loadAd();
        MobAdManager.getInstance().handNativeAd(List.of(new NativeAdData("T", "D", "B", null, null, false)));
        ad.loadAd();
        // After the invalid ad, showAd renders nothing and never calls this lambda, so "shown"
        // never appears and the container stays empty.
        ad.showAd(group -> {
            events.add("shown");
            return null;
        });
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("error null 广告数据为空！", "error 1003 ", "ready T"), events);
    }
}
