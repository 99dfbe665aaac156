/*
 * Adapts the push setup to the SDK's IUser plugin interface. init looks up the OppoPushSdk object
 * that YMSDK holds under the class's simple name and passes it the activity. isSupportMethod
 * checks names against supportMethod through Arrays.contain, and every other IUser callback has an
 * empty body.
 */
package com.ym.sdk.oppopush;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IUser;
import com.ym.sdk.utils.Arrays;

public final class OppoPushSdkUser implements IUser {


    /**
     * The names isSupportMethod checks against, including the empty entry.
     */
    final static String[] supportMethod = {
            "init","",
    };

    @Override
    public void init(Activity activity) {
        OppoPushSdk sdk = (OppoPushSdk) YMSDK.getSdkObject(OppoPushSdk.class.getSimpleName());
        sdk.initUser(activity);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportMethod,method);
    }

    @Override
    public void ADEvent(String value, String result) {

    }

    @Override
    public void SendEvent(String value1, String value2, String result) {

    }

    @Override
    public void gameEvent(String level, String result) {

    }

    @Override
    public void CountlyLevel(String level, String result) {

    }

    @Override
    public void login() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void aboutInfo() {

    }

    @Override
    public void moreGame() {

    }

    @Override
    public void receiveMessage(String message) {

    }


}
