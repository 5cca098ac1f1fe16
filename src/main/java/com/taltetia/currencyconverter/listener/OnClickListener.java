/*
 * Callback that receives the adapter position of a clicked item.
 */
package com.taltetia.currencyconverter.listener;

public interface OnClickListener {

    void onClickListener(int position);

}
