// Stand-in for the Mobile Ads SDK's native ad, which is not rebuilt here: none is ever loaded.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
