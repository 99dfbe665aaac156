package com.ym.sdk.constant;

import com.ym.sdk.YMSDK;

/**
 * 常量。
 */
public class Constants {

    /**
     * The build variant's name: the params value variantName.
     */
    public static String VARIANT_NAME = YMSDK.getParams("variantName");
}
