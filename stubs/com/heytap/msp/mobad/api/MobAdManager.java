// Stand-in for the OPPO ad SDK's manager (com.heytap.msp.mobad): no ad server here. It serves no ads
// unless a test hands one in first; then the next load takes it.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public class MobAdManager {
    /** The no-ad code that every load answers when no ad was handed in. */
    public static final int NO_AD = 1003;
    private static final MobAdManager INSTANCE = new MobAdManager();

    public String appId;
    /** The newest splash, banner or video ad object; its listener lets a test fire what a person does with the ad. */
    public Object lastAd;
    private int handedAds;
    private List<INativeAdvanceData> handedNative;
    private boolean nativeHanded;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
    }

    /** A test's call: the next load of a splash, banner or video ad succeeds. */
    public void handAd() {
        handedAds++;
    }

    /** A test's call: the next native load succeeds with this list (null and empty ones too). */
    public void handNativeAd(List<INativeAdvanceData> dataList) {
        handedNative = dataList;
        nativeHanded = true;
    }

    public boolean takeAd() {
        if (handedAds == 0) {
            return false;
        }
        handedAds--;
        return true;
    }

    public boolean takeNative() {
        boolean handed = nativeHanded;
        nativeHanded = false;
        return handed;
    }

    public List<INativeAdvanceData> handedNative() {
        return handedNative;
    }
}
