/*
 * Starts the Google Mobile Ads SDK once, when the application process is created.
 */
package com.taltetia.currencyconverter;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class App extends Application
{
    @Override
    public void onCreate ()
    {
        super.onCreate();
        MobileAds.initialize(this);
    }
}
