package com.ym.sdk.splash;

/**
 * What the game's splash activity does at each stage of BaseSplashActivity's flow.
 */
public interface SplashCallback {

    void showSplash();

    /**
     * The before and after hooks bracket the permission request in the splash flow.
     */
    void requestPermissionBefore();

    void requestPermissionAfter();

    /**
     * Receives the permission request's outcome as a single flag.
     */
    void requestPermissionResultCallback(boolean result);
}
