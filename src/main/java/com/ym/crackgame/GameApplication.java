package com.ym.crackgame;

import android.app.Application;

import com.ym.sdk.YMSDK;

/**
 * The app's start: sets up YMSDK (params, SDK routers, activity tracking) before any activity.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so YMSDK's lifecycle callbacks see the first
        // activity.
        YMSDK.getInstance().init(this);
    }
}
