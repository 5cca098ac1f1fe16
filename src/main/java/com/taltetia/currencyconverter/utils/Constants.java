/*
 * Holds the SharedPreferences keys used by CommonUtils and a wait interval in milliseconds.
 */
package com.taltetia.currencyconverter.utils;

public class Constants {

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    public static final long WAIT = 2 * 60L * 60L * 1000L; // 2 hours
    /**
     * Keys are case-sensitive, and renaming any of them strands values that are already stored.
     */
    public static final String RATES = "rates";
    public static final String UPDATED = "updated";
    public static final String ADS = "Ads";
    public static final String FAVORITE = "favorites";
    public static final String COUNT = "Count";

}
