package com.taltetia.currencyconverter.models.news;

/**
 * One story of a feed; Gson fills the fields by name.
 */
public class Item {

    private String title;
    private String pubDate;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }
}
