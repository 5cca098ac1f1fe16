/*
 * Retrofit call that fetches a Currency from a URL given per call rather than fixed in the
 * annotation.
 */
package com.taltetia.currencyconverter.interfaces;

import com.taltetia.currencyconverter.models.currency.Currency;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetCurrency {

    @GET
    Call<Currency> getCurrency(@Url String url);

}
