/*
 * Reports whether the mobile or Wi-Fi network is connected or still connecting, using the platform
 * ConnectivityManager.
 */
package com.jalrator.videostatus;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {
    /**
     * Only mobile and Wi-Fi networks are checked. A connection that is still connecting counts as
     * online.
     */
    public static boolean isInternetOn(Activity context) {
        boolean status = false;
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network type is null-checked before its state is read. For example, with no mobile
        // network and Wi-Fi CONNECTING, the result is true.
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        // status starts false and this branch only sets it to false again, so every path past the
        // first check returns false.
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED) {
            status = false;
        }
        return status;
    }
}
