// Stand-in for Google's mobile ads SDK, which is not served here: an ad service is not rebuilt.
// A request carries nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
