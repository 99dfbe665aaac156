/*
 * Holds the string keys that tag distribution channels, ad modes and the variant parameter, and
 * resolves the channel for this build. getChannel draws the OPPO entry from one of two parallel
 * sets, the short channel names or the numeric ad-mode strings.
 */
package com.ym.crackgame;

import com.ym.sdk.YMSDK;

class Constants {

    public static final String TAG = "crack";
    public static final String CHANNEL_FREE = "mianfei";
    public static final String CHANNEL_HW = "hwad";
    public static final String CHANNEL_VIVO_NO_AD = "ym_vivo";
    public static final String CHANNEL_OPPO_NO_AD = "ym_oppo";
    public static final String CHANNEL_ESS = "cy_233";
    public static final String DESC_KS = "ks";
    public static final String DESC_HW_MIX = "ym_cy_hwad";//华为混合包
    public static final String DESC_XIAOWO = "xiaowo";
    public static final String DESC_XIAOMI = "xmad";


    public static final String CHANNEL_NAME_DY = "dy";//抖音
    public static final String CHANNEL_NAME_VIVO = "vivo";
    public static final String CHANNEL_NAME_OPPO = "oppo";
    public static final String CHANNEL_NAME_HUAWEI = "hw";
    public static final String CHANNEL_NAME_XIAOMI = "mi";
    public static final String CHANNEL_NAME_HUAWEI_HAIWAI = "hw_hw";
    public static final String CHANNEL_NAME_ESS = "ess";
    public static final String CHANNEL_NAME_UC = "uc";
    public static final String CHANNEL_NAME_BAIDU = "bd";
    public static final String CHANNEL_NAME_MTG = "mtg";
    public static final String CHANNEL_NAME_TOUTIAO = "tt";
    public static final String CHANNEL_NAME_GOOGLE_PLAY = "gp";

    /**
     * The ad-mode codes are strings rather than ints, so callers must compare them with equals and
     * not by number.
     */
    public static final String AD_TYPE_REWARD = "RewardVideoAD";
    public static final String AD_MODE_VIVO = "1";
    public static final String AD_MODE_OPPO = "2";
    public static final String AD_MODE_DOUYIN = "3";
    public static final String AD_MODE_XIAOMI = "4";
    public static final String AD_MODE_HUAWEI = "5";
    public static final String AD_MODE_HUAWEI_HAIWAI = "6";
    public static final String AD_MODE_ESS = "7";
    public static final String AD_MODE_UC = "8";
    public static final String AD_MODE_BAIDU = "9";
    public static final String YDK_99 = "99";
    public static final String AD_MODE_TOUTIAO = "10";
    public static final String AD_MODE_MTG = "11";
    public static final String AD_MODE_GOOGLE_PLAY = "50";

    public static final String VARIANT_NAME = "variantName";

    /**
     * Example: getChannel(true) gives "oppo" and getChannel(false) gives "2". The flag picks the
     * naming scheme, while the channel itself is fixed to OPPO.
     */
    public static String getChannel(boolean byName) {
        String channel;
        if (byName) {
            channel = CHANNEL_NAME_OPPO;
        } else {
            channel = AD_MODE_OPPO;
        }

        return channel;
    }

    /**
     * Read once, when the class is first initialized, so YMSDK must have its parameters loaded
     * before any Constants member is touched. Later changes to the parameter are never seen.
     */
    public static final String VARIANT = YMSDK.getParams(Constants.VARIANT_NAME);
}
