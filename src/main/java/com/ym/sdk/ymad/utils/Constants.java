package com.ym.sdk.ymad.utils;

/**
 * 常量。
 */
public class Constants {

    /**
     * One log tag is shared by every log call in this ad module.
     */
    public static final String TAG = "ymad_oppo";

    /**
     * The reward video's position id, set by its init; statistics carry it.
     */
    public static String OPPO_VIDEO_ID = "";
}
