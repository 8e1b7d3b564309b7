package com.jalrator.videostatus;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {
    /**
     * Network types 0 and 1 are mobile and Wi-Fi. A connection that is still connecting counts as
     * online.
     */
    public static boolean isInternetOn(Activity context) {
        boolean status = false;
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService("connectivity");
        if (connec.getNetworkInfo(0) != null && (connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING) || connec.getNetworkInfo(1) != null && (connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        // Every path past the check above returns false.
        if (connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED) {
            status = false;
        }
        return status;
    }
}
