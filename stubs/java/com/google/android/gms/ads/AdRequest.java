// Stand-in for the Mobile Ads SDK's ad request, which is not rebuilt here: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
