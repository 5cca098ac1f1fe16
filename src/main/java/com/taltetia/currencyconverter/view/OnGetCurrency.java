/*
 * Callback pair through which GetCurrencyPresenter reports either a Currency with rates or an
 * error message.
 */
package com.taltetia.currencyconverter.view;

import com.taltetia.currencyconverter.models.currency.Currency;

public interface OnGetCurrency {

    void onGetCurrency(Currency currency);

    void onCurrencyError(String error);

}
