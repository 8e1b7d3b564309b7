// Stand-in for the ad service's AdRequest: an ad service is not rebuilt, so a request holds
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code an ad service reports when it has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
