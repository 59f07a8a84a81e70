// Stand-in for Google's mobile ads SDK, which is not served here: an ad service is not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
