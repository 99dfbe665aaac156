package com.ym.sdk.base;

import android.app.Activity;

/**
 * The user plugin of an SDK: YMSDK hands it the app's messages that isSupportMethod accepts.
 */
public interface IUser {

    /**
     * The activity comes from YMSDK.getTopActivity and is null when no activity is alive.
     */
    void init(Activity activity);

    /**
     * YMSDK asks this first and hands over only the methods it accepts.
     */
    boolean isSupportMethod(String method);

    void ADEvent(String value, String result);

    void SendEvent(String value1, String value2, String result);

    void gameEvent(String level, String result);

    void CountlyLevel(String level, String result);

    void login();

    void exit();

    void aboutInfo();

    void moreGame();

    void receiveMessage(String message);
}
