package com.ym.sdk.router;

/**
 * A route to one SDK: YMSDK finds the routers through ServiceLoader and loads them by level. The
 * plugin string is JSON mapping each interface to its implementing class.
 */
public interface IRegisterRouter {

    String getName();

    String getSdkClass();

    String getPluginClass();

    /**
     * The level is a boxed Integer, so callers must allow for a null.
     */
    Integer getLevel();
}
