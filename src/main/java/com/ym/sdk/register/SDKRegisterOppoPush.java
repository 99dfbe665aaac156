package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

/**
 * Route for the "OppoPush" SDK. The plugin string is JSON mapping each interface to its implementing
 * class.
 */
public final class SDKRegisterOppoPush implements IRegisterRouter {


    @Override
    public String getName() {
        return "OppoPush";
    }

    @Override
    public String getSdkClass() {
        return "com.ym.sdk.oppopush.OppoPushSdk";
    }

    @Override
    public String getPluginClass() {
        // One entry maps the IUser interface to this SDK's user class; the escaped quotes keep the
        // JSON valid.
        return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.oppopush.OppoPushSdkUser\"}";
    }

    @Override
    public Integer getLevel() {
        // Routers load in level order, and this one sits at level 1.
        return 1;
    }



}
