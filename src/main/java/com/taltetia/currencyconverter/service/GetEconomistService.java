/*
 * Declares one Retrofit GET whose relative path asks the JSON endpoint for the percent-encoded RSS
 * feed in rss_url, parsed into News.
 */
package com.taltetia.currencyconverter.service;

import com.taltetia.currencyconverter.models.news.News;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetEconomistService {

    @GET("api.json?rss_url=https%3A%2F%2Fwww.economist.com%2Ffinance-and-economics%2Frss.xml")
    Call<News> getEconomistNews();

}
