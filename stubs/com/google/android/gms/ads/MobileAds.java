// Stand-in for Google's mobile ads SDK, which is not served here: an ad service is not rebuilt.
// It keeps the app's ad calls running and never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
