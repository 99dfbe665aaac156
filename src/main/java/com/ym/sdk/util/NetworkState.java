/*
 * Asks ConnectivityManager for the active network on every call, so the answer reflects that
 * moment and nothing is cached between calls.
 */
package com.ym.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network type: -1 no network, 1 Wi-Fi, 0 any other (mobile).
 */
public class NetworkState {

    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An absent active network and one that exists but is not yet connected both count as no
        // network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
