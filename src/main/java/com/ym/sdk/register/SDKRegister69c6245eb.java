/*
 * Describes the Allot SDK to the router: its name, its SDK class, and a JSON map from the IPay and
 * IUser interfaces to their implementing classes.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister69c6245eb implements IRegisterRouter {


    @Override
    public String getName() {
        return "Allot";
    }

    @Override
    public String getSdkClass() {
        return "com.ym.sdk.allot.AllotSDK";
    }

    @Override
    public String getPluginClass() {
        return "{\"com.ym.sdk.base.IPay\":\"com.ym.sdk.allot.AllotPay\",\"com.ym.sdk.base.IUser\":\"com.ym.sdk.allot.AllotUser\"}";
    }

    @Override
    public Integer getLevel() {
        // The largest possible int is reported as this entry's level.
        return Integer.MAX_VALUE;
    }



}
