// Stand-in for the ad service's AdListener (outside code no registry serves): an ad service is
// not rebuilt, so this stand-in never has an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
