/*
 * Carries three strings (flag, currencies, symbol) that are read only through getters. It
 * implements Serializable and has a no-argument constructor, and CommonUtils stores lists of it as
 * Gson JSON and rebuilds them from that JSON.
 */
package com.taltetia.currencyconverter.models.currency;

import java.io.Serializable;

public class CurrencyModel implements Serializable {

    private String flag;
    private String currencies;
    private String symbol;

    public CurrencyModel() {
    }

    public CurrencyModel(String flag, String currencies, String symbol) {
        this.flag = flag;
        this.currencies = currencies;
        this.symbol = symbol;
    }

    public String getFlag() {
        return flag;
    }

    public String getCurrencies() {
        return currencies;
    }

    public String getSymbol() {
        return symbol;
    }
}
