/*
 * Reads the active network from ConnectivityManager and reduces it to a yes/no answer or a 0/1/2
 * code.
 */
package com.velvelor.android.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkHelper {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when no network is active, and both callers treat that case as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 no network, 1 wifi, 2 mobile (other connection types also give 0).
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // For example a connected ethernet or VPN network has another type and gives 0, the same
        // code as offline.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }
}
