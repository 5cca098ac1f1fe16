/*
 * Callback that receives a clicked item's position and its favorite flag.
 */
package com.taltetia.currencyconverter.listener;

public interface OnFavoriteClickListener {

    void onClickListener(int position, boolean isFavorite);

}
