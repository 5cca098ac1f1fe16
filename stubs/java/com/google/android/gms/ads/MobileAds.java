// Stand-in for the Mobile Ads SDK, which is not rebuilt here: no ad service runs.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
