/*
 * Holds exchange rates as a map from string keys to doubles, plus a version number. The
 * one-argument constructor leaves version at 0.
 */
package com.taltetia.currencyconverter.models.currency;

import java.util.Map;

public class Currency {

    private Map<String, Double> rates;
    private int version;

    public Currency(Map<String, Double> rates) {
        this.rates = rates;
    }

    public Currency(Map<String, Double> rates, int version) {
        this.rates = rates;
        this.version = version;
    }

    public Map<String, Double> getRates() {
        return rates;
    }

    public int getVersion() {
        return version;
    }
}
