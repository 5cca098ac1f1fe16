/*
 * Keeps app settings and cached data in one private SharedPreferences file named after the
 * app_name string, each value under a key from Constants. Setters write with apply, which returns
 * before the disk write finishes. Getters return a default when a key was never written. Objects
 * are stored as Gson JSON, so renaming fields of Currency or CurrencyModel makes older stored JSON
 * read back with those fields at their defaults. The class also formats timestamps and numbers for
 * display.
 */
package com.taltetia.currencyconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.models.currency.Currency;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.taltetia.currencyconverter.utils.Constants.ADS;
import static com.taltetia.currencyconverter.utils.Constants.COUNT;
import static com.taltetia.currencyconverter.utils.Constants.FAVORITE;
import static com.taltetia.currencyconverter.utils.Constants.RATES;
import static com.taltetia.currencyconverter.utils.Constants.UPDATED;

public class CommonUtils {

    public static final String MODEL = "Model";

    public static void logContent(String method, String name, String currency) {
    }

    public static void setFavorite(Context context, List<CurrencyModel> favorite) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FAVORITE, new Gson().toJson(favorite));
        editor.apply();
    }

    public static List<CurrencyModel> getFavorites(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(FAVORITE, null);
        // With nothing saved this returns an empty list. A null list that was saved is stored as
        // the JSON text null and comes back as null, not as an empty list.
        if (json == null) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(json, new TypeToken<List<CurrencyModel>>() {}.getType());
        }
    }

    public static void setCurrency(Context context, Currency currency) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(RATES, new Gson().toJson(currency));
        // The timestamp goes in the same edit as the rates, so updatedAt reports when this cache
        // was last written.
        editor.putLong(UPDATED, System.currentTimeMillis());
        editor.apply();
    }

    public static Currency getCurrency(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // With nothing cached, the default "{}" yields a Currency whose rates are null and version
        // 0, so callers must check getRates before use.
        String json = sharedPreferences.getString(RATES, "{}");
        return new Gson().fromJson(json, Currency.class);
    }

    public static void setAds(Context context, boolean ads) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ADS, ads);
        editor.apply();
    }

    public static boolean isAds(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ADS, false);
    }

    public static long updatedAt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // -1 marks rates that were never cached; any other value is milliseconds since the epoch.
        return sharedPreferences.getLong(UPDATED, -1);
    }

    public static String getDate(long updatedTime) {
        Date date = new Date(updatedTime);
        // Formats with the device's default locale and time zone.
        return DateFormat.getDateTimeInstance().format(date);
    }

    /**
     * Allows at most two fraction digits and fixes '.' and ',' whatever the locale, so 1234.567
     * formats as 1,234.57.
     */
    public static DecimalFormat getDecimalFormat() {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setGroupingUsed(true);
        symbols.setGroupingSeparator(',');
        // getDecimalFormatSymbols returns a copy, so the edited symbols only take effect once they
        // are set back here.
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat;
    }

    public static void setCount(int count, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(COUNT, count);
        editor.apply();
    }

    public static int getCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // Returns 1 until a count has been stored.
        return sharedPreferences.getInt(COUNT, 1);
    }
}
