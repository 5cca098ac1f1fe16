/*
 * Callbacks for two separately loaded news feeds, each reporting either its list of items or an
 * error message.
 */
package com.taltetia.currencyconverter.view;

import com.taltetia.currencyconverter.models.news.Item;

import java.util.List;

public interface OnGetNews {

    void onResultCNBC(List<Item> items);

    void onErrorCNBC(String error);

    void onResultEconomist(List<Item> items);

    void onErrorEconomist(String error);

}
