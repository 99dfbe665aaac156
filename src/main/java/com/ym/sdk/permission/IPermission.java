package com.ym.sdk.permission;

/**
 * Answer of PermissionUtil.requestPermission: result is 1 when every permission was granted, else 0.
 */
public interface IPermission {

    void requestPermissionResult(int code, String[] permissions, int result);

    /**
     * msg is the exception's message, or "null" when it has none.
     */
    void requestErrorCallback(int code, String msg);
}
