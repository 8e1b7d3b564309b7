package com.jalrator.videostatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The connection check and the alert that the screens show when it fails.
 */
public class InterAd {
    /**
     * Every caller passes its activity, which is what Internet's check takes.
     */
    public static boolean isInternetOn(Context context) {
        // A context that is not an Activity fails this cast.
        return Internet.isInternetOn((Activity) context);
    }

    public static void alert(Context context) {
        // The null listener leaves OK to just close the alert.
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("An internet connection is required.")
                .setPositiveButton("OK", null)
                .show();
    }
}
