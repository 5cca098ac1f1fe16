package com.taltetia.currencyconverter.models.news;

import java.util.List;

/**
 * One feed as the news feed API answers it; Gson fills the fields by name.
 */
public class News {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
