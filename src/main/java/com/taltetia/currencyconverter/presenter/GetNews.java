/*
 * Sends two asynchronous Retrofit requests to the news feed API and passes each result to the
 * OnGetNews view. Items go to that feed's result callback, and an error message goes to its error
 * callback. Each public method builds a client and enqueues one call, and a boolean carried into
 * the callback decides which feed's callbacks receive the outcome. The base URL can be replaced
 * through the news.url system property, which the tests point at a mock server.
 */
package com.taltetia.currencyconverter.presenter;

import com.taltetia.currencyconverter.models.news.News;
import com.taltetia.currencyconverter.service.GetCNBCService;
import com.taltetia.currencyconverter.service.GetEconomistService;
import com.taltetia.currencyconverter.view.OnGetNews;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the two feeds from the news feed API, each reported on its own.
 */
public class GetNews {

    /**
     * The property is read when the object is created, so it must be set before the constructor
     * runs. Retrofit requires a base URL ending in "/", and both the default and the tests' server
     * URL do.
     */
    private final String BASE_URL = System.getProperty("news.url", "https://api.rss2json.com/v1/");
    OnGetNews onGetNews;

    public GetNews(OnGetNews onGetNews) {
        this.onGetNews = onGetNews;
    }

    public void onGetCNBC() {
        // true sends every outcome of this call to the CNBC callbacks, and false in onGetEconomist
        // sends them to the Economist callbacks.
        enqueue(retrofit().create(GetCNBCService.class).getCNBCNews(), true);
    }

    public void onGetEconomist() {
        enqueue(retrofit().create(GetEconomistService.class).getEconomistNews(), false);
    }

    /**
     * Builds a new client for each request, with Gson turning the JSON body into News and its
     * Items.
     */
    private Retrofit retrofit() {
        return new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
    }

    private void enqueue(Call<News> news, boolean cnbc) {
        news.enqueue(new Callback<News>() {
            @Override
            public void onResponse(Call<News> call, Response<News> response) {
                // body() is null for non-2xx responses; those and feeds without items are errors.
                News body = response.body();
                if (body == null || body.getItems() == null)
                    onError("something went wrong!!");
                else if (cnbc)
                    onGetNews.onResultCNBC(body.getItems());
                else
                    onGetNews.onResultEconomist(body.getItems());
            }

            @Override
            public void onFailure(Call<News> call, Throwable t) {
                // Covers network failures and bodies Gson cannot parse, both of which reach the
                // feed's error callback.
                onError(t.getLocalizedMessage());
            }

            // Both the error path and the failure path go through here, so a feed's errors always
            // reach that feed's own error method.
            private void onError(String error) {
                if (cnbc)
                    onGetNews.onErrorCNBC(error);
                else
                    onGetNews.onErrorEconomist(error);
            }
        });
    }
}
