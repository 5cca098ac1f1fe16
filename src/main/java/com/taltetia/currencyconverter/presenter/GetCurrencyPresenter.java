/*
 * Fetches exchange rates on each getCurrency call and hands them to the OnGetCurrency given at
 * construction. Each call builds a Retrofit client with a Gson converter and queues the request
 * asynchronously. Exactly one callback method then fires: onGetCurrency for a body with a rates
 * map, or onCurrencyError otherwise.
 */
package com.taltetia.currencyconverter.presenter;

import android.util.Log;

import com.taltetia.currencyconverter.interfaces.GetCurrency;
import com.taltetia.currencyconverter.models.currency.Currency;
import com.taltetia.currencyconverter.view.OnGetCurrency;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCurrencyPresenter {

    /**
     * Read from a JVM system property, with the built-in address as the fallback when the property
     * is not set.
     */
    private final String BASE_URL = System.getProperty("rates.url", "https://rates-backend.example");
    OnGetCurrency onGetCurrency;

    public GetCurrencyPresenter(OnGetCurrency onGetCurrency) {
        this.onGetCurrency = onGetCurrency;
    }

    public void getCurrency(){
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        GetCurrency getCurrency = retrofit.create(GetCurrency.class);
        // The leading slash makes the path relative to the host root, so any path segment in
        // BASE_URL is dropped.
        getCurrency.getCurrency("/exchange").enqueue(new Callback<Currency>() {
            @Override
            public void onResponse(Call<Currency> call, Response<Currency> response) {
                Currency currency = response.body();
                // A non-2xx reply gives a null body, and JSON without a rates field gives a null
                // map; both take the error branch.
                if (currency != null && currency.getRates() != null) {
                    Log.i("Currency", new Gson().toJson(currency));
                    onGetCurrency.onGetCurrency(currency);
                } else {
                    onGetCurrency.onCurrencyError("something went wrong!!");
                }
            }

            @Override
            public void onFailure(Call<Currency> call, Throwable t) {
                // Network and conversion failures land here; getLocalizedMessage may be null, and
                // it is passed on as is.
                onGetCurrency.onCurrencyError(t.getLocalizedMessage());
            }
        });
    }

}
