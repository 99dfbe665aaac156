package com.ym.sdk.oppopush;

/**
 * 常量。
 */
class Constants {

	/**
	 * LOG标签。
	 */
    public static final String TAG = "push_oppo";
    
}
